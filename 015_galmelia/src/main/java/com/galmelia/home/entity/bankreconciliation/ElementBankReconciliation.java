/*
 * Serializable value object describing one line of a bank reconciliation: a label, dates, cashed
 * and settled amounts, the tiers name, a part type, optional expiry and invoice ids, and a
 * reconciliation outcome. It holds no logic of its own; callers fill it through the setters and
 * read the outcome from bankReconciliationType. Both amounts are primitive doubles defaulting to
 * 0, set via boxed setters converted by Tools.getPrimitiveDouble.
 */
package com.galmelia.home.entity.bankreconciliation;

import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.bankreconciliation.model.BankReconciliationType;
import com.galmelia.home.entity.model.PartType;

import java.io.Serializable;
import java.util.Date;

public class ElementBankReconciliation implements Serializable {

    private String entitled;
    /**
     * Kept as a String beside the Date fields, so it holds whatever text the caller supplies and
     * is never parsed here.
     */
    private String potentialDateAction;
    private Date dateAction;
    private Date dateEntry;
    /**
     * Both amounts start at 0, so a line with nothing cashed or settled reads as zero rather than
     * null.
     */
    private double cashed = 0;
    private double settled = 0;
    private String tiers;
    private PartType partType;
    /**
     * Expiry and invoice are referenced by raw Long ids rather than entity links, and either stays
     * null when no id was set.
     */
    private Long idExpirie;
    private Long idInvoice;
    private BankReconciliationType bankReconciliationType;

    public String getPotentialDateAction() {
        return potentialDateAction;
    }

    public void setPotentialDateAction(String potentialDateAction) {
        this.potentialDateAction = potentialDateAction;
    }

    public Date getDateEntry() {
        return dateEntry;
    }

    public void setDateEntry(Date dateEntry) {
        this.dateEntry = dateEntry;
    }

    public String getTiers() {
        return tiers;
    }

    public void setTiers(String tiers) {
        this.tiers = tiers;
    }

    public BankReconciliationType getBankReconciliationType() {
        return bankReconciliationType;
    }

    public void setBankReconciliationType(BankReconciliationType bankReconciliationType) {
        this.bankReconciliationType = bankReconciliationType;
    }

    public double getCashed() {
        return cashed;
    }

    public void setCashed(Double cashed) {
        this.cashed = Tools.getPrimitiveDouble(cashed);
    }

    public Date getDateAction() {
        return dateAction;
    }

    public void setDateAction(Date dateAction) {
        this.dateAction = dateAction;
    }

    public String getEntitled() {
        return entitled;
    }

    public void setEntitled(String entitled) {
        this.entitled = entitled;
    }

    public Long getIdExpirie() {
        return idExpirie;
    }

    public void setIdExpirie(Long idExpirie) {
        this.idExpirie = idExpirie;
    }

    public Long getIdInvoice() {
        return idInvoice;
    }

    public void setIdInvoice(Long idInvoice) {
        this.idInvoice = idInvoice;
    }

    public PartType getPartType() {
        return partType;
    }

    public void setPartType(PartType partType) {
        this.partType = partType;
    }

    public double getSettled() {
        return settled;
    }

    public void setSettled(Double settled) {
        this.settled = Tools.getPrimitiveDouble(settled);
    }
}
