/*
 * Plain bean holding one value per payment-form variable, each null until set. It has no logic,
 * and each private field is read and written only through its own getter and setter pair.
 */
package com.dorlavia.paypal;

/**
 * Values of a PayPal payment form (PayPal's HTML variables), sent by
 * {@link PayPalFormUtil#launch(PayPalForm, String)}.
 */
public class PayPalForm
{

	private String cmd;
	private String address;
	/**
	 * The amounts and rates are boxed Double rather than double, so a field left unset stays null
	 * instead of 0.0.
	 */
	private Double amount;
	/**
	 * A discount amount and a discount rate can both be set at once, because nothing here makes
	 * them exclusive.
	 */
	private Double discountAmount;
	private Double discountRate;
	private String bn;
	private String business;
	private String buttonSubtype;
	private String city;
	private String currencyCode;
	private String custom;
	private String email;
	private String firstName;
	/**
	 * Stored as given, with no uniqueness or format check here.
	 */
	private String invoice;
	private String itemName;
	private String lastName;
	private String lc;
	private String phone;
	/**
	 * Kept as a String, not a boolean, so whatever text is set is stored as it is.
	 */
	private String noShipping;
	/**
	 * Both URLs are kept as plain strings, and nothing here checks their form.
	 */
	private String notifyUrl;
	private String hostedButtonId;
	/**
	 * on0 and os0 are separate fields set independently, and nothing here ties one to the other.
	 */
	private String on0;
	private String os0;
	private String returnUrl;
	/**
	 * As with the discount, a tax rate and a tax amount can be set together without any check
	 * between them.
	 */
	private Double taxRate;
	private Double tax;
	private String zip;

	public String getCmd()
	{
		return cmd;
	}

	public void setCmd(String cmd)
	{
		this.cmd = cmd;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public Double getAmount()
	{
		return amount;
	}

	/**
	 * Accepts null, which clears an amount that was set before.
	 */
	public void setAmount(Double amount)
	{
		this.amount = amount;
	}

	public Double getDiscountAmount()
	{
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount)
	{
		this.discountAmount = discountAmount;
	}

	public Double getDiscountRate()
	{
		return discountRate;
	}

	public void setDiscountRate(Double discountRate)
	{
		this.discountRate = discountRate;
	}

	public String getBn()
	{
		return bn;
	}

	public void setBn(String bn)
	{
		this.bn = bn;
	}

	public String getBusiness()
	{
		return business;
	}

	public void setBusiness(String business)
	{
		this.business = business;
	}

	public String getButtonSubtype()
	{
		return buttonSubtype;
	}

	public void setButtonSubtype(String buttonSubtype)
	{
		this.buttonSubtype = buttonSubtype;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}

	public String getCustom()
	{
		return custom;
	}

	public void setCustom(String custom)
	{
		this.custom = custom;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getInvoice()
	{
		return invoice;
	}

	public void setInvoice(String invoice)
	{
		this.invoice = invoice;
	}

	public String getItemName()
	{
		return itemName;
	}

	public void setItemName(String itemName)
	{
		this.itemName = itemName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getLc()
	{
		return lc;
	}

	public void setLc(String lc)
	{
		this.lc = lc;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getNoShipping()
	{
		return noShipping;
	}

	public void setNoShipping(String noShipping)
	{
		this.noShipping = noShipping;
	}

	public String getNotifyUrl()
	{
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl)
	{
		this.notifyUrl = notifyUrl;
	}

	public String getHostedButtonId()
	{
		return hostedButtonId;
	}

	public void setHostedButtonId(String hostedButtonId)
	{
		this.hostedButtonId = hostedButtonId;
	}

	public String getOn0()
	{
		return on0;
	}

	public void setOn0(String on0)
	{
		this.on0 = on0;
	}

	public String getOs0()
	{
		return os0;
	}

	public void setOs0(String os0)
	{
		this.os0 = os0;
	}

	public String getReturnUrl()
	{
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl)
	{
		this.returnUrl = returnUrl;
	}

	public Double getTaxRate()
	{
		return taxRate;
	}

	public void setTaxRate(Double taxRate)
	{
		this.taxRate = taxRate;
	}

	public Double getTax()
	{
		return tax;
	}

	public void setTax(Double tax)
	{
		this.tax = tax;
	}

	public String getZip()
	{
		return zip;
	}

	/**
	 * Stored as a String, so leading zeros or letters are kept.
	 */
	public void setZip(String zip)
	{
		this.zip = zip;
	}
}
