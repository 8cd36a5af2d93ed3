/*
 * Builds the Hibernate Criteria query behind a paginated listing of expenditure due dates. Each
 * row is one expiry joined to its expenditure, tier and bank account, plus an optional bank card.
 * search reads nine positional filters and turns payment state, incident and reconciliation values
 * into restrictions on the expiry. When both a period and a state are given, it also adds a
 * combined rule that picks which date column to test from the payment state. It then sums five
 * expiry amounts over all filtered rows, registers sort orders and a row projection, and passes
 * criteria, projection, orders and totals to Tools.getPaginableList.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.expenditure.AmountExpenditureExpirie;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.FollowExpenditureExpirie;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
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

/**
 * Holds no fields; every query is built inside search.
 */
public class FollowExpenditureExpirieHibernateImpl implements FollowExpenditureExpirieDao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.galmelia.core.service.FollowDao#search(com.galmelia.core.entity.pagination.Paginator,
	 * java.lang.Object[])
	 */
	@Override
	public List<FollowExpenditureExpirie> search(Paginator paginator, Object... objects) throws ErrorException {
		Tier tier = null;
		BankAccount bankAccount = null;
		ExpenditurePaymentModeType expenditurePaymentModeType = null;
		ExpenditurePaymentStateType expenditurePaymentStateType = null;
		PaymentIncidentType paymentIncidentType = null;
		// reconciliationType starts at EMPTY, which the filter below treats like null, so without
		// an objects array no reconciliation filter applies.
		ReconciliationType reconciliationType = ReconciliationType.EMPTY;
		BankCard bankCard = null;
		Locale locale = null;
		Period period = null;

		// The array is positional, from index 0 tier to index 8 period; a non-null array needs
		// nine entries, and any entry may be null to skip its filter, since every filter below
		// checks for null first.
		if (objects != null) {
			tier = (Tier) objects[0];
			bankAccount = (BankAccount) objects[1];
			expenditurePaymentModeType = (ExpenditurePaymentModeType) objects[2];
			expenditurePaymentStateType = (ExpenditurePaymentStateType) objects[3];
			paymentIncidentType = (PaymentIncidentType) objects[4];
			reconciliationType = (ReconciliationType) objects[5];
			bankCard = (BankCard) objects[6];
			locale = (Locale) objects[7];
			period = (Period) objects[8];
		}

		Criteria criteria = DaoFactory.getDaoService().createCriteria(Expenditure.class);

		// Inner joins on tier, expenditureExpiries and bankAccount drop expenditures lacking a
		// tier or expiries, and expiries lacking a bank account; bankCard is a left join, so
		// expiries without a card still appear.
		criteria.createAlias("this.tier", "tier");
		criteria.createAlias("this.expenditureExpiries", "expenditureExpirie");
		criteria.createAlias("expenditureExpirie.bankAccount", "bankAccount");
		criteria.createAlias("expenditureExpirie.bankCard", "bankCard", Criteria.LEFT_JOIN);

		// Both period bounds must be set; the range is inclusive and tested on the expiry's due
		// date.
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("expenditureExpirie.dateExpirie", period.getDateBeginning()));
			criteria.add(Restrictions.le("expenditureExpirie.dateExpirie", period.getDateEnd()));
		}

		// EMPTY on each enum filter acts as no filter, the same as null.
		if (reconciliationType != null && !reconciliationType.equals(ReconciliationType.EMPTY)) {
			criteria.add(Restrictions.eq("expenditureExpirie.reconciliationType", reconciliationType));
		}

		if (bankCard != null) {
			criteria.add(Restrictions.eq("bankCard.id", bankCard.getId()));
		}

		if (tier != null) {
			criteria.add(Restrictions.eq("tier.id", tier.getId()));
		}

		if (bankAccount != null) {
			criteria.add(Restrictions.eq("bankAccount.id", bankAccount.getId()));
		}

		if (expenditurePaymentModeType != null && !expenditurePaymentModeType.equals(ExpenditurePaymentModeType.EMPTY)) {
			criteria.add(Restrictions.eq("expenditureExpirie.paymentMode", expenditurePaymentModeType));
		}

		if (expenditurePaymentStateType != null && !expenditurePaymentStateType.equals(ExpenditurePaymentStateType.EMPTY)) {
			// SETTLED is matched through the settled flag rather than the paymentState column;
			// every other state compares paymentState directly, so POSTPONED requires paymentState
			// equal to POSTPONED.
			switch (expenditurePaymentStateType) {
			case SETTLED:
				criteria.add(Restrictions.eq("expenditureExpirie.settled", Boolean.TRUE));
				break;
			default:
				criteria.add(Restrictions.eq("expenditureExpirie.paymentState", expenditurePaymentStateType));
			}
		}

		if (paymentIncidentType != null && !paymentIncidentType.equals(PaymentIncidentType.EMPTY)) {
			// Each incident type maps to its own boolean flag on the expiry; a value with no case
			// here adds no restriction.
			switch (paymentIncidentType) {
			case DOUBTFUL:
				criteria.add(Restrictions.eq("expenditureExpirie.doubtful", Boolean.TRUE));
				break;
			case REJECTED:
				criteria.add(Restrictions.eq("expenditureExpirie.rejected", Boolean.TRUE));
				break;
			case UNPAID:
				criteria.add(Restrictions.eq("expenditureExpirie.unpaid", Boolean.TRUE));
				break;
			}
		}

		// With both period bounds and a state set, a row must also match one of four
		// state-specific date rules. TO_SETTLE and CANCELED test dateExpirie, SETTLED tests
		// dateSettled, and POSTPONED passes if postponed or settled within the period. These add
		// to the dateExpirie range and state filter above, so all conditions hold at once.
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null && expenditurePaymentStateType != null && !expenditurePaymentStateType.equals(ExpenditurePaymentStateType.EMPTY)) {

			LogicalExpression leStateToSettled1 = Restrictions.and(Restrictions.le("expenditureExpirie.dateExpirie", period.getDateEnd()), Restrictions.ge("expenditureExpirie.dateExpirie", period.getDateBeginning()));
			LogicalExpression leStateToSettled = Restrictions.and(leStateToSettled1, Restrictions.eq("expenditureExpirie.paymentState", ExpenditurePaymentStateType.TO_SETTLE));

			LogicalExpression leStateCanceled1 = Restrictions.and(Restrictions.le("expenditureExpirie.dateExpirie", period.getDateEnd()), Restrictions.ge("expenditureExpirie.dateExpirie", period.getDateBeginning()));
			LogicalExpression leStateCanceled = Restrictions.and(leStateCanceled1, Restrictions.eq("expenditureExpirie.paymentState", ExpenditurePaymentStateType.CANCELED));

			LogicalExpression leStateSettled1 = Restrictions.and(Restrictions.le("expenditureExpirie.dateSettled", period.getDateEnd()), Restrictions.ge("expenditureExpirie.dateSettled", period.getDateBeginning()));
			LogicalExpression leStateSettled = Restrictions.and(leStateSettled1, Restrictions.eq("expenditureExpirie.paymentState", ExpenditurePaymentStateType.SETTLED));

			// Example: with state POSTPONED and a January period, an expiry with paymentState
			// POSTPONED passes this branch if it has postponed true and datePostponed in January,
			// or settled true and dateSettled in January. Its dateExpirie must also lie in January
			// because of the earlier range.
			LogicalExpression leStatePostponed1 = Restrictions.and(Restrictions.le("expenditureExpirie.datePostponed", period.getDateEnd()), Restrictions.ge("expenditureExpirie.datePostponed", period.getDateBeginning()));
			LogicalExpression leStatePostponed2 = Restrictions.and(leStatePostponed1, Restrictions.eq("expenditureExpirie.postponed", Boolean.TRUE));
			LogicalExpression leStatePostponed3 = Restrictions.and(Restrictions.le("expenditureExpirie.dateSettled", period.getDateEnd()), Restrictions.ge("expenditureExpirie.dateSettled", period.getDateBeginning()));
			LogicalExpression leStatePostponed4 = Restrictions.and(leStatePostponed3, Restrictions.eq("expenditureExpirie.settled", Boolean.TRUE));
			LogicalExpression leStatePostponed7 = Restrictions.or(leStatePostponed2, leStatePostponed4);
			LogicalExpression leStatePostponed = Restrictions.and(leStatePostponed7, Restrictions.eq("expenditureExpirie.paymentState", ExpenditurePaymentStateType.POSTPONED));

			// The four branches combine as (toSettle or canceled) or (settled or postponed), which
			// equals a single four-way or.
			LogicalExpression le1 = Restrictions.or(leStateToSettled, leStateCanceled);
			LogicalExpression le2 = Restrictions.or(leStateSettled, leStatePostponed);

			criteria.add(Restrictions.or(le1, le2));
		}

		// The sums run with no paging, so they cover every expiry matching the filters;
		// uniqueResult returns one AmountExpenditureExpirie filled by alias as total, toSettled,
		// settled, postponed and unpaid.
		ProjectionList proListAmount = Projections.projectionList();
		proListAmount.add(Projections.sum("expenditureExpirie.amount"), "total");
		proListAmount.add(Projections.sum("expenditureExpirie.amountToSettled"), "toSettled");
		proListAmount.add(Projections.sum("expenditureExpirie.amountSettled"), "settled");
		proListAmount.add(Projections.sum("expenditureExpirie.amountPostponed"), "postponed");
		proListAmount.add(Projections.sum("expenditureExpirie.amountUnpaid"), "unpaid");
		criteria.setProjection(proListAmount);
		criteria.setResultTransformer(Transformers.aliasToBean(AmountExpenditureExpirie.class));
		AmountExpenditureExpirie amountExpenditureExpirie = (AmountExpenditureExpirie) criteria.uniqueResult();

		List<Order> orders = new ArrayList<Order>();

		// Property paths must use the aliases created above; numberInvoice and the this. paths
		// refer to the expenditure root.
		Tools.setOrders(paginator, orders, FollowExpenditureExpirie.Attribute.NUMBER_INVOICE, "numberInvoice");
		Tools.setOrders(paginator, orders, FollowExpenditureExpirie.Attribute.AMOUNT, "expenditureExpirie.amount");
		Tools.setOrders(paginator, orders, FollowExpenditureExpirie.Attribute.BANK_ACCOUNT_NAME, "bankAccount.nameBankAccount");
		Tools.setOrders(paginator, orders, FollowExpenditureExpirie.Attribute.TIER_NAME, "tier.tierName");
		Tools.setOrders(paginator, orders, FollowExpenditureExpirie.Attribute.PAYMENT_MODE, "expenditureExpirie.paymentMode");
		Tools.setOrders(paginator, orders, FollowExpenditureExpirie.Attribute.PAYMENT_STATE, "expenditureExpirie.paymentState");
		Tools.setOrders(paginator, orders, FollowExpenditureExpirie.Attribute.DATE_EFFECT, "expenditureExpirie.dateEffect");
		Tools.setOrders(paginator, orders, FollowExpenditureExpirie.Attribute.RECONCILIATION_TYPE, "expenditureExpirie.reconciliationType");
		Tools.setOrders(paginator, orders, FollowExpenditureExpirie.Attribute.REFUND_TYPE, "this.refundType");

		// With no requested order, rows sort by the expiry's effect date, ascending.
		if (!Tools.containsOrders(paginator)) {
			orders.add(Order.asc("expenditureExpirie.dateEffect"));
		}

		// aliasToBean sets FollowExpenditureExpirie properties by alias, so each alias must match
		// a property there; bankCardName comes back null for expiries without a card because of
		// the left join.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.numberInvoice"), "numberInvoice");
		proList.add(Projections.property("expenditureExpirie.reconciliationType"), "reconciliationType");
		proList.add(Projections.property("expenditureExpirie.id"), "idExpirie");
		proList.add(Projections.property("tier.tierName"), "tierName");
		proList.add(Projections.property("bankAccount.nameBankAccount"), "bankAccountName");
		proList.add(Projections.property("tier.address.city"), "tierCity");
		proList.add(Projections.property("expenditureExpirie.dateEffect"), "dateEffect");
		proList.add(Projections.property("expenditureExpirie.paymentMode"), "paymentMode");
		proList.add(Projections.property("expenditureExpirie.paymentState"), "paymentState");
		proList.add(Projections.property("expenditureExpirie.doubtful"), "doubtful");
		proList.add(Projections.property("expenditureExpirie.unpaid"), "unpaid");
		proList.add(Projections.property("expenditureExpirie.settled"), "settled");
		proList.add(Projections.property("expenditureExpirie.dateExpirie"), "dateExpirie");
		proList.add(Projections.property("expenditureExpirie.dateSettled"), "dateSettled");
		proList.add(Projections.property("expenditureExpirie.postponed"), "postponed");
		proList.add(Projections.property("expenditureExpirie.datePostponed"), "datePostponed");
		proList.add(Projections.property("expenditureExpirie.rejected"), "rejected");
		proList.add(Projections.property("expenditureExpirie.dateRejected"), "dateRejected");
		proList.add(Projections.property("expenditureExpirie.canceled"), "canceled");
		proList.add(Projections.property("expenditureExpirie.amount"), "amount");
		proList.add(Projections.property("expenditureExpirie.orderCheque"), "orderCheque");
		proList.add(Projections.property("expenditureExpirie.numberCheque"), "numberCheque");
		proList.add(Projections.property("bankCard.bankCardName"), "bankCardName");
		proList.add(Projections.property("this.refundType"), "refundType");

		// The criteria passed here still holds every restriction above, including the combined
		// date rule, together with the row projection, orders, bean transformer and precomputed
		// totals.
		return Tools.<FollowExpenditureExpirie> getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowExpenditureExpirie.class), amountExpenditureExpirie);
	}

}
