/*
 * Builds a paged, sorted list of followed banking coordinates with a Hibernate Criteria query on
 * BankingCoordinate, optionally narrowed to one tier and one part type. The search method reads
 * its filters by position from the varargs, then adds restrictions, registers sort orders keyed by
 * FollowBankingCoordinate attributes, and projects chosen columns into FollowBankingCoordinate
 * beans through Tools.getPaginableList.
 */
package com.galmelia.home.service.bankingcoordinate;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.bankingcoordinate.FollowBankingCoordinate;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.Tier;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowBankingCoordinateHibernateImpl implements FollowBankingCoordinateDao {

    /**
     * Search the followed banking coordinates
     *
     * @param paginator Paginator
     * @param objects the tier and the part type to filter on
     * @return A list of FollowBankingCoordinate
     */
    public List<FollowBankingCoordinate> search(Paginator paginator, Object... objects) throws ErrorException {
        // Filters are positional: objects[0] must be a Tier and objects[1] a PartType, otherwise
        // the cast throws ClassCastException; a missing entry keeps these defaults, which mean no
        // filter.
        Tier tier = null;
        PartType partType = PartType.EMPTY;
        if (objects != null) {
            if (objects.length > 0) {
                tier = (Tier) objects[0];
            }
            if (objects.length > 1) {
                partType = (PartType) objects[1];
            }
        }
        Criteria criteria = DaoFactory.getDaoService().createCriteria(BankingCoordinate.class);
        // The left join keeps coordinates that have no tier when no tier filter is given, and the
        // alias "tier" is the name the restrictions, orders and projections below use.
        criteria.createAlias("this.tier", "tier", Criteria.LEFT_JOIN);
        if (tier != null) {
            criteria.add(Restrictions.eq("tier.id", tier.getId()));
        }
        // A null second argument and PartType.EMPTY both skip the part type filter.
        if (partType != null && !partType.equals(PartType.EMPTY)) {
            criteria.add(Restrictions.eq("tier.partType", partType));
        }
        // Only rows flagged inFollow are returned, whatever filters are passed.
        criteria.add(Restrictions.eq("inFollow", true));
        List<Order> orders = new ArrayList<>();
        // Each call pairs a FollowBankingCoordinate attribute with the query path it sorts on,
        // handing the paginator to Tools.setOrders so it can decide what goes into orders.
        Tools.setOrders(paginator, orders, FollowBankingCoordinate.Attribute.BANK_NAME, "this.bankName");
        Tools.setOrders(paginator, orders, FollowBankingCoordinate.Attribute.TIER_NAME, "tier.tierName");
        Tools.setOrders(paginator, orders, FollowBankingCoordinate.Attribute.BANK_CODE, "this.bankCode");
        Tools.setOrders(paginator, orders, FollowBankingCoordinate.Attribute.BIC, "this.bic");
        Tools.setOrders(paginator, orders, FollowBankingCoordinate.Attribute.BRANCH_CODE, "this.branchCode");
        Tools.setOrders(paginator, orders, FollowBankingCoordinate.Attribute.IBAN, "this.iban");
        Tools.setOrders(paginator, orders, FollowBankingCoordinate.Attribute.NUMBER_ACCOUNT, "this.numberAccount");
        Tools.setOrders(paginator, orders, FollowBankingCoordinate.Attribute.RIB, "this.rib");
        // Aliases must match FollowBankingCoordinate property names, because aliasToBean sets each
        // bean property from the column with the same alias.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("this.id"), "id");
        proList.add(Projections.property("tier.tierName"), "tierName");
        proList.add(Projections.property("this.bankName"), "bankName");
        proList.add(Projections.property("tier.address.city"), "tierCity");
        proList.add(Projections.property("this.branchCode"), "branchCode");
        proList.add(Projections.property("this.iban"), "iban");
        proList.add(Projections.property("this.numberAccount"), "numberAccount");
        proList.add(Projections.property("this.rib"), "rib");
        proList.add(Projections.property("this.bankCode"), "bankCode");
        proList.add(Projections.property("this.bic"), "bic");
        return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowBankingCoordinate.class));
    }
}
