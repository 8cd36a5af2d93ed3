/*
 * Builds a PayPal request URL from a PayPalForm, logs it and opens it in the system browser when
 * the desktop supports browsing. launch starts the query with cmd, then passes each form field to
 * the encode overloads. The Double overload turns a number into text and hands it to the String
 * overload. That overload adds a parameter only when its value is non-blank.
 */
package com.dorlavia.paypal;

import java.awt.Desktop;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.logging.Logger;

public class PayPalFormUtil
{
	private final static Logger LOG = Logger.getLogger(PayPalFormUtil.class.getName());

	public static void launch(PayPalForm form, String url) throws UnsupportedEncodingException, IOException, URISyntaxException
	{

		StringBuilder builder = new StringBuilder();

		// cmd goes in unencoded and opens the query with "?", so every parameter added after it
		// can begin with "&".
		builder.append("?cmd=" + form.getCmd());

		encode(builder, "address1", form.getAddress());
		encode(builder, "amount", form.getAmount());
		encode(builder, "discount_amount", form.getDiscountAmount());
		encode(builder, "discount_rate", form.getDiscountRate());
		encode(builder, "bn", form.getBn());
		encode(builder, "business", form.getBusiness());
		encode(builder, "button_subtype", form.getButtonSubtype());
		encode(builder, "city", form.getCity());
		encode(builder, "cmd", form.getCmd());
		encode(builder, "currency_code", form.getCurrencyCode());
		encode(builder, "custom", form.getCustom());
		encode(builder, "email", form.getEmail());
		encode(builder, "first_name", form.getFirstName());
		encode(builder, "invoice", form.getInvoice());
		encode(builder, "item_name", form.getItemName());
		encode(builder, "last_name", form.getLastName());
		encode(builder, "lc", form.getLc());
		// The one phone value is sent under both night_phone_b and night_phone_c.
		encode(builder, "night_phone_b", form.getPhone());
		encode(builder, "night_phone_c", form.getPhone());
		encode(builder, "no_shipping", form.getNoShipping());
		encode(builder, "notify_url", form.getNotifyUrl());
		encode(builder, "hosted_button_id", form.getHostedButtonId());
		encode(builder, "on0", form.getOn0());
		encode(builder, "os0", form.getOs0());
		encode(builder, "return", form.getReturnUrl());
		encode(builder, "tax_rate", form.getTaxRate());
		encode(builder, "tax", form.getTax());
		encode(builder, "zip", form.getZip());
		
		// A slash separates the base URL from the query, so a base "X" becomes "X/?cmd=...".
		url += '/' + builder.toString();

		LOG.info(url);

		// Without BROWSE support the method returns after logging and opens nothing. A malformed
		// url makes new URI throw URISyntaxException.
		if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
		{

			Desktop.getDesktop().browse(new URI(url));
		}
	}

	private static void encode(StringBuilder builder, String key, Double value) throws UnsupportedEncodingException
	{
		// A null number adds no parameter. Any other value goes through Double.toString, so 5 is
		// sent as "5.0".
		if (value != null)
		{
			encode(builder, key, value.toString());
		}

	}

	private static void encode(StringBuilder builder, String key, String value) throws UnsupportedEncodingException
	{
		// Null, empty or whitespace-only values add nothing. Other values keep their surrounding
		// spaces, which get encoded.
		if (value != null && !value.trim().isEmpty())
		{
			builder.append("&");
			builder.append(key);
			builder.append("=");
			// Characters are percent-encoded from their ISO-8859-1 bytes, and spaces become "+".
			builder.append(URLEncoder.encode(value, "ISO-8859-1"));
		}
	}
}
