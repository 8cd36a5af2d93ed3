package com.galmelia.home.entity.bankcard;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.bankcard.model.BankCardType;

import java.util.Date;

public class FollowBankCard implements Identifiable {

    protected Long id;

    //field
    private String tierName;
    private String tierCity;
    private String bankAccountName;
    private String bankCardName;
    private String bankCardNumber;
    private BankCardType bankCardType;
    private Date dateEndValidity;

    public enum Attribute implements AttributeType {

        EMPTY, TIER_NAME, BANK_CARD_NAME,
        BANK_ACCOUNT_NAME, BANK_CARD_NUMBER,
        BANK_CARD_TYPE, DATE_BEGINNING_VALIDITY, DATE_END_VALIDITY,
        AMOUNT_PURCHASE_AUTHORIZED, AMOUNT_WITH_DRAWAL_AUTHORIZED;

    }

    //thresholds
    private double amountPurchaseAuthorized = 0.0d;

    private double amountWithdrawalAuthorized = 0.0d;

    /**
     * @return the bankAccountName
     */
    public String getBankAccountName() {
        return bankAccountName;
    }

    /**
     * @param bankAccountName the bankAccountName to set
     */
    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    /**
     * @return the tierCity
     */
    public String getTierCity() {
        return tierCity;
    }

    /**
     * @param tierCity the tierCity to set
     */
    public void setTierCity(String tierCity) {
        this.tierCity = tierCity;
    }

    /**
     * @return the amountPurchaseAuthorized
     */
    public double getAmountPurchaseAuthorized() {
        return amountPurchaseAuthorized;
    }

    /**
     * @param amountPurchaseAuthorized the amountPurchaseAuthorized to set
     */
    public void setAmountPurchaseAuthorized(Double amountPurchaseAuthorized) {
        this.amountPurchaseAuthorized = Tools.getPrimitiveDouble(amountPurchaseAuthorized);
    }

    /**
     * @return the amountWithdrawalAuthorized
     */
    public double getAmountWithdrawalAuthorized() {
        return amountWithdrawalAuthorized;
    }

    /**
     * @param amountWithdrawalAuthorized the amountWithdrawalAuthorized to set
     */
    public void setAmountWithdrawalAuthorized(Double amountWithdrawalAuthorized) {
        this.amountWithdrawalAuthorized = Tools.getPrimitiveDouble(amountWithdrawalAuthorized);
    }

    /**
     * @return the bankCardName
     */
    public String getBankCardName() {
        return bankCardName;
    }

    /**
     * @param bankCardName the bankCardName to set
     */
    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    /**
     * @return the bankCardNumber
     */
    public String getBankCardNumber() {
        return bankCardNumber;
    }

    /**
     * @param bankCardNumber the bankCardNumber to set
     */
    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    /**
     * @return the tierName
     */
    public String getTierName() {
        return tierName;
    }

    /**
     * @param tierName the tierName to set
     */
    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    /**
     * @return the bankCardType
     */
    public BankCardType getBankCardType() {
        return bankCardType;
    }

    /**
     * @param bankCardType the bankCardType to set
     */
    public void setBankCardType(BankCardType bankCardType) {
        this.bankCardType = bankCardType;
    }

    /**
     * @return the dateEndValidity
     */
    public Date getDateEndValidity() {
        return dateEndValidity;
    }

    /**
     * @param dateEndValidity the dateEndValidity to set
     */
    public void setDateEndValidity(Date dateEndValidity) {
        this.dateEndValidity = dateEndValidity;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

}
