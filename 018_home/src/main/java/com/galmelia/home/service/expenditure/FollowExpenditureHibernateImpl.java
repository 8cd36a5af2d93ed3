/*
 * Runs the paginated expenditure follow-up listing. The optional tier and date-range filters are
 * applied to Expenditure first. The same criteria then yields sums of amount and amountTTC over
 * the whole filtered set. After that come the sort orders and the per-row projection.
 * Tools.getPaginableList receives the rows' projection, the orders and the precomputed totals
 * together.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.expenditure.AmountExpenditure;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.FollowExpenditure;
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

public class FollowExpenditureHibernateImpl implements FollowExpenditureDao {

    /**
     * objects must be null or hold at least three entries, in the order Tier, Locale, Period. Any
     * entry may be null. Fewer entries or wrong types fail at the casts below.
     */
    public List<FollowExpenditure> search(Paginator paginator, Object... objects) throws ErrorException {
        Tier tier = null;
        Locale locale = null;
        Period period = null;
        if (objects != null) {
            tier = (Tier) objects[0];
            locale = (Locale) objects[1];
            period = (Period) objects[2];
        }
        Criteria criteria = DaoFactory.getDaoService().createCriteria(Expenditure.class);
        // createAlias without a join type is an inner join, so expenditures with no tier never
        // appear.
        criteria.createAlias("this.tier", "tier");
        // Both bounds must be set; a period with only one bound applies no date filter at all. The
        // ge and le bounds are inclusive.
        if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
            criteria.add(Restrictions.ge("this.dateExpenditure", period.getDateBeginning()));
            criteria.add(Restrictions.le("this.dateExpenditure", period.getDateEnd()));
        }
        if (tier != null) {
            criteria.add(Restrictions.eq("tier.id", tier.getId()));
        }
        // The totals cover every matching row, not just the requested page. aliasToBean fills
        // AmountExpenditure by the aliases total and totalTtc. With no matching rows, SQL SUM
        // gives null for both.
        ProjectionList proListAmount = Projections.projectionList();
        proListAmount.add(Projections.sum("this.amount"), "total");
        proListAmount.add(Projections.sum("this.amountTTC"), "totalTtc");
        criteria.setProjection(proListAmount);
        criteria.setResultTransformer(Transformers.aliasToBean(AmountExpenditure.class));
        AmountExpenditure amountExpenditure = (AmountExpenditure) criteria.uniqueResult();

        // Each setOrders call links one sortable FollowExpenditure attribute to the entity path it
        // sorts on.
        List<Order> orders = new ArrayList<Order>();
        Tools.setOrders(paginator, orders, FollowExpenditure.Attribute.NUMBER_INVOICE, "numberInvoice");
        Tools.setOrders(paginator, orders, FollowExpenditure.Attribute.AMOUNT, "this.amount");
        Tools.setOrders(paginator, orders, FollowExpenditure.Attribute.AMOUNT_TTC, "this.amountTTC");
        Tools.setOrders(paginator, orders, FollowExpenditure.Attribute.TIER_NAME, "tier.tierName");
        Tools.setOrders(paginator, orders, FollowExpenditure.Attribute.DATE_EXPENDITURE, "this.dateExpenditure");
        Tools.setOrders(paginator, orders, FollowExpenditure.Attribute.REFUND_TYPE, "this.refundType");
        // When the paginator asks for no order, rows come back by ascending expenditure date.
        if (!Tools.containsOrders(paginator))
            orders.add(Order.asc("this.dateExpenditure"));

        // Each alias must match a FollowExpenditure property name so aliasToBean can set it.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("this.id"), "id");
        proList.add(Projections.property("this.numberInvoice"), "numberInvoice");
        proList.add(Projections.property("tier.tierName"), "tierName");
        proList.add(Projections.property("tier.address.city"), "tierCity");
        proList.add(Projections.property("this.amount"), "amount");
        proList.add(Projections.property("this.amountTTC"), "amountTTC");
        proList.add(Projections.property("this.dateExpenditure"), "dateExpenditure");
        proList.add(Projections.property("this.refundType"), "refundType");
        return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowExpenditure.class),amountExpenditure);
    }

}
