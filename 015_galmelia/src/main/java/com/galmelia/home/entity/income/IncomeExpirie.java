/*
 * Persists one scheduled payment of an income as a JPA entity. It holds the due date, receiving
 * bank account, payment mode and state, and the follow-up of that payment: flags with dates
 * (doubtful, unpaid, cashed, postponed, rejected, canceled), split amounts, card and cheque
 * details, reconciliation type and effect date. Income owns these entries through its cascading
 * list. No method here changes one field when another is set, so callers keep flags, dates and
 * amounts consistent. cloneDeep gives an unsaved copy with its own Access.
 */
package com.galmelia.home.entity.income;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.income.model.IncomePaymentModeType;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "IncomeExpirie")
public class IncomeExpirie implements Persist<IncomeExpirie>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id; 
    private Access access;
    /**
     * Required, and stored as a date only; the other Temporal DATE fields below also drop any time
     * of day on save.
     */
    @Temporal(javax.persistence.TemporalType.DATE)
    @NotNull
    private Date dateExpirie;
	/**
	 * A required link to an existing bank account with no cascade, so the account must already be
	 * managed when this row is saved.
	 */
	@OneToOne
    @Valid
    @NotNull
    private BankAccount bankAccount;
    /**
     * Starts as EMPTY, not null. Both enums are stored by ordinal since no EnumType is given, so
     * their constants must keep their order.
     */
    @Enumerated
    private IncomePaymentModeType paymentMode = IncomePaymentModeType.EMPTY;   
    @Enumerated
    private IncomePaymentStateType paymentState = IncomePaymentStateType.EMPTY;  	//etat du paiement
    /**
     * Each flag defaults to false in Java and in the column for rows inserted without it. The
     * matching date field is set separately and may stay null while the flag is true.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean doubtful = false;				//douteux
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean unpaid = false;					//impaye
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean cashed = false;					//encaisse
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date dateCashed;
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean postponed = false;				//ajourné
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date datePostponed;
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean rejected = false;				//rejeté
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date dateRejected;
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean canceled = false;
    /**
     * The total of this due date. The amounts to cash, cashed, postponed and unpaid below are
     * stored separately, and no code here keeps their sum equal to it.
     */
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountToCashed = 0;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountCashed = 0;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPostponed = 0;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountUnpaid = 0;
    @Size(min = 3, max = 40)
    private String ownerBankCard;
    @Size(min = 3, max = 40)
    private String bankName;
    @Size(min = 3, max = 40)
    private String numberCheque;
    /**
     * Starts as NO_RECONCILE and is stored by ordinal.
     */
    @Enumerated
    private ReconciliationType reconciliationType = ReconciliationType.NO_RECONCILE;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date dateEffect;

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

	public double getAmountPostponed() {
		return amountPostponed;
	}

	/**
	 * Amount setters take a boxed Double and store the primitive produced by
	 * Tools.getPrimitiveDouble, so the getters return a double.
	 */
	public void setAmountPostponed(Double amountPostponed) {
		this.amountPostponed = Tools.getPrimitiveDouble(amountPostponed);
	}
	
	public double getAmountCashed() {
		return amountCashed;
	}

	public void setAmountCashed(Double amountCashed) {
		this.amountCashed = Tools.getPrimitiveDouble(amountCashed);
	}
	
    public double getAmountToCashed() {
		return amountToCashed;
	}

	public void setAmountToCashed(Double amountToCashed) {
		this.amountToCashed = Tools.getPrimitiveDouble(amountToCashed);
	}
	
    public double getAmountUnpaid() {
		return amountUnpaid;
	}

	public void setAmountUnpaid(Double amountUnpaid) {
		this.amountUnpaid = Tools.getPrimitiveDouble(amountUnpaid);
	}
	
	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
    
    public String getNumberCheque() {
		return numberCheque;
	}

	public void setNumberCheque(String numberCheque) {
		this.numberCheque = numberCheque;
	}

	public String getOwnerBankCard() {
		return ownerBankCard;
	}

	public void setOwnerBankCard(String ownerBankCard) {
		this.ownerBankCard = ownerBankCard;
	}
	
	public double getAmount() {
		return this.amount;
	}
	
	public void setAmount(Double amount) {
		this.amount = Tools.getPrimitiveDouble(amount);
	}

	public BankAccount getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(BankAccount bankAccount) {
		this.bankAccount = bankAccount;
	}
    
    public boolean isCanceled() {
		return canceled;
	}

	/**
	 * Flag setters likewise pass the boxed Boolean through Tools.getPrimitiveBoolean before
	 * storing it.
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
    
    public Date getDateCashed() {
		return dateCashed;
	}

	public void setDateCashed(Date dateCashed) {
		this.dateCashed = dateCashed;
	}
	
    public Date getDateExpirie() {
		return dateExpirie;
	}

	public void setDateExpirie(Date dateExpirie) {
		this.dateExpirie = dateExpirie;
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
    
	@Override
    public Long getId() {
        return id;
    }

	public void setId(Long id) {
        this.id = id;
    }
	
    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

	/**
	 * Returns a field-by-field copy whose bank account and dates are the same objects as in this
	 * instance; only access is deep-cloned.
	 */
	@Override
    public IncomeExpirie cloneDeep() {
        // Kept only when clone throws: the failure is logged, and this blank instance with its
        // defaults is returned with access and a null id.
        IncomeExpirie o = new IncomeExpirie();
        try {
            o = (IncomeExpirie) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Contact.class.getName()).log(Level.SEVERE, null, ex);
        }
        if(access != null){
			o.setAccess(access.cloneDeep());
		}
        // A null id makes the copy a new row when the parent Income copy is persisted through its
        // cascade.
        o.setId(null);

        return o;
    }
}
