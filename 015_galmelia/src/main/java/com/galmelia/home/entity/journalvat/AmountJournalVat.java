/*
 * Holds the running totals of a VAT journal as plain doubles, so the object can be filled, read
 * and passed around as one Amount value; it is also Serializable. Every field starts at 0.0, so
 * any total that no one sets still reads as zero. Getters return primitive doubles, while each
 * setter takes a boxed Double and stores the result of Tools.getPrimitiveDouble. No setter reads
 * or changes any field but its own, so the values may be set in any order.
 */
package com.galmelia.home.entity.journalvat;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

public class AmountJournalVat implements Amount, Serializable {

    /**
     * General totals. These carry no rate or base suffix and sit apart from the per-rate VAT block
     * below.
     */
    private double collected = 0.0;
    private double deductible = 0.0;
    private double debit = 0.0;
    private double credit = 0.0;
    private double immobilization = 0.0;
    /**
     * The name ca is kept as it stands. Its setter uses the same Tools.getPrimitiveDouble
     * conversion as every other total.
     */
    private double ca = 0.0;

    /*
    VAT
    */
    private double vat196BaseHt = 0.0;
    /**
     * The BaseHt fields pair with the VatToPaid fields below by their shared numeric prefix (196,
     * 55, 85, 21). A new rate needs a field, getter and setter in both groups to keep the pairs
     * matched.
     */
    private double vat55BaseHt = 0.0;
    private double vat85BaseHt = 0.0;
    private double vat21BaseHt = 0.0;

    private double vat196VatToPaid = 0.0;
    private double vat55VatToPaid = 0.0;
    private double vat85VatToPaid = 0.0;
    private double vat21VatToPaid = 0.0;

    /**
     * Like the per-rate groups, acquiIntra has a base field and a matching VatToPaid field.
     */
    private double acquiIntraBaseHt = 0.0;
    private double acquiIntraBaseHtVatToPaid = 0.0;

    /**
     * Unlike the pairs above, regulBaseHt has no VatToPaid companion field.
     */
    private double regulBaseHt = 0.0;

    /**
     * The remaining VatToPaid amounts have no matching BaseHt field.
     */
    private double vatReducToReversVatToPaid = 0.0;
    private double propertyDeductibleVatToPaid = 0.0;

    private double othersPropertyAndServicesVatToPaid = 0.0;
    private double othersVatToReducVatToPaid = 0.0;

    public double getOthersPropertyAndServicesVatToPaid() {
        return othersPropertyAndServicesVatToPaid;
    }

    /**
     * The setter takes a boxed Double while the getter returns a primitive, so every write goes
     * through Tools.getPrimitiveDouble before it is stored. The same pattern holds for every
     * setter in this class.
     */
    public void setOthersPropertyAndServicesVatToPaid(Double othersPropertyAndServicesVatToPaid) {
        this.othersPropertyAndServicesVatToPaid = Tools.getPrimitiveDouble(othersPropertyAndServicesVatToPaid);
    }

    public double getOthersVatToReducVatToPaid() {
        return othersVatToReducVatToPaid;
    }

    public void setOthersVatToReducVatToPaid(Double othersVatToReducVatToPaid) {
        this.othersVatToReducVatToPaid = Tools.getPrimitiveDouble(othersVatToReducVatToPaid);
    }

    public double getPropertyDeductibleVatToPaid() {
        return propertyDeductibleVatToPaid;
    }

    public void setPropertyDeductibleVatToPaid(Double propertyDeductibleVatToPaid) {
        this.propertyDeductibleVatToPaid = Tools.getPrimitiveDouble(propertyDeductibleVatToPaid);
    }

    public double getRegulBaseHt() {
        return regulBaseHt;
    }

    public void setRegulBaseHt(Double regulBaseHt) {
        this.regulBaseHt = Tools.getPrimitiveDouble(regulBaseHt);
    }

    public double getVatReducToReversVatToPaid() {
        return vatReducToReversVatToPaid;
    }

    public void setVatReducToReversVatToPaid(Double vatReducToReversVatToPaid) {
        this.vatReducToReversVatToPaid = Tools.getPrimitiveDouble(vatReducToReversVatToPaid);
    }

