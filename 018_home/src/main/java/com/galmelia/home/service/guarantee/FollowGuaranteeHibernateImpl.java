/*
 * Builds paginated Criteria queries that list guarantees for follow-up. searchInExpenditure starts
 * from Expenditure and joins its detail lines through to their guarantees, adding localized
 * nature, category and sub-category labels. searchInEntry starts from Guarantee and keeps only
 * ENTRY access ones. Both apply the same period-overlap test and optional equality filters. Each
 * then maps paginator attributes to sort paths and projects columns whose aliases name
 * FollowGuarantee properties for aliasToBean.
 */
package com.galmelia.home.service.guarantee;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.guarantee.FollowGuarantee;
import com.galmelia.home.entity.guarantee.Guarantee;
import com.galmelia.home.entity.guarantee.model.GuaranteeAccessType;
import com.galmelia.home.entity.guarantee.model.GuaranteeType;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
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

public class FollowGuaranteeHibernateImpl implements FollowGuaranteeDao {

    /**
     * paginator and locale must be non-null. hasOrder is called on paginator. locale.getLanguage()
     * runs in the ordering steps and again in the projection, whatever sort is requested.
     */
    public List<FollowGuarantee> searchInExpenditure(
            Paginator paginator, Tier tier, Nature nature, Category category,
            SubCategory subCategory, Item item, GuaranteeType guaranteeType, Locale locale, Period period) throws ErrorException {
    
        Criteria criteria = DaoFactory.getDaoService().createCriteria(Expenditure.class);
        // Aliases without a join type are inner joins, so an expenditure drops out if it lacks
        // details, a tier, an item or guarantees. Nature, category and sub-category are left
        // joins, so details without them still appear, with null labels.
        criteria.createAlias("this.expenditureDetails", "expenditureDetail");
        criteria.createAlias("this.tier", "tier");
        criteria.createAlias("expenditureDetail.nature", "nature", Criteria.LEFT_JOIN);
        criteria.createAlias("expenditureDetail.category", "category", Criteria.LEFT_JOIN);
        criteria.createAlias("expenditureDetail.subCategory", "subCategory", Criteria.LEFT_JOIN);
        criteria.createAlias("expenditureDetail.item", "item");
        criteria.createAlias("expenditureDetail.guarantees", "guarantee");

        // guarantees whose validity overlaps the period
        if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
            // The first branch matches guarantees lying inside the period, the second those
            // spanning its start, the third those spanning its end. Together they catch every
            // guarantee with dateFrom at or before the end and dateTo at or after the start.
            // Example: for a period of Jan 1 to Mar 31, a guarantee from Feb 1 to Dec 31 fails the
            // first two branches but matches the third. A guarantee with a null dateFrom or dateTo
            // matches no branch.
            LogicalExpression le1 = Restrictions.and(Restrictions.ge("guarantee.dateFrom", period.getDateBeginning()),Restrictions.le("guarantee.dateTo", period.getDateEnd()));
            LogicalExpression le2 = Restrictions.and(Restrictions.le("guarantee.dateFrom", period.getDateBeginning()),Restrictions.ge("guarantee.dateTo", period.getDateBeginning()));
            LogicalExpression le3 = Restrictions.and(Restrictions.le("guarantee.dateFrom", period.getDateEnd()),Restrictions.ge("guarantee.dateTo", period.getDateEnd()));
            criteria.add(Restrictions.or(Restrictions.or(le1, le2),le3));
        }

        // EMPTY is treated like null: no type filter is added.
        if (guaranteeType != null && !guaranteeType.equals(GuaranteeType.EMPTY))
            criteria.add(Restrictions.eq("guarantee.guaranteeType", guaranteeType));
        if (tier != null) {
            criteria.add(Restrictions.eq("tier.id", tier.getId()));
        }
        // Filtering on a left-joined alias's id drops rows where that association is null, so
        // these filters make the join act like an inner join.
        if (nature != null)
            criteria.add(Restrictions.eq("nature.id", nature.getId()));
        if(category != null)
            criteria.add(Restrictions.eq("category.id", category.getId()));
        if(subCategory != null)
            criteria.add(Restrictions.eq("subCategory.id", subCategory.getId()));
        if(item != null)
            criteria.add(Restrictions.eq("item.id", item.getId()));

