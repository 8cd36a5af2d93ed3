/*
 * Builds the bank journal follow-up query over accounting entries with Hibernate Criteria and
 * returns one page of FollowJournalBank rows together with their debit and credit totals. search
 * reads optional filters from positional arguments and adds them as restrictions to a single
 * criteria. It first runs that criteria as a sum projection to get the totals. It then hands the
 * same filtered criteria, the sort orders, a per-row projection list and a bean transformer to
 * Tools.getPaginableList. No row limit is set before the sums run, so the totals cover every
 * matching entry, not only the requested page.
 */
package com.galmelia.home.service.journalbank;

import com.galmelia.ae.entity.journalbank.AmountJournalBank;
import com.galmelia.ae.entity.journalbank.FollowJournalBank;
import com.galmelia.ae.entity.journalbank.FollowJournalBank.Attribute;
import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.PaymentModeType;
import com.galmelia.home.entity.model.PaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.tier.Tier;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowJournalBankHibernateImpl implements FollowJournalBankDao {
	
	/**
	 * When objects is non-null it must hold at least seven entries in this order: Period, Tier,
	 * BankAccount, BankCard, PaymentModeType, PaymentStateType, ReconciliationType. Any of them
	 * may be null. A shorter array fails on the index, and a wrong type fails at the cast. With
	 * objects null only the base restrictions apply.
	 */
	@SuppressWarnings("unchecked")
	public List<FollowJournalBank> search(Paginator paginator, Object... objects)
			throws ErrorException {
		
		//gestion des paramètres
		Period period = null;
		Tier tier = null;	
		BankAccount bankAccount = null;	
		BankCard bankCard = null;
		// The enum filters default to EMPTY, which every check below treats like null, meaning no
		// filter on that field.
		PaymentModeType paymentModeType = PaymentModeType.EMPTY;
		PaymentStateType paymentStateType = PaymentStateType.EMPTY;
		ReconciliationType reconciliationType = ReconciliationType.EMPTY;
		if (objects != null) {	
			
			period = (Period)objects[0];
			tier = (Tier)objects[1];
			bankAccount = (BankAccount)objects[2];
			bankCard = (BankCard)objects[3];
			
			paymentModeType = (PaymentModeType)objects[4];
			paymentStateType = (PaymentStateType)objects[5];
			reconciliationType = (ReconciliationType)objects[6];
		}
		
		//Adaptation des conditions et des filtres dans la requete SQL		
		Criteria criteria = DaoFactory.getDaoService().createCriteria(AccountingEntry.class);
		// Every query drops entries whose part type is EMPTY and keeps only those flagged
		// afterFirstDateInvoice. An SQL not-equal test also drops rows whose partType is null.
		criteria.add(Restrictions.ne("this.partType", PartType.EMPTY));
		criteria.add(Restrictions.eq("this.afterFirstDateInvoice", true));
		// createAlias uses an inner join by default, so entries without a bank account never
		// appear. The account filters, sorts and projection below all refer to this alias name.
		criteria.createAlias("this.bankAccount", "bankAccount");
		
		// The period filter applies only when both bounds are set, and both bounds are inclusive.
		// A period with only a start date filters nothing.
		if (period != null && period.getDateBeginning() != null &&  period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("this.dateAccountingEntry", period.getDateBeginning()));
			criteria.add(Restrictions.le("this.dateAccountingEntry", period.getDateEnd()));
		}	
		if (tier != null) {
			criteria.add(Restrictions.eq("this.idTiers", tier.getId()));
		}
		if (bankAccount != null) {
			criteria.add(Restrictions.eq("bankAccount.id", bankAccount.getId()));
		}
		// A card narrows the rows to credit-card payments on the card's account, and a card
		// without an account is ignored. All restrictions are ANDed, so also passing a different
		// bankAccount, or a payment mode other than CREDIT_CARD, yields no rows.
		if (bankCard != null && bankCard.getBankAccount() != null) {
			criteria.add(Restrictions.eq("this.paymentModeType", PaymentModeType.CREDIT_CARD));
			criteria.add(Restrictions.eq("bankAccount.id", bankCard.getBankAccount().getId()));
		}
		if (paymentModeType != null && !paymentModeType.equals(PaymentModeType.EMPTY)) {
			criteria.add(Restrictions.eq("this.paymentModeType", paymentModeType));
		}
		
		if (paymentStateType != null && !paymentStateType.equals(PaymentStateType.EMPTY)) {
			
			// The two combined states expand to an OR of their parts: SETTLED_CASHED matches
			// entries that are SETTLED or CASHED, and TO_SETTLE_TO_CASHED works the same way. Any
			// other state is matched exactly.
			switch(paymentStateType) {
			case SETTLED_CASHED:
				criteria.add( Restrictions.or (
						Restrictions.eq("this.paymentStateType", PaymentStateType.SETTLED),
						Restrictions.eq("this.paymentStateType", PaymentStateType.CASHED))
					);
				break;
			case TO_SETTLE_TO_CASHED:
				criteria.add( Restrictions.or (
						Restrictions.eq("this.paymentStateType", PaymentStateType.TO_SETTLE),
						Restrictions.eq("this.paymentStateType", PaymentStateType.TO_CASHED))
					);
				break;
			default :
				criteria.add(Restrictions.eq("this.paymentStateType", paymentStateType));
				break;
			}

		}
		
		if (reconciliationType != null && !reconciliationType.equals(ReconciliationType.EMPTY)) {
			criteria.add(Restrictions.eq("this.reconciliationType", reconciliationType));
		}

		
		//requete SQL pour le solde (Amount)
		ProjectionList proListAmount = Projections.projectionList(); 
		// The sums are aliased debit and credit so aliasToBean can fill the AmountJournalBank
		// properties of those names. When no rows match, SQL SUM gives null, so both values may be
		// null.
		proListAmount.add(Projections.sum("this.debit"), "debit");
		proListAmount.add(Projections.sum("this.credit"), "credit");
		criteria.setProjection(proListAmount);
		criteria.setResultTransformer(Transformers.aliasToBean(AmountJournalBank.class));	
		// uniqueResult fits here because a projection made only of aggregates yields exactly one
		// row.
		AmountJournalBank amountJournalBank = (AmountJournalBank)criteria.uniqueResult();
		
		//Adaptation du ProjectionList et transformateur pour les champs
		List<Order> orders = new ArrayList<Order>();	
		// Each call pairs a FollowJournalBank attribute with the entity property path to sort on
		// when the paginator asks for that attribute.
		Tools.setOrders(paginator, orders, Attribute.RECONCILIATION_TYPE, "this.reconciliationType");
		Tools.setOrders(paginator, orders, Attribute.TIERS, "this.tiers");
		Tools.setOrders(paginator, orders, Attribute.NUMBER_INVOICE, "this.numberInvoice");
		
		Tools.setOrders(paginator, orders, Attribute.DATE_INVOICE, "this.dateInvoice");
		Tools.setOrders(paginator, orders, Attribute.DEBIT, "this.debit");
		Tools.setOrders(paginator, orders, Attribute.CREDIT, "this.credit");
		Tools.setOrders(paginator, orders, Attribute.DATE, "this.dateAccountingEntry");
		Tools.setOrders(paginator, orders, Attribute.BANK_ACCOUNT, "bankAccount.nameBankAccount");
		Tools.setOrders(paginator, orders, Attribute.PAYMENT_MODE_TYPE, "this.paymentModeType");
		Tools.setOrders(paginator, orders, Attribute.PAYMENT_STATE_TYPE, "this.paymentStateType");
		
		Tools.setOrders(paginator, orders, Attribute.ACCOUNTING_ENTRY_PART_TYPE, "this.accountingEntryPartType");
		Tools.setOrders(paginator, orders, Attribute.PAYMENT_MODE_ENTITLED, "this.paymentModeType");
		
		//tri par defaut
		if (!Tools.containsOrders(paginator)) {
			orders.add(Order.asc("this.dateAccountingEntry"));
		}
	
		// Each alias must match a FollowJournalBank property name for aliasToBean. The entry date
		// is exposed as date, and the account's name string is exposed as bankAccount.
		ProjectionList proList = Projections.projectionList(); 
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.paymentModeEntitled"), "paymentModeEntitled");
		proList.add(Projections.property("this.reconciliationType"), "reconciliationType");
		proList.add(Projections.property("this.accountingEntryPartType"), "accountingEntryPartType");
		proList.add(Projections.property("this.tiers"), "tiers");
		proList.add(Projections.property("this.numberInvoice"), "numberInvoice");
		proList.add(Projections.property("this.dateInvoice"), "dateInvoice");
		proList.add(Projections.property("this.debit"), "debit");
		proList.add(Projections.property("this.credit"), "credit");
		proList.add(Projections.property("this.dateAccountingEntry"), "date");
		proList.add(Projections.property("bankAccount.nameBankAccount"), "bankAccount");
		proList.add(Projections.property("this.paymentModeType"), "paymentModeType");
		proList.add(Projections.property("this.paymentStateType"), "paymentStateType");
	
		
		// The same criteria, still carrying every filter, is passed along with the row projection,
		// the orders, the row transformer and the totals. The returned list is cast to
		// FollowJournalBank.
		return (List<FollowJournalBank>)Tools.getPaginableList(paginator, 
				criteria,
				proList,
				orders,
				Transformers.aliasToBean(FollowJournalBank.class),
				amountJournalBank);
	}

}
