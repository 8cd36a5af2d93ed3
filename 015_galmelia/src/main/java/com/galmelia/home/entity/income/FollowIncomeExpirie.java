/*
 * Holds one flat row for following up an income payment due date. It combines the payment fields
 * whose names also appear on IncomeExpirie with plain strings for the tier name, tier city, bank
 * account name and invoice number. It has no persistence annotations, so it is filled through its
 * setters rather than loaded as an entity. The nested Attribute enum gives the pagination layer
 * named attributes through AttributeType. Boxed Boolean and Double setters pass their argument to
 * Tools helpers before storing it in primitive fields, so callers always read primitives back.
 */
package com.galmelia.home.entity.income;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.income.model.IncomePaymentModeType;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.model.RefundType;

import java.util.Date;

public class FollowIncomeExpirie implements Identifiable {

	/**
	 * Names of the row attributes offered through AttributeType. The enum holds no link to the
	 * fields, so any mapping from a constant to a value lives outside this class.
	 */
	public static enum Attribute implements AttributeType {
		EMPTY,NUMBER_INVOICE,TIER_NAME,BANK_ACCOUNT_NAME,AMOUNT,PAYMENT_MODE,PAYMENT_STATE,DATE_EFFECT,INCIDENT,DATE_INCIDENT,RECONCILIATION_TYPE,REFUND_TYPE
    }
	/**
	 * Identifier returned through Identifiable.getId. It is separate from idExpirie, and callers
	 * set each of them.
	 */
	protected Long id;

	public RefundType getRefundType() {
		return refundType;
	}

	public void setRefundType(RefundType refundType) {
		this.refundType = refundType;
	}

	/**
	 * A second identifier, set and read independently of id; nothing in this class keeps the two
	 * in step.
	 */
	protected Long idExpirie;
	private String tierName;
	private String tierCity;
	private String bankAccountName;
	/**
	 * The six flags (doubtful, unpaid, cashed, postponed, rejected, canceled) are independent of
	 * the dates below. Setting a flag does not set its date, so callers fill both.
	 */
	private boolean doubtful = false;				//douteux
    private boolean unpaid = false;					//impaye
	private boolean cashed = false;					//encaisse
    private IncomePaymentModeType paymentMode;   
    private IncomePaymentStateType paymentState;  	//etat du paiement
    private Date dateExpirie;
    private Date dateCashed;
    private boolean postponed = false;				//ajourné
    private Date datePostponed;
    private boolean rejected = false;				//rejeté
    private Date dateRejected;
    private Date dateEffect;
    private boolean canceled = false;
    private double amount = 0;
    /**
     * Starts as NO_RECONCILE, and refundType starts as RefundType.EMPTY. A freshly built row
     * therefore returns neither as null until a setter stores null.
     */
    private ReconciliationType reconciliationType = ReconciliationType.NO_RECONCILE;
    private String numberInvoice;
    private RefundType refundType = RefundType.EMPTY;
    
	public String getNumberInvoice() {
		return numberInvoice;
	}

	public void setNumberInvoice(String numberInvoice) {
		this.numberInvoice = numberInvoice;
	}

    public String getTierCity() {
		return tierCity;
	}

	public void setTierCity(String tierCity) {
		this.tierCity = tierCity;
	}

    public Date getDateEffect() {
		return dateEffect;
	}

	public void setDateEffect(Date dateEffect) {
		this.dateEffect = dateEffect;
	}


	public ReconciliationType getReconciliationType() {
		return reconciliationType;
	}

	public void setReconciliationType(ReconciliationType reconciliationType) {
		this.reconciliationType = reconciliationType;
	}

	public Long getIdExpirie() {
		return idExpirie;
	}

	public void setIdExpirie(Long idExpirie) {
		this.idExpirie = idExpirie;
	}

	
    public Date getDateExpirie() {
		return dateExpirie;
	}

	public void setDateExpirie(Date dateExpirie) {
		this.dateExpirie = dateExpirie;
	}

	@Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

	public double getAmount() {
		return this.amount;
	}
	
	/**
	 * Takes a boxed Double so a nullable source value can be passed in. Tools.getPrimitiveDouble
	 * turns it into the primitive kept in amount.
	 */
	public void setAmount(Double amount) {
		this.amount = Tools.getPrimitiveDouble(amount);
	}

	public String getBankAccountName() {
		return bankAccountName;
	}

	public void setBankAccountName(String bankAccountName) {
		this.bankAccountName = bankAccountName;
	}
    
    public boolean isCanceled() {
		return canceled;
	}

	/**
	 * Every Boolean setter here routes through Tools.getPrimitiveBoolean. Getters return
	 * primitives while callers may pass boxed values.
	 */
	public void setCanceled(Boolean canceled) {
		this.canceled = Tools.getPrimitiveBoolean(canceled);
	}


	public boolean isCashed() {
		return cashed;
	}

	public void setCashed(Boolean cashed) {
		this.cashed = Tools.getPrimitiveBoolean(cashed);
	}
    
    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    public Date getDateCashed() {
		return dateCashed;
	}

	public void setDateCashed(Date dateCashed) {
		this.dateCashed = dateCashed;
	}

	public Date getDatePostponed() {
		return datePostponed;
	}

	public void setDatePostponed(Date datePostponed) {
		this.datePostponed = datePostponed;
	}

	public Date getDateRejected() {
		return dateRejected;
	}

	public void setDateRejected(Date dateRejected) {
		this.dateRejected = dateRejected;
	}

	public boolean isDoubtful() {
		return doubtful;
	}

	public void setDoubtful(Boolean doubtful) {
		this.doubtful = Tools.getPrimitiveBoolean(doubtful);
	}

	public IncomePaymentModeType getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(IncomePaymentModeType paymentMode) {
		this.paymentMode = paymentMode;
	}

	public IncomePaymentStateType getPaymentState() {
		return paymentState;
	}

	public void setPaymentState(IncomePaymentStateType paymentState) {
		this.paymentState = paymentState;
	}

	public boolean isPostponed() {
		return postponed;
	}

	public void setPostponed(Boolean postponed) {
		this.postponed = Tools.getPrimitiveBoolean(postponed);
	}

	public boolean isRejected() {
		return rejected;
	}

	public void setRejected(Boolean rejected) {
		this.rejected = Tools.getPrimitiveBoolean(rejected);
	}

	public boolean isUnpaid() {
		return unpaid;
	}

	public void setUnpaid(Boolean unpaid) {
		this.unpaid = Tools.getPrimitiveBoolean(unpaid);
	}
}