        List<Order> orders = new ArrayList<Order>();
        // One attribute maps to two paths: the language-specific column and the default one. For a
        // French locale the first is category.locale.entitledfr. The requested direction decides
        // which path is added first. Ascending sorts on the language column first; any other
        // request sorts on the default column first.
        if(paginator.hasOrder(new PaginationOrder(FollowGuarantee.Attribute.ENTITLED_CATEGORY, PaginationOrderType.ASC))){
            Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ENTITLED_CATEGORY, "category.locale.entitled" + locale.getLanguage());
            Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ENTITLED_CATEGORY, "category.locale.entitled");
        }
        else{
            Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ENTITLED_CATEGORY, "category.locale.entitled");
            Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ENTITLED_CATEGORY, "category.locale.entitled" + locale.getLanguage());
        }
        Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.TIER_NAME, "tier.tierName");
        Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.DATE_FROM, "guarantee.dateFrom");
        Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.DATE_TO, "guarantee.dateTo");
        // Same two-path ordering as for category, applied to the nature labels.
        if(paginator.hasOrder(new PaginationOrder(FollowGuarantee.Attribute.ENTITLED_NATURE, PaginationOrderType.ASC))){
            Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ENTITLED_NATURE, "nature.locale.entitled" + locale.getLanguage());
            Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
        }
        else{
            Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
            Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ENTITLED_NATURE, "nature.locale.entitled" + locale.getLanguage());
        }
        // Same two-path ordering again, for the sub-category labels.
        if (paginator.hasOrder(new PaginationOrder(FollowGuarantee.Attribute.ENTITLED_SUB_CATEGORY, PaginationOrderType.ASC))) {
            Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ENTITLED_SUB_CATEGORY,"subCategory.locale.entitled" + locale.getLanguage());
            Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ENTITLED_SUB_CATEGORY,"subCategory.locale.entitled");
        }
        else{
            Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ENTITLED_SUB_CATEGORY,"subCategory.locale.entitled");
            Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ENTITLED_SUB_CATEGORY,"subCategory.locale.entitled" + locale.getLanguage());
        }
        Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ITEM, "item.entitled");
        Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.DURATION, "guarantee.duration");
        Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.GUARANTEE_TYPE, "guarantee.guaranteeType");

        // Each label is projected twice, once from the language column and once from the default
        // column. The values go into separate properties, the default one ending in Default. Every
        // alias must match a FollowGuarantee property for aliasToBean.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("this.id"), "id");
        proList.add(Projections.property("tier.tierName"), "tierName");
        proList.add(Projections.property("tier.address.city"), "tierCity");
        proList.add(Projections.property("guarantee.guaranteeAccessType"), "guaranteeAccessType");
        proList.add(Projections.property("item.entitled"), "item");
        proList.add(Projections.property("item.brand"), "brand");
        proList.add(Projections.property("guarantee.duration"), "duration");
        proList.add(Projections.property("guarantee.durationType"), "durationType");
        proList.add(Projections.property("guarantee.guaranteeType"), "guaranteeType");
        proList.add(Projections.property("guarantee.dateFrom"), "dateFrom");
        proList.add(Projections.property("guarantee.dateTo"), "dateTo");
        proList.add(Projections.property("nature.locale.entitled" + locale.getLanguage()), "entitledNature");
        proList.add(Projections.property("nature.locale.entitled"), "entitledNatureDefault");
        proList.add(Projections.property("category.locale.entitled" + locale.getLanguage()), "entitledCategory");
        proList.add(Projections.property("category.locale.entitled"), "entitledCategoryDefault");
        proList.add(Projections.property("subCategory.locale.entitled" + locale.getLanguage()), "entitledSubCategory");
        proList.add(Projections.property("subCategory.locale.entitled"), "entitledSubCategoryDefault");
        // No totals object is passed here, unlike the expenditure listing.
        return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowGuarantee.class));
    }

    public List<FollowGuarantee> search(Paginator paginator, Object... objects) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public List<FollowGuarantee> searchInEntry(
            Paginator paginator, Tier tier, Item item, GuaranteeType guaranteeType, Period period) throws ErrorException {
        // Item and tier are inner-joined, so guarantees missing either are excluded.
        Criteria criteria = DaoFactory.getDaoService().createCriteria(Guarantee.class);
        criteria.createAlias("this.item", "item");
        criteria.createAlias("this.tier", "tier");

        // guarantees whose validity overlaps the period
        if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
            // Uses the same three-branch overlap test as searchInExpenditure, this time on the
            // guarantee's own dates.
            LogicalExpression le1 = Restrictions.and(Restrictions.ge("this.dateFrom", period.getDateBeginning()),Restrictions.le("this.dateTo", period.getDateEnd()));
            LogicalExpression le2 = Restrictions.and(Restrictions.le("this.dateFrom", period.getDateBeginning()),Restrictions.ge("this.dateTo", period.getDateBeginning()));
            LogicalExpression le3 = Restrictions.and(Restrictions.le("this.dateFrom", period.getDateEnd()),Restrictions.ge("this.dateTo", period.getDateEnd()));
            criteria.add(Restrictions.or(Restrictions.or(le1, le2),le3));
        }

        // This restriction is always applied, so only guarantees with ENTRY access are listed.
        criteria.add(Restrictions.eq("this.guaranteeAccessType", GuaranteeAccessType.ENTRY));
        if (guaranteeType != null && !guaranteeType.equals(GuaranteeType.EMPTY))
            criteria.add(Restrictions.eq("this.guaranteeType", guaranteeType));
        if (tier != null) {
            criteria.add(Restrictions.eq("tier.id", tier.getId()));
        }
        if (item != null)
            criteria.add(Restrictions.eq("item.id", item.getId()));


        // No default order is added here, so rows with no requested sort come back in whatever
        // order the database returns them.
        List<Order> orders = new ArrayList<Order>();
        Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.TIER_NAME, "tier.tierName");
        Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.DATE_FROM, "this.dateFrom");
        Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.DATE_TO, "this.dateTo");
        Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.DURATION, "this.duration");
        Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.GUARANTEE_TYPE, "this.guaranteeType");
        Tools.setOrders(paginator, orders, FollowGuarantee.Attribute.ITEM, "item.entitled");
        // This projection leaves out tierCity and all entitled labels, so aliasToBean never sets
        // those FollowGuarantee properties.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("this.id"), "id");
        proList.add(Projections.property("this.guaranteeAccessType"), "guaranteeAccessType");
        proList.add(Projections.property("tier.tierName"), "tierName");
        proList.add(Projections.property("item.entitled"), "item");
        proList.add(Projections.property("item.brand"), "brand");
        proList.add(Projections.property("this.duration"), "duration");
        proList.add(Projections.property("this.guaranteeType"), "guaranteeType");
        proList.add(Projections.property("this.durationType"), "durationType");
        proList.add(Projections.property("this.dateFrom"), "dateFrom");
        proList.add(Projections.property("this.dateTo"), "dateTo");


        return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowGuarantee.class));
    }

}
