/*
 * Searches the taxeExpiries entries of taxes, giving one row per entry, joined to its tax, tier,
 * bank account and optional bank card. Rows are filtered by period, reconciliation type, bank
 * card, tier, bank account, payment mode, payment state and payment incident. The same Criteria
 * first yields an AmountTaxeExpirie of five summed amounts. It then goes with a row projection,
 * orders and those totals to Tools.getPaginableList. When both a full period and a payment state
 * are given, an extra OR of state-specific date windows is added on top of the plain filters.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.model.PaymentIncidentType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.taxe.AmountTaxeExpirie;
import com.galmelia.home.entity.taxe.FollowTaxeExpirie;
import com.galmelia.home.entity.taxe.Taxe;
import com.galmelia.home.entity.taxe.model.TaxePaymentModeType;
import com.galmelia.home.entity.taxe.model.TaxePaymentStateType;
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

public class FollowTaxeExpirieHibernateImpl implements FollowTaxeExpirieDao {

	@Override
	public List<FollowTaxeExpirie> search(Paginator paginator, Object... objects) throws ErrorException {

		// objects
		Tier tier = null;
		BankAccount bankAccount = null;
		TaxePaymentModeType taxePaymentModeType = null;
		TaxePaymentStateType taxePaymentStateType = null;
		PaymentIncidentType paymentIncidentType = null;
		ReconciliationType reconciliationType = ReconciliationType.EMPTY;
		BankCard bankCard = null;
		Locale locale = null;
		Period period = null;

		if (objects != null) {
			tier = (Tier) objects[0];
			bankAccount = (BankAccount) objects[1];
			taxePaymentModeType = (TaxePaymentModeType) objects[2];
			taxePaymentStateType = (TaxePaymentStateType) objects[3];
			paymentIncidentType = (PaymentIncidentType) objects[4];
			reconciliationType = (ReconciliationType) objects[5];
			bankCard = (BankCard) objects[6];
			locale = (Locale) objects[7];
			period = (Period) objects[8];
		}

		// join type 1: left outer join
		Criteria criteria = DaoFactory.getDaoService().createCriteria(Taxe.class);
		// tier, taxeExpiries and bankAccount are inner joins, so entries without a bank account
		// are dropped. bankCard is a left outer join, so entries without a card remain, with a
		// null card name.
		criteria.createAlias("this.tier", "tier");
		criteria.createAlias("this.taxeExpiries", "taxeExpirie");
		criteria.createAlias("taxeExpirie.bankAccount", "bankAccount");
		criteria.createAlias("taxeExpirie.bankCard", "bankCard", 1);

		// Both bounds are required and inclusive. Because Criteria restrictions are combined with
		// AND, this range on dateExpirie still holds even when the state window below matches on
		// dateSettled or datePostponed.
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("taxeExpirie.dateExpirie", period.getDateBeginning()));
			criteria.add(Restrictions.le("taxeExpirie.dateExpirie", period.getDateEnd()));
		}

		// EMPTY on any of the enum filters means no restriction, the same as null.
		if (reconciliationType != null && !reconciliationType.equals(ReconciliationType.EMPTY)) {
			criteria.add(Restrictions.eq("taxeExpirie.reconciliationType", reconciliationType));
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

		if (taxePaymentModeType != null && !taxePaymentModeType.equals(TaxePaymentModeType.EMPTY)) {
			criteria.add(Restrictions.eq("taxeExpirie.paymentMode", taxePaymentModeType));
		}
		if (taxePaymentStateType != null && !taxePaymentStateType.equals(TaxePaymentStateType.EMPTY)) {
			// SETTLED is matched through the settled flag rather than paymentState, so an entry in
			// another state with settled true also passes. Every other state compares paymentState
			// directly.
			switch (taxePaymentStateType) {
			case SETTLED:
				criteria.add(Restrictions.eq("taxeExpirie.settled", true));
				break;
			default:
				criteria.add(Restrictions.eq("taxeExpirie.paymentState", taxePaymentStateType));
				break;
			}
		}
		if (paymentIncidentType != null && !paymentIncidentType.equals(PaymentIncidentType.EMPTY)) {
			// Each incident type maps to its own boolean flag. Any value other than DOUBTFUL,
			// REJECTED or UNPAID adds no restriction.
			switch (paymentIncidentType) {
			case DOUBTFUL:
				criteria.add(Restrictions.eq("taxeExpirie.doubtful", true));
				break;
			case REJECTED:
				criteria.add(Restrictions.eq("taxeExpirie.rejected", true));
				break;
			case UNPAID:
				criteria.add(Restrictions.eq("taxeExpirie.unpaid", true));
				break;
			}
		}

		// The OR accepts an entry when its state fits the date tracked for that state. TO_SETTLE
		// or CANCELED need dateExpirie in the period, and SETTLED needs dateSettled in it.
		// POSTPONED needs either postponed true with datePostponed in the period, or settled true
		// with dateSettled in it. Example: a SETTLED filter adds settled = true, so a POSTPONED
		// entry with settled true and with dateSettled and dateExpirie inside the period is
		// returned through the postponed branch.
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null
				&& taxePaymentStateType != null && !taxePaymentStateType.equals(TaxePaymentStateType.EMPTY)) {

			LogicalExpression leStateToSettled1 = Restrictions.and(
					Restrictions.le("taxeExpirie.dateExpirie", period.getDateEnd()),
					Restrictions.ge("taxeExpirie.dateExpirie", period.getDateBeginning()));
			LogicalExpression leStateToSettled = Restrictions.and(leStateToSettled1,
					Restrictions.eq("taxeExpirie.paymentState", TaxePaymentStateType.TO_SETTLE));

			LogicalExpression leStateCanceled1 = Restrictions.and(
					Restrictions.le("taxeExpirie.dateExpirie", period.getDateEnd()),
					Restrictions.ge("taxeExpirie.dateExpirie", period.getDateBeginning()));
			LogicalExpression leStateCanceled = Restrictions.and(leStateCanceled1,
					Restrictions.eq("taxeExpirie.paymentState", TaxePaymentStateType.CANCELED));

			LogicalExpression leStateSettled1 = Restrictions.and(
					Restrictions.le("taxeExpirie.dateSettled", period.getDateEnd()),
					Restrictions.ge("taxeExpirie.dateSettled", period.getDateBeginning()));
			LogicalExpression leStateSettled = Restrictions.and(leStateSettled1,
					Restrictions.eq("taxeExpirie.paymentState", TaxePaymentStateType.SETTLED));

			LogicalExpression leStatePostponed1 = Restrictions.and(
					Restrictions.le("taxeExpirie.datePostponed", period.getDateEnd()),
					Restrictions.ge("taxeExpirie.datePostponed", period.getDateBeginning()));
			LogicalExpression leStatePostponed2 = Restrictions.and(leStatePostponed1,
					Restrictions.eq("taxeExpirie.postponed", true));
			LogicalExpression leStatePostponed3 = Restrictions.and(
					Restrictions.le("taxeExpirie.dateSettled", period.getDateEnd()),
					Restrictions.ge("taxeExpirie.dateSettled", period.getDateBeginning()));
			LogicalExpression leStatePostponed4 = Restrictions.and(leStatePostponed3,
					Restrictions.eq("taxeExpirie.settled", true));
			LogicalExpression leStatePostponed7 = Restrictions.or(leStatePostponed2, leStatePostponed4);
			LogicalExpression leStatePostponed = Restrictions.and(leStatePostponed7,
					Restrictions.eq("taxeExpirie.paymentState", TaxePaymentStateType.POSTPONED));

			LogicalExpression le1 = Restrictions.or(leStateToSettled, leStateCanceled);
			LogicalExpression le2 = Restrictions.or(leStateSettled, leStatePostponed);

			criteria.add(Restrictions.or(le1, le2));
		}

		// Calcul des montants
		ProjectionList proListAmount = Projections.projectionList();
		proListAmount.add(Projections.sum("taxeExpirie.amount"), "total");
		proListAmount.add(Projections.sum("taxeExpirie.amountToSettled"), "toSettled");
		proListAmount.add(Projections.sum("taxeExpirie.amountSettled"), "settled");
		proListAmount.add(Projections.sum("taxeExpirie.amountPostponed"), "postponed");
		proListAmount.add(Projections.sum("taxeExpirie.amountUnpaid"), "unpaid");

		// The five sums cover every matching entry and are read before orders are built.
		// aliasToBean maps total, toSettled, settled, postponed and unpaid onto AmountTaxeExpirie
		// properties.
		criteria.setProjection(proListAmount);
		criteria.setResultTransformer(Transformers.aliasToBean(AmountTaxeExpirie.class));
		AmountTaxeExpirie amountTaxeExpirie = (AmountTaxeExpirie) criteria.uniqueResult();

		List<Order> orders = new ArrayList<Order>();
		// The unqualified path numberInvoice resolves against the root Taxe, while the other sort
		// paths name their alias explicitly.
		Tools.setOrders(paginator, orders, FollowTaxeExpirie.Attribute.NUMBER_INVOICE, "numberInvoice");
		Tools.setOrders(paginator, orders, FollowTaxeExpirie.Attribute.AMOUNT, "taxeExpirie.amount");
		Tools.setOrders(paginator, orders, FollowTaxeExpirie.Attribute.BANK_ACCOUNT_NAME, "bankAccount.nameBankAccount");
		Tools.setOrders(paginator, orders, FollowTaxeExpirie.Attribute.TIER_NAME, "tier.tierName");
		Tools.setOrders(paginator, orders, FollowTaxeExpirie.Attribute.PAYMENT_MODE, "taxeExpirie.paymentMode");
		Tools.setOrders(paginator, orders, FollowTaxeExpirie.Attribute.PAYMENT_STATE, "taxeExpirie.paymentState");
		Tools.setOrders(paginator, orders, FollowTaxeExpirie.Attribute.RECONCILIATION_TYPE, "taxeExpirie.reconciliationType");
		Tools.setOrders(paginator, orders, FollowTaxeExpirie.Attribute.DATE_EFFECT, "taxeExpirie.dateEffect");
		// With no orders on the paginator, rows fall back to ascending effect date.
		if (!Tools.containsOrders(paginator)) {
			orders.add(Order.asc("taxeExpirie.dateEffect"));
		}

		// Aliases must match FollowTaxeExpirie property names for aliasToBean. idExpirie
		// identifies the entry and id its tax, so a tax with several entries yields several rows
		// that share the same id.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.numberInvoice"), "numberInvoice");
		proList.add(Projections.property("taxeExpirie.reconciliationType"), "reconciliationType");
		proList.add(Projections.property("taxeExpirie.id"), "idExpirie");
		proList.add(Projections.property("tier.tierName"), "tierName");
		proList.add(Projections.property("tier.address.city"), "tierCity");
		proList.add(Projections.property("bankAccount.nameBankAccount"), "bankAccountName");
		proList.add(Projections.property("taxeExpirie.dateEffect"), "dateEffect");
		proList.add(Projections.property("taxeExpirie.paymentMode"), "paymentMode");
		proList.add(Projections.property("taxeExpirie.paymentState"), "paymentState");
		proList.add(Projections.property("taxeExpirie.doubtful"), "doubtful");
		proList.add(Projections.property("taxeExpirie.unpaid"), "unpaid");
		proList.add(Projections.property("taxeExpirie.settled"), "settled");
		proList.add(Projections.property("taxeExpirie.dateExpirie"), "dateExpirie");
		proList.add(Projections.property("taxeExpirie.dateSettled"), "dateSettled");
		proList.add(Projections.property("taxeExpirie.postponed"), "postponed");
		proList.add(Projections.property("taxeExpirie.datePostponed"), "datePostponed");
		proList.add(Projections.property("taxeExpirie.rejected"), "rejected");
		proList.add(Projections.property("taxeExpirie.dateRejected"), "dateRejected");
		proList.add(Projections.property("taxeExpirie.canceled"), "canceled");
		proList.add(Projections.property("taxeExpirie.amount"), "amount");
		proList.add(Projections.property("taxeExpirie.orderCheque"), "orderCheque");
		proList.add(Projections.property("taxeExpirie.numberCheque"), "numberCheque");
		proList.add(Projections.property("bankCard.bankCardName"), "bankCardName");

		return Tools.getPaginableList(paginator, criteria, proList, orders,
				Transformers.aliasToBean(FollowTaxeExpirie.class), amountTaxeExpirie);
	}
}
