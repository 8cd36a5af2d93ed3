/*
 * Flat, unpersisted view of an NcsEntry row for follow-up listings. It holds the entry's amount,
 * labels, part, date, analysis level, refund type and the ids of linked detail, invoice, parent
 * and NCS records. The nested Attribute enum names the fields callers can select as AttributeType.
 * Wrapper-typed setters store primitives through Tools, so amount, nAccountant and unmargined
 * always have a value.
 */
package com.galmelia.home.entity.ncsentry;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.RefundType;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;

import java.util.Date;

import javax.persistence.Column;

public class FollowNcsEntry implements Identifiable {

    /**
     * Selectable properties. The id fields have no key here, so they cannot be chosen through this
     * enum.
     */
    public static enum Attribute implements AttributeType {

        EMPTY,
        AMOUNT,
        ENTITLED_DEFAULT,
        ENTITLED,
        PART_TYPE,
        DATE_NCS_ENTRY,
        NCS_ANALYSE_TYPE,
        REFUND_TYPE,
        UNMARGINED
    }

    /**
     * Unique identification of the object
     */
    private Long id;

    /**
     * Getter
     *
     * @return Unique identification of the object
     */
    public Long getId() {
        return id;
    }

    /**
     * Setter
     *
     * @param id Unique identification of the object
     */
    public void setId(Long id) {
        this.id = id;
    }

    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0;

    public double getAmount() {
        return amount;
    }

    /**
     * Takes a Double so that a wrapper, for example from a query projection, can be passed; Tools
     * converts it into the primitive field.
     */
    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }
    /**
     * Reference fields start as null. Unlike NcsEntry, partType and refundType get no EMPTY
     * default here.
     */
    private String entitledDefault;
    private String entitled;
    private PartType partType;
    private Date dateNcsEntry;
    private NcsAnalyseType ncsAnalyseType;
    /**
     * Linked records are held as ids only, not as objects, so reading this view loads no related
     * rows.
     */
    private Long idDetail;
    private Long idInvoice;
    private Long idParent;
    private Long idNcs;
    private RefundType refundType;

    public RefundType getRefundType() {
        return refundType;
    }

    public void setRefundType(RefundType refundType) {
        this.refundType = refundType;
    }

    public Long getIdNcs() {
        return idNcs;
    }

    public void setIdNcs(Long idNcs) {
        this.idNcs = idNcs;
    }

    public Long getIdParent() {
        return idParent;
    }

    public void setIdParent(Long idParent) {
        this.idParent = idParent;
    }

    public Date getDateNcsEntry() {
        return dateNcsEntry;
    }

    public void setDateNcsEntry(Date dateNcsEntry) {
        this.dateNcsEntry = dateNcsEntry;
    }

    public String getEntitled() {
        return entitled;
    }

    public void setEntitled(String entitled) {
        this.entitled = entitled;
    }

    public String getEntitledDefault() {
        return entitledDefault;
    }

    public void setEntitledDefault(String entitledDefault) {
        this.entitledDefault = entitledDefault;
    }

    public Long getIdDetail() {
        return idDetail;
    }

    public void setIdDetail(Long idDetail) {
        this.idDetail = idDetail;
    }

    public Long getIdInvoice() {
        return idInvoice;
    }

    public void setIdInvoice(Long idInvoice) {
        this.idInvoice = idInvoice;
    }

    public NcsAnalyseType getNcsAnalyseType() {
        return ncsAnalyseType;
    }

    public void setNcsAnalyseType(NcsAnalyseType ncsAnalyseType) {
        this.ncsAnalyseType = ncsAnalyseType;
    }

    public PartType getPartType() {
        return partType;
    }

    public void setPartType(PartType partType) {
        this.partType = partType;
    }
    /**
     * Only unmargined has a key in Attribute. nAccountant can be read and set but not chosen
     * through the enum.
     */
    private boolean unmargined = false;
    private int nAccountant = 0;

    public int getnAccountant() {
        return nAccountant;
    }

    public void setnAccountant(Integer nAccountant) {
        this.nAccountant = Tools.getPrimitiveInt(nAccountant);
    }

    public boolean isUnmargined() {
        return unmargined;
    }

    public void setUnmargined(Boolean unmargined) {
        this.unmargined = Tools.getPrimitiveBoolean(unmargined);
    }
}
