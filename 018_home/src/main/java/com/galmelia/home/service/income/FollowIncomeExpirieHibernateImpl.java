/*
 * Searches the payment expiries of incomes, giving one row per expiry, filtered by tier, bank
 * account, payment mode, payment state, incident type, reconciliation type and a due-date range.
 * One Hibernate Criteria first gets a sum projection, whose single row becomes an
 * AmountIncomeExpirie of totals, then a row projection mapped onto FollowIncomeExpirie beans. Sort
 * orders built from the paginator, the criteria and the totals all go to Tools.getPaginableList.
 * When both a period and a payment state are given, an extra condition also checks, for each
 * state, the date that fits it.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.income.AmountIncomeExpirie;
import com.galmelia.home.entity.income.FollowIncomeExpirie;
import com.galmelia.home.entity.income.Income;
import com.galmelia.home.entity.income.model.IncomePaymentModeType;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.galmelia.home.entity.model.PaymentIncidentType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.tier.Tier;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.hibernate.Criteria;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowIncomeExpirieHibernateImpl implements FollowIncomeExpirieDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<FollowIncomeExpirie> search(Paginator paginator,
			Object... objects) throws ErrorException {

		Tier tier = null;
		BankAccount bankAccount = null;
		IncomePaymentModeType incomePaymentModeType = null;
		IncomePaymentStateType incomePaymentStateType = null;
		PaymentIncidentType paymentIncidentType = null;
		// This starts as EMPTY, meaning no filter, but objects[5] overwrites it whenever the array
		// is given, so it can become null too; the check below treats null and EMPTY alike.
		ReconciliationType reconciliationType = ReconciliationType.EMPTY;
		Locale locale = null;
		Period period = null;

		// When objects is given it must hold eight entries in this order: tier, bank account,
		// payment mode, payment state, incident type, reconciliation type, locale, period. A
		// shorter array or a wrong type throws.
		if (objects != null) {
			tier = (Tier) objects[0];
			bankAccount = (BankAccount) objects[1];
			incomePaymentModeType = (IncomePaymentModeType) objects[2];
			incomePaymentStateType = (IncomePaymentStateType) objects[3];
			paymentIncidentType = (PaymentIncidentType) objects[4];
			reconciliationType = (ReconciliationType) objects[5];
			locale = (Locale) objects[6];
			period = (Period) objects[7];
		}

		Criteria criteria = DaoFactory.getDaoService().createCriteria(
				Income.class);
		// All three aliases are inner joins, so an income without a tier, or an expiry without a
		// bank account, is left out.
		criteria.createAlias("this.tier", "tier");
		criteria.createAlias("this.incomeExpiries", "incomeExpirie");
		criteria.createAlias("incomeExpirie.bankAccount", "bankAccount");

		// The inclusive due-date range applies only when both bounds are set, and it stays in
		// force alongside the state-specific date checks further down.
		if (period != null && period.getDateBeginning() != null
				&& period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("incomeExpirie.dateExpirie",
					period.getDateBeginning()));
			criteria.add(Restrictions.le("incomeExpirie.dateExpirie",
					period.getDateEnd()));
		}
		if (reconciliationType != null
				&& !reconciliationType.equals(ReconciliationType.EMPTY)) {
			criteria.add(Restrictions.eq("incomeExpirie.reconciliationType",
					reconciliationType));
		}
		if (tier != null) {
			criteria.add(Restrictions.eq("tier.id", tier.getId()));
		}
		if (bankAccount != null) {
			criteria.add(Restrictions.eq("bankAccount.id", bankAccount.getId()));
		}

		// For each enum filter, the EMPTY value means no restriction, just like null.
		if (incomePaymentModeType != null
				&& !incomePaymentModeType.equals(IncomePaymentModeType.EMPTY)) {
			criteria.add(Restrictions.eq("incomeExpirie.paymentMode",
					incomePaymentModeType));
		}

		if (incomePaymentStateType != null
				&& !incomePaymentStateType.equals(IncomePaymentStateType.EMPTY)) {
			// CASHED is tested through the cashed flag rather than paymentState; every other state
			// compares paymentState directly.
			switch (incomePaymentStateType) {
			case CASHED:
				criteria.add(Restrictions.eq("incomeExpirie.cashed", true));
				break;
			default:
				criteria.add(Restrictions.eq("incomeExpirie.paymentState",
						incomePaymentStateType));
				break;
			}

		}
		if (paymentIncidentType != null
				&& !paymentIncidentType.equals(PaymentIncidentType.EMPTY)) {
			// Each incident type maps to its own boolean flag, and any other value adds no
			// restriction.
			switch (paymentIncidentType) {
			case DOUBTFUL:
				criteria.add(Restrictions.eq("incomeExpirie.doubtful", true));
				break;
			case REJECTED:
				criteria.add(Restrictions.eq("incomeExpirie.rejected", true));
				break;
			case UNPAID:
				criteria.add(Restrictions.eq("incomeExpirie.unpaid", true));
				break;
			default:
				break;
			}
		}
		// All criteria are ANDed, so this OR narrows what the earlier filters already allow.
		// TO_CASHED and CANCELED rows need the due date in the period, and CASHED rows need the
		// cashing date in it. POSTPONED rows need either a postponed flag with a postponement date
		// in range, or a cashed flag with a cashing date in range.
		if (period != null && period.getDateBeginning() != null
				&& period.getDateEnd() != null && incomePaymentStateType!= null && !incomePaymentStateType.equals(IncomePaymentStateType.EMPTY)) {

			LogicalExpression leStateToCashed1 = Restrictions
					.and(Restrictions.le("incomeExpirie.dateExpirie",
							period.getDateEnd()), Restrictions.ge(
							"incomeExpirie.dateExpirie",
							period.getDateBeginning()));
			LogicalExpression leStateToCashed = Restrictions
					.and(leStateToCashed1,
							Restrictions.eq("incomeExpirie.paymentState",
									IncomePaymentStateType.TO_CASHED));

			LogicalExpression leStateCanceled1 = Restrictions
					.and(Restrictions.le("incomeExpirie.dateExpirie",
							period.getDateEnd()), Restrictions.ge(
							"incomeExpirie.dateExpirie",
							period.getDateBeginning()));
			LogicalExpression leStateCanceled = Restrictions.and(
					leStateCanceled1,
					Restrictions.eq("incomeExpirie.paymentState",
							IncomePaymentStateType.CANCELED));

			LogicalExpression leStateCashed1 = Restrictions
					.and(Restrictions.le("incomeExpirie.dateCashed",
							period.getDateEnd()), Restrictions.ge(
							"incomeExpirie.dateCashed",
							period.getDateBeginning()));
			LogicalExpression leStateCashed = Restrictions
					.and(leStateCashed1, Restrictions.eq(
							"incomeExpirie.paymentState", IncomePaymentStateType.CASHED));

			LogicalExpression leStatePostponed1 = Restrictions.and(
					Restrictions.le("incomeExpirie.datePostponed",
							period.getDateEnd()), Restrictions.ge(
							"incomeExpirie.datePostponed",
							period.getDateBeginning()));
			LogicalExpression leStatePostponed2 = Restrictions.and(
					leStatePostponed1,
					Restrictions.eq("incomeExpirie.postponed", true));

			LogicalExpression leStatePostponed3 = Restrictions
					.and(Restrictions.le("incomeExpirie.dateCashed",
							period.getDateEnd()), Restrictions.ge(
							"incomeExpirie.dateCashed",
							period.getDateBeginning()));
			LogicalExpression leStatePostponed4 = Restrictions.and(
					leStatePostponed3,
					Restrictions.eq("incomeExpirie.cashed", true));
			LogicalExpression leStatePostponed7 = Restrictions.or(
					leStatePostponed2, leStatePostponed4);
			LogicalExpression leStatePostponed = Restrictions.and(
					leStatePostponed7,
					Restrictions.eq("incomeExpirie.paymentState",
							IncomePaymentStateType.POSTPONED));

			LogicalExpression le1 = Restrictions.or(leStateToCashed,
					leStateCanceled);
			LogicalExpression le2 = Restrictions.or(leStateCashed,
					leStatePostponed);

			// Example: with state POSTPONED, the earlier paymentState filter leaves only the
			// leStatePostponed branch able to match. An expiry that is due in the period and was
			// cashed within it is kept, even with no postponement date.
			criteria.add(Restrictions.or(le1, le2));
		}
		// Five amount columns of the matching expiries are summed, over all filtered rows rather
		// than only the page, into AmountIncomeExpirie properties named by the aliases.
		ProjectionList proListAmount = Projections.projectionList();
		proListAmount.add(Projections.sum("incomeExpirie.amount"), "total");
		proListAmount.add(Projections.sum("incomeExpirie.amountToCashed"),
				"toCashed");
		proListAmount
				.add(Projections.sum("incomeExpirie.amountCashed"), "cashed");
		proListAmount.add(Projections.sum("incomeExpirie.amountPostponed"),
				"postponed");
		proListAmount
				.add(Projections.sum("incomeExpirie.amountUnpaid"), "unpaid");
		criteria.setProjection(proListAmount);
		criteria.setResultTransformer(Transformers
				.aliasToBean(AmountIncomeExpirie.class));
		AmountIncomeExpirie amountIncomeExpirie = (AmountIncomeExpirie) criteria
				.uniqueResult();
		// Each setOrders call ties one paginator attribute to the property path used for sorting.
		List<Order> orders = new ArrayList<Order>();
		Tools.setOrders(paginator, orders,
				FollowIncomeExpirie.Attribute.AMOUNT, "incomeExpirie.amount");
		Tools.setOrders(paginator, orders,
				FollowIncomeExpirie.Attribute.NUMBER_INVOICE, "this.numberInvoice");
		Tools.setOrders(paginator, orders,
				FollowIncomeExpirie.Attribute.BANK_ACCOUNT_NAME,
				"bankAccount.nameBankAccount");
		Tools.setOrders(paginator, orders,
				FollowIncomeExpirie.Attribute.TIER_NAME, "tier.tierName");
		Tools.setOrders(paginator, orders,
				FollowIncomeExpirie.Attribute.PAYMENT_MODE,
				"incomeExpirie.paymentMode");
		Tools.setOrders(paginator, orders,
				FollowIncomeExpirie.Attribute.PAYMENT_STATE,
				"incomeExpirie.paymentState");
		Tools.setOrders(paginator, orders,
				FollowIncomeExpirie.Attribute.DATE_EFFECT,
				"incomeExpirie.dateEffect");
		Tools.setOrders(paginator, orders,
				FollowIncomeExpirie.Attribute.RECONCILIATION_TYPE,
				"incomeExpirie.reconciliationType");
		Tools.setOrders(paginator, orders,
				FollowIncomeExpirie.Attribute.REFUND_TYPE,
				"this.refundType");
		// This checks the paginator rather than the list, so with no requested sort the rows fall
		// back to ascending effect date.
		if (!Tools.containsOrders(paginator)) {
			orders.add(Order.asc("incomeExpirie.dateEffect"));
		}

		// aliasToBean sets FollowIncomeExpirie properties by alias, so every alias here must match
		// one of them. Income-level values such as numberInvoice repeat on each expiry row of the
		// same income.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.numberInvoice"),"numberInvoice");
		proList.add(Projections.property("incomeExpirie.reconciliationType"),"reconciliationType");
		proList.add(Projections.property("incomeExpirie.id"), "idExpirie");
		proList.add(Projections.property("tier.tierName"), "tierName");
		proList.add(Projections.property("bankAccount.nameBankAccount"),"bankAccountName");
		proList.add(Projections.property("incomeExpirie.dateEffect"),"dateEffect");
		proList.add(Projections.property("incomeExpirie.paymentMode"),"paymentMode");
		proList.add(Projections.property("incomeExpirie.paymentState"),"paymentState");
		proList.add(Projections.property("incomeExpirie.doubtful"), "doubtful");
		proList.add(Projections.property("incomeExpirie.unpaid"), "unpaid");
		proList.add(Projections.property("incomeExpirie.cashed"), "cashed");
		proList.add(Projections.property("incomeExpirie.dateExpirie"),"dateExpirie");
		proList.add(Projections.property("incomeExpirie.dateCashed"),"dateCashed");
		proList.add(Projections.property("incomeExpirie.postponed"),"postponed");
		proList.add(Projections.property("incomeExpirie.datePostponed"),"datePostponed");
		proList.add(Projections.property("incomeExpirie.rejected"), "rejected");
		proList.add(Projections.property("incomeExpirie.dateRejected"),"dateRejected");
		proList.add(Projections.property("incomeExpirie.canceled"), "canceled");
		proList.add(Projections.property("incomeExpirie.amount"), "amount");
		proList.add(Projections.property("tier.address.city"), "tierCity");
		proList.add(Projections.property("this.refundType"), "refundType");
		// getPaginableList receives the filtered criteria, the row projection, the orders, the
		// bean transformer and the totals computed above.
		return Tools.getPaginableList(paginator, criteria, proList, orders,
				Transformers.aliasToBean(FollowIncomeExpirie.class),
				amountIncomeExpirie);
	}

}
