package com.galmelia.home.entity.bankaccount;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;

import java.util.Date;

public class FollowBankAccount implements Identifiable {

    private Long id;
    private String nameBankAccount;


    
    private BankAccountType bankAccountType;

    private String tierName;
    private String tierCity;
    
    private Date dateOpening;
    public enum Attribute implements AttributeType{

        EMPTY,
        NAME_BANK_ACCOUNT,
        BANK_ACCOUNT_TYPE,
        TIER_NAME,
        DATE_OPENING,
        BALANCE,
        BALANCE_START,
        DATE_BALANCE,
        CEILING_DISCOVERED,
        BANK_CODE,
        BRANCH_CODE,
        NUMBER_ACCOUNT,
        RIB,IBAN,BIC;

    }

    private double balance=0.00d;

    private double balanceStart=0.00d;

    private Date dateBalance;

    private double ceilingDiscovered=0.00d;

    private int bankCode=0;

    private int branchCode=0;

    private String numberAccount;

    private int rib=0;

    private String iban;

    private String bic;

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

   
    /**
     * @return the balanceStart
     */
    public double getBalanceStart() {
        return balanceStart;
    }

    /**
     * @param balanceStart the balanceStart to set
     */
    public void setBalanceStart(Double balanceStart) {
        this.balanceStart = Tools.getPrimitiveDouble(balanceStart);
    }

    /**
     * @return the bankAccountType
     */
    public BankAccountType getBankAccountType() {
        return bankAccountType;
    }

    /**
     * @param bankAccountType the bankAccountType to set
     */
    public void setBankAccountType(BankAccountType bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    /**
     * @return the nameBankAccount
     */
    public String getNameBankAccount() {
        return nameBankAccount;
    }

    /**
     * @param nameBankAccount the nameBankAccount to set
     */
    public void setNameBankAccount(String nameBankAccount) {
        this.nameBankAccount = nameBankAccount;
    }

    

    public double getBalance() {
        return balance;
    }

    /**
     * @param balance the balance to set
     */
    public void setBalance(Double balance) {
        this.balance = Tools.getPrimitiveDouble(balance);
    }

    /**
     * @return the bankCode
     */
    public int getBankCode() {
        return bankCode;
    }

    /**
     * @param bankCode the bankCode to set
     */
    public void setBankCode(Integer bankCode) {
        this.bankCode = Tools.getPrimitiveInt(bankCode);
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
     * @return the bic
     */
    public String getBic() {
        return bic;
    }

    /**
     * @param bic the bic to set
     */
    public void setBic(String bic) {
        this.bic = bic;
    }

    /**
     * @return the branchCode
     */
    public int getBranchCode() {
        return branchCode;
    }

    /**
     * @param branchCode the branchCode to set
     */
    public void setBranchCode(Integer branchCode) {
        this.branchCode = Tools.getPrimitiveInt(branchCode);
    }

    /**
     * @return the ceilingDiscovered
     */
    public double getCeilingDiscovered() {
        return ceilingDiscovered;
    }

    /**
     * @param ceilingDiscovered the ceilingDiscovered to set
     */
    public void setCeilingDiscovered(Double ceilingDiscovered) {
        this.ceilingDiscovered = Tools.getPrimitiveDouble(ceilingDiscovered);
    }

    /**
     * @return the dateBalance
     */
    public Date getDateBalance() {
        return dateBalance;
    }

    /**
     * @param dateBalance the dateBalance to set
     */
    public void setDateBalance(Date dateBalance) {
        this.dateBalance = dateBalance;
    }

    /**
     * @return the dateOpening
     */
    public Date getDateOpening() {
        return dateOpening;
    }

    /**
     * @param dateOpening the dateOpening to set
     */
    public void setDateOpening(Date dateOpening) {
        this.dateOpening = dateOpening;
    }
    /**
     * @return the iban
     */
    public String getIban() {
        return iban;
    }

    /**
     * @param iban the iban to set
     */
    public void setIban(String iban) {
        this.iban = iban;
    }

    /**
     * @return the numberAccount
     */
    public String getNumberAccount() {
        return numberAccount;
    }

    /**
     * @param numberAccount the numberAccount to set
     */
    public void setNumberAccount(String numberAccount) {
        this.numberAccount = numberAccount;
    }

    /**
     * @return the rib
     */
    public int getRib() {
        return rib;
    }

    /**
     * @param rib the rib to set
     */
    public void setRib(Integer rib) {
        this.rib = Tools.getPrimitiveInt(rib);
    }

  
}
