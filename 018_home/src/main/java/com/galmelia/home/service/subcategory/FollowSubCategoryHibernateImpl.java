/*
 * Builds Hibernate criteria queries that return flat FollowSubCategory rows, each holding a
 * subcategory's id, category, nature, titles, accounting numbers and changeable flag. The two
 * public searches choose the root entity and any ownership filter. They then pass the criteria and
 * the path to the subcategory to the shared createCriteria helper. That helper adds joins, search
 * and filter restrictions, a projection and an ordered list of sorts, and Tools.getPaginableList
 * runs the result against the paginator. Localized columns are chosen by appending the locale's
 * language code to property names.
 */
package com.galmelia.home.service.subcategory;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.ncsentry.NcsEntry;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowSubCategoryHibernateImpl implements FollowSubCategoryDao {

    /**
     * The generic varargs search is not implemented here; the follow service instead dispatches to
     * the two typed searches.
     */
    @Override
    public List<FollowSubCategory> search(Paginator paginator, Object... objects) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Searches SubCategory rows directly, filtered by ownership according to accessModeType; with
     * a null locale it builds no query and returns null.
     */
    @Override
    public List<FollowSubCategory> searchInSubCategory(Paginator paginator, String search, Category category, Nature nature, PartType partType, AccessModeType accessModeType, Locale locale) throws ErrorException {
        if (locale != null) {

            // The criteria are rooted at SubCategory, so the helper receives "this" as the path to
            // the subcategory.
            Criteria criteria = DaoFactory.getDaoService().createCriteria(SubCategory.class);
            // A null access mode applies no ownership filter, just like the default branch.
            if (accessModeType != null) {
                switch (accessModeType) {
                    // EMPTY keeps rows owned by the current user, plus every row whose changeable
                    // flag is false, whoever owns it.
                    case EMPTY:
                        criteria.add(
                                Restrictions.or(
                                        Restrictions.eq("access.idOwner", SecurityContext.getUserId()),
                                        Restrictions.eq("this.changeable", false)
                                ));
                        break;
                    // ELEMENT_BASE keeps only rows owned by someone other than the current user.
                    case ELEMENT_BASE:
                        criteria.add(Restrictions.ne("access.idOwner", SecurityContext.getUserId()));
                        break;
                    // ELEMENT_ENTER keeps only changeable rows that the current user owns.
                    case ELEMENT_ENTER:
                        criteria.add(Restrictions.eq("this.changeable", true));
                        criteria.add(Restrictions.eq("access.idOwner", SecurityContext.getUserId()));
                        break;
                    default:
                        break;
                }
            }

            // Passes null as the count alias, whereas the NcsEntry search passes the subcategory
            // id.
            return createCriteria(criteria, "this", paginator, search, category, nature, partType, locale, null);
        }
        return null;
    }

    /**
     * Only subcategories referenced by at least one NcsEntry can appear, because createAlias
     * without a join type is an inner join. The locale must be non-null, since the helper reads
     * its language.
     */
    @Override
    public List<FollowSubCategory> searchInNcsEntry(Paginator paginator, String search, Category category, Nature nature, PartType partType, Locale locale) throws ErrorException {
        Criteria criteria = DaoFactory.getDaoService().createCriteria(NcsEntry.class);
        // All later paths in the helper start from this "subCategory" alias instead of the root
        // entity.
        criteria.createAlias("this.subCategory", "subCategory");
        // Several entries can point to the same subcategory, and the helper groups by the
        // subcategory id. "subCategory.id" is passed to getPaginableList as the count alias.
        return createCriteria(criteria, "subCategory", paginator, search, category, nature, partType, locale, "subCategory.id");
    }

    /**
     * Shared query builder. alias is the path to the subcategory inside criteria ("this" or
     * "subCategory"), locale must be non-null, and countAlias is passed through unchanged.
     */
    private List<FollowSubCategory> createCriteria(Criteria criteria, String alias, Paginator paginator, String search, Category category, Nature nature, PartType partType, Locale locale, String countAlias) {
        // Category and nature use inner joins, so rows lacking either are dropped. The three
        // secondary-locale joins are left joins, so a missing secondary title yields null columns
        // instead of removing the row.
        criteria.createAlias(alias + ".category", "category");
        criteria.createAlias(alias + ".localeSecond", "localeSecond", Criteria.LEFT_JOIN);
        criteria.createAlias("category.localeSecond", "categoryLocaleSecond", Criteria.LEFT_JOIN);
        criteria.createAlias("category.nature", "nature");
        criteria.createAlias("nature.localeSecond", "natureLocaleSecond", Criteria.LEFT_JOIN);
        // Search text is matched against the subcategory's localized, default and secondary
        // titles; with language "fr" the first path becomes alias + ".locale.entitledfr".
        Tools.proccessSearchRestriction(criteria, search, null, new String[]{alias + ".locale.entitled" + locale.getLanguage(), alias + ".locale.entitled", "localeSecond.entitled"});
        // The category and nature filters apply only when the entity carries an id; an entity
        // without an id filters nothing.
        if (category != null && category.getId() != null) {
            criteria.add(Restrictions.eq("category.id", category.getId()));
        }
        if (nature != null && nature.getId() != null) {
            criteria.add(Restrictions.eq("nature.id", nature.getId()));
        }
        // PartType.EMPTY means any part type, the same as null.
        if (partType != null && !partType.equals(PartType.EMPTY)) {
            criteria.add(Restrictions.eq("nature.partType", partType));
        }
        // Each alias must match a property of FollowSubCategory, because aliasToBean copies
        // columns into the bean by alias name. Grouping on the subcategory id collapses rows that
        // repeat a subcategory, such as several NcsEntry rows pointing at it.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty(alias + ".id"), "id");
        proList.add(Projections.property("category.locale.entitled"), "entitledCategoryDefault");
        // For every title, both the default column and the column suffixed with the language are
        // projected, so both values reach the bean.
        proList.add(Projections.property("category.locale.entitled" + locale.getLanguage()), "entitledCategory");
        proList.add(Projections.property("categoryLocaleSecond.entitled" + locale.getLanguage()), "entitledSecondCategory");
        proList.add(Projections.property("categoryLocaleSecond.entitled"), "entitledSecondCategoryDefault");
        proList.add(Projections.property("nature.locale.entitled"), "entitledNatureDefault");
        proList.add(Projections.property("nature.locale.entitled" + locale.getLanguage()), "entitledNature");
        proList.add(Projections.property("natureLocaleSecond.entitled" + locale.getLanguage()), "entitledSecondNature");
        proList.add(Projections.property("natureLocaleSecond.entitled"), "entitledSecondNatureDefault");
        proList.add(Projections.property(alias + ".locale.entitled"), "entitledSubCategoryDefault");
        proList.add(Projections.property(alias + ".locale.entitled" + locale.getLanguage()), "entitledSubCategory");
        proList.add(Projections.property("localeSecond.entitled" + locale.getLanguage()), "entitledSecondSubCategory");
        proList.add(Projections.property("localeSecond.entitled"), "entitledSecondSubCategoryDefault");
        proList.add(Projections.property(alias + ".nAccountant"), "nAccountant");
        proList.add(Projections.property("nature.nAccountant"), "nAccountantNature");
        proList.add(Projections.property("category.nAccountant"), "nAccountantCategory");
        proList.add(Projections.property(alias + ".changeable"), "changeable");

        // Each setOrders call ties a FollowSubCategory attribute the paginator may request to a
        // property path, collecting sorts into this list for getPaginableList.
        List<Order> orders = new ArrayList<Order>();
        Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.N_ACCOUNTANT, alias + ".nAccountant");
        Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.N_ACCOUNTANT_CATEGORY, alias + ".nAccountant");
        Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.N_ACCOUNTANT_NATURE, "nature.nAccountant");
        Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.N_ACCOUNTANT_CATEGORY, "category.nAccountant");
        // Each title sort maps one attribute to two columns. An ascending request puts the
        // localized column first; otherwise the default column goes first. For example, with
        // language "fr" and ENTITLED_NATURE ascending, "nature.locale.entitledfr" comes before
        // "nature.locale.entitled".
        if (paginator.hasOrder(new PaginationOrder(FollowSubCategory.Attribute.ENTITLED_NATURE, PaginationOrderType.ASC))) {
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_NATURE, "nature.locale.entitled" + locale.getLanguage());
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
        } else {
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_NATURE, "nature.locale.entitled" + locale.getLanguage());
        }
        if (paginator.hasOrder(new PaginationOrder(FollowSubCategory.Attribute.ENTITLED_CATEGORY, PaginationOrderType.ASC))) {
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_CATEGORY, "category.locale.entitled" + locale.getLanguage());
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_CATEGORY, "category.locale.entitled");
        } else {
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_CATEGORY, "category.locale.entitled");
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_CATEGORY, "category.locale.entitled" + locale.getLanguage());
        }
        if (paginator.hasOrder(new PaginationOrder(FollowSubCategory.Attribute.ENTITLED_SUB_CATEGORY, PaginationOrderType.ASC))) {
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SUB_CATEGORY, alias + ".locale.entitled" + locale.getLanguage());
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SUB_CATEGORY, alias + ".locale.entitled");
        } else {
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SUB_CATEGORY, alias + ".locale.entitled");
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SUB_CATEGORY, alias + ".locale.entitled" + locale.getLanguage());
        }
        if (paginator.hasOrder(new PaginationOrder(FollowSubCategory.Attribute.ENTITLED_SECOND_NATURE, PaginationOrderType.ASC))) {
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SECOND_NATURE, "natureLocaleSecond.entitled" + locale.getLanguage());
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SECOND_NATURE, "natureLocaleSecond.entitled");
        } else {
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SECOND_NATURE, "natureLocaleSecond.entitled");
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SECOND_NATURE, "natureLocaleSecond.entitled" + locale.getLanguage());
        }
        if (paginator.hasOrder(new PaginationOrder(FollowSubCategory.Attribute.ENTITLED_SECOND_CATEGORY, PaginationOrderType.ASC))) {
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SECOND_CATEGORY, "categoryLocaleSecond.entitled" + locale.getLanguage());
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SECOND_CATEGORY, "categoryLocaleSecond.entitled");
        } else {
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SECOND_CATEGORY, "categoryLocaleSecond.entitled");
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SECOND_CATEGORY, "categoryLocaleSecond.entitled" + locale.getLanguage());
        }
        if (paginator.hasOrder(new PaginationOrder(FollowSubCategory.Attribute.ENTITLED_SECOND_SUB_CATEGORY, PaginationOrderType.ASC))) {
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SECOND_SUB_CATEGORY, "localeSecond.entitled" + locale.getLanguage());
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SECOND_SUB_CATEGORY, "localeSecond.entitled");
        } else {
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SECOND_SUB_CATEGORY, "localeSecond.entitled");
            Tools.setOrders(paginator, orders, FollowSubCategory.Attribute.ENTITLED_SECOND_SUB_CATEGORY, "localeSecond.entitled" + locale.getLanguage());
        }
        // Fixed sorts are appended after the requested ones. SARL_EDITION sorts by the
        // subcategory's accounting number; every other type sorts by localized title, then default
        // title.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                orders.add(Order.asc(alias + ".nAccountant"));
                break;
            default:
                orders.add(Order.asc(alias + ".locale.entitled" + locale.getLanguage()));
                orders.add(Order.asc(alias + ".locale.entitled"));
                break;
        }
        // Runs the query with paging, projection, sort list and the bean transformer, passing
        // countAlias along.
        return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowSubCategory.class), countAlias);
    }

}
