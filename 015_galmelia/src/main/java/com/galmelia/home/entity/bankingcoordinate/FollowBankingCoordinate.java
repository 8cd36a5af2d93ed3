/*
 * Plain, non-persistent object that flattens banking coordinates together with the linked tier's
 * name and city into one set of simple fields. Its nested Attribute enum, which implements the
 * pagination AttributeType, names the fields that can be referred to by attribute; tierCity and id
 * have no constant there. Numeric codes are primitive ints filled through boxed setters that
 * convert via Tools.getPrimitiveInt.
 */
package com.galmelia.home.entity.bankingcoordinate;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;

public class FollowBankingCoordinate implements Identifiable {

    private Long id;

    /**
     * One constant per addressable field plus EMPTY; a new field meant to be reachable by
     * attribute needs a matching constant added here.
     */
    public enum Attribute implements AttributeType {

        EMPTY, BANK_CODE, BRANCH_CODE, NUMBER_ACCOUNT, RIB, IBAN, BIC, TIER_NAME, BANK_NAME
    }
    /**
     * The three codes default to 0, so an object that was never filled reads as zero rather than
     * null.
     */
    private int bankCode = 0;
    private int branchCode = 0;
    private String numberAccount;
    private int rib = 0;
    private String iban;
    private String bic;
    private String bankName;
    /**
     * Held as plain strings instead of a Tier reference, so this object keeps no link back to the
     * tier entity.
     */
    private String tierName;
    private String tierCity;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getTierCity() {
        return tierCity;
    }

    public void setTierCity(String tierCity) {
        this.tierCity = tierCity;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public int getBankCode() {
        return bankCode;
    }

    public void setBankCode(Integer bankCode) {
        this.bankCode = Tools.getPrimitiveInt(bankCode);
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public int getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(Integer branchCode) {
        this.branchCode = Tools.getPrimitiveInt(branchCode);
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getNumberAccount() {
        return numberAccount;
    }

    public void setNumberAccount(String numberAccount) {
        this.numberAccount = numberAccount;
    }

    public int getRib() {
        return rib;
    }

    public void setRib(Integer rib) {
        this.rib = Tools.getPrimitiveInt(rib);
    }

    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }
}
