/*
 * Builds a Hibernate criteria query over active shopping lists joined to their elements and each
 * element's tier, optionally narrowed to a date period and a tier. Rows are grouped per tier, list
 * number and date, with element amounts summed. The query, its sort orders and an alias-to-bean
 * transformer for FollowTicket go to Tools.getPaginableList, which produces the returned page.
 */
package com.galmelia.home.service.ticket;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.shoppinglist.ShoppingList;
import com.galmelia.home.entity.ticket.FollowTicket;
import com.galmelia.home.entity.tier.Tier;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowTicketHibernateImpl implements FollowTicketDao {

    @Override
    public List<FollowTicket> search(Paginator paginator, Object... objects) throws ErrorException {

        Period period = null;
        Tier tier = null;
        // When objects is non-null it must hold at least two entries, a Period at index 0 and a
        // Tier at index 1, and either may be null.
        if (objects != null) {
            period = (Period) objects[0];
            tier = (Tier) objects[1];
        }
        final Criteria criteria = DaoFactory.getDaoService().createCriteria(ShoppingList.class);
        criteria.createAlias("this.elementShoppingLists", "elementShoppingList");
        // The element join is inner, so lists without elements drop out, while the left join keeps
        // elements that have no tier, grouping them under a null tier id.
        criteria.createAlias("elementShoppingList.tier", "tiers", CriteriaSpecification.LEFT_JOIN);

        // Filtering applies only when both bounds are set and includes both ends.
        if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
            criteria.add(Restrictions.ge("this.dateShoppingList", period.getDateBeginning()));
            criteria.add(Restrictions.le("this.dateShoppingList", period.getDateEnd()));
        }
        if (tier != null) {
            criteria.add(Restrictions.eq("tiers.id", tier.getId()));
        }
        criteria.add(Restrictions.eq("this.actived", true));

        List<Order> orders = new ArrayList<Order>();
        // "amountTotal" names the summed projection alias rather than an entity column, so sorting
        // uses the aggregate.
        Tools.setOrders(paginator, orders, FollowTicket.Attribute.AMOUNT_TOTAL, "amountTotal");
        Tools.setOrders(paginator, orders, FollowTicket.Attribute.NUMBER_LIST, "this.numberList");
        Tools.setOrders(paginator, orders, FollowTicket.Attribute.TIERS, "tiers.tierName");
        Tools.setOrders(paginator, orders, FollowTicket.Attribute.DATE_SHOPPING_LIST, "this.dateShoppingList");

        final ProjectionList proList = Projections.projectionList();
        // min(id) supplies one representative shopping list id for each group of tier, list number
        // and date.
        proList.add(Projections.min("this.id"), "id");
        proList.add(Projections.groupProperty("tiers.id"), "idTiers");
        proList.add(Projections.property("tiers.tierName"), "tiers");
        proList.add(Projections.property("tiers.address.city"), "tiersCity");
        proList.add(Projections.groupProperty("this.numberList"), "numberList");
        proList.add(Projections.sum("elementShoppingList.amountTotal"), "amountTotal");
        proList.add(Projections.groupProperty("this.dateShoppingList"), "dateShoppingList");

        return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowTicket.class));
    }

}