    public double getAcquiIntraBaseHt() {
        return acquiIntraBaseHt;
    }

    public void setAcquiIntraBaseHt(Double acquiIntraBaseHt) {
        this.acquiIntraBaseHt = Tools.getPrimitiveDouble(acquiIntraBaseHt);
    }

    public double getAcquiIntraBaseHtVatToPaid() {
        return acquiIntraBaseHtVatToPaid;
    }

    public void setAcquiIntraBaseHtVatToPaid(Double acquiIntraBaseHtVatToPaid) {
        this.acquiIntraBaseHtVatToPaid = Tools.getPrimitiveDouble(acquiIntraBaseHtVatToPaid);
    }

    public double getVat196BaseHt() {
        return vat196BaseHt;
    }

    /**
     * The value is stored only in vat196BaseHt. Setting it does not recompute vat196VatToPaid or
     * any other total.
     */
    public void setVat196BaseHt(Double vat196BaseHt) {
        this.vat196BaseHt = Tools.getPrimitiveDouble(vat196BaseHt);
    }

    public double getVat196VatToPaid() {
        return vat196VatToPaid;
    }

    public void setVat196VatToPaid(Double vat196VatToPaid) {
        this.vat196VatToPaid = Tools.getPrimitiveDouble(vat196VatToPaid);
    }

    public double getVat21BaseHt() {
        return vat21BaseHt;
    }

    public void setVat21BaseHt(Double vat21BaseHt) {
        this.vat21BaseHt = Tools.getPrimitiveDouble(vat21BaseHt);
    }

    public double getVat21VatToPaid() {
        return vat21VatToPaid;
    }

    public void setVat21VatToPaid(Double vat21VatToPaid) {
        this.vat21VatToPaid = Tools.getPrimitiveDouble(vat21VatToPaid);
    }

    public double getVat55BaseHt() {
        return vat55BaseHt;
    }

    public void setVat55BaseHt(Double vat55BaseHt) {
        this.vat55BaseHt = Tools.getPrimitiveDouble(vat55BaseHt);
    }

    public double getVat55VatToPaid() {
        return vat55VatToPaid;
    }

    public void setVat55VatToPaid(Double vat55VatToPaid) {
        this.vat55VatToPaid = Tools.getPrimitiveDouble(vat55VatToPaid);
    }

    public double getVat85BaseHt() {
        return vat85BaseHt;
    }

    public void setVat85BaseHt(Double vat85BaseHt) {
        this.vat85BaseHt = Tools.getPrimitiveDouble(vat85BaseHt);
    }

    public double getVat85VatToPaid() {
        return vat85VatToPaid;
    }

    public void setVat85VatToPaid(Double vat85VatToPaid) {
        this.vat85VatToPaid = Tools.getPrimitiveDouble(vat85VatToPaid);
    }

    public double getCa() {
        return ca;
    }

    /**
     * Like the other setters, this overwrites the previous total rather than adding to it. Callers
     * that sum across rows must add the values themselves before setting.
     */
    public void setCa(Double ca) {
        this.ca = Tools.getPrimitiveDouble(ca);
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(Double credit) {
        this.credit = Tools.getPrimitiveDouble(credit);
    }

    public double getDebit() {
        return debit;
    }

    public void setDebit(Double debit) {
        this.debit = Tools.getPrimitiveDouble(debit);
    }

    public double getCollected() {
        return collected;
    }

    public void setCollected(Double collected) {
        this.collected = Tools.getPrimitiveDouble(collected);
    }

    public double getDeductible() {
        return deductible;
    }

    public void setDeductible(Double deductible) {
        this.deductible = Tools.getPrimitiveDouble(deductible);
    }

    public double getImmobilization() {
        return immobilization;
    }

    /**
     * This is the last setter. Because every setter stores only its own field, a partly filled
     * instance keeps 0.0 in every total that was not set.
     */
    public void setImmobilization(Double immobilization) {
        this.immobilization = Tools.getPrimitiveDouble(immobilization);
    }



}
