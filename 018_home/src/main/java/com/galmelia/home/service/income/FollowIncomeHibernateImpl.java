/*
 * Searches incomes for the follow-up list, filtered by tier and date period, and returns one page
 * of FollowIncome rows together with totals. One Income criteria carries the filters. It is first
 * run with a sum projection to get the totals of amount and amountTTC over every matching income.
 * It is then handed to Tools.getPaginableList with the sort orders, a row projection and those
 * totals.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.income.AmountIncome;
import com.galmelia.home.entity.income.FollowIncome;
import com.galmelia.home.entity.income.Income;
import com.galmelia.home.entity.tier.Tier;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowIncomeHibernateImpl implements FollowIncomeDao {
    /**
     * {@inheritDoc}
     */
    @Override
    public List<FollowIncome> search(Paginator paginator, Object... objects) throws ErrorException {
        // The objects array is read by position: tier, locale, period. A non-null array must hold
        // at least three elements. A null array leaves all three null, so no filter applies.
        Tier tier = null;
        Locale locale = null;
        Period period = null;
        if (objects != null) {
            tier = (Tier) objects[0];
            locale = (Locale) objects[1];
            period = (Period) objects[2];
        }

        // The "tier" alias joins each income to its tier, so that tier columns can be filtered,
        // sorted and projected.
        Criteria criteria = DaoFactory.getDaoService().createCriteria(Income.class);
        criteria.createAlias("this.tier", "tier"); // NOI18N

        // The date filter applies only when both bounds are set, and both bounds are inclusive. A
        // period with only one bound filters nothing.
        if ((period != null) && (period.getDateBeginning() != null) && (period.getDateEnd() != null)) {
            criteria.add(Restrictions.ge("this.dateIncome", period.getDateBeginning())); // NOI18N
            criteria.add(Restrictions.le("this.dateIncome", period.getDateEnd())); // NOI18N
        }

        if (tier != null) {
            // Incomes are matched on the tier id, so any Tier object carrying the same id selects
            // the same rows.
            criteria.add(Restrictions.eq("tier.id", tier.getId())); // NOI18N
        }

        ProjectionList proListAmount = Projections.projectionList();
        proListAmount.add(Projections.sum("this.amount"), "total"); // NOI18N
        proListAmount.add(Projections.sum("this.amountTTC"), "totalTtc"); // NOI18N
        // The totals are read from this projection before the criteria is passed on with the row
        // projection.
        criteria.setProjection(proListAmount);
        criteria.setResultTransformer(Transformers.aliasToBean(AmountIncome.class));
        // uniqueResult yields a single row of sums over all filtered incomes, not just the current
        // page. aliasToBean puts it into AmountIncome through the aliases "total" and "totalTtc".
        AmountIncome amountIncome = (AmountIncome) criteria.uniqueResult();

        // order
        List<Order> orders = new ArrayList<Order>();
        // Each call ties one FollowIncome sortable attribute to the criteria path used when the
        // paginator sorts on it.
        Tools.setOrders(paginator, orders, FollowIncome.Attribute.AMOUNT, "this.amount"); // NOI18N
        Tools.setOrders(paginator, orders, FollowIncome.Attribute.AMOUNT_TTC, "this.amountTTC"); // NOI18N
        Tools.setOrders(paginator, orders, FollowIncome.Attribute.TIER_NAME, "tier.tierName"); // NOI18N
        Tools.setOrders(paginator, orders, FollowIncome.Attribute.DATE_INCOME, "this.dateIncome"); // NOI18N
        Tools.setOrders(paginator, orders, FollowIncome.Attribute.NUMBER_INVOICE, "numberInvoice"); // NOI18N
        Tools.setOrders(paginator, orders, FollowIncome.Attribute.REFUND_TYPE, "this.refundType"); // NOI18N

        // si aucune colonne n'est definie, alors trie par date de recette
        if (!Tools.containsOrders(paginator)) {
            // Ascending date is only the fallback. It is not appended after sort columns the
            // paginator defines.
            orders.add(Order.asc("this.dateIncome")); // NOI18N
        }

        // The aliases must match FollowIncome property names, because aliasToBean fills the beans
        // by alias. For example, "tierCity" is read from the tier's address.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("this.id"), "id"); // NOI18N
        proList.add(Projections.property("this.numberInvoice"), "numberInvoice"); // NOI18N
        proList.add(Projections.property("tier.tierName"), "tierName"); // NOI18N
        proList.add(Projections.property("tier.address.city"), "tierCity"); // NOI18N
        proList.add(Projections.property("this.amount"), "amount"); // NOI18N
        proList.add(Projections.property("this.amountTTC"), "amountTTC"); // NOI18N
        proList.add(Projections.property("this.dateIncome"), "dateIncome"); // NOI18N
        proList.add(Projections.property("this.refundType"), "refundType"); // NOI18N

        return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(
                FollowIncome.class), amountIncome);
    }
}
