/*
 * Builds Hibernate criteria queries that return FollowNature summaries, one row per nature. Each
 * public search picks a root entity and adds its own filters: Nature plus access rules, or
 * NcsEntry joined to its nature. It then hands off to createCriteria. That method adds shared
 * filters, projections and ordering, and runs the paged query through Tools.getPaginableList.
 * Column names for localized titles are built by appending the locale's language code, which is
 * why a locale is required.
 */
package com.galmelia.home.service.nature;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.ncsentry.NcsEntry;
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

public class FollowNatureHibernateImpl implements FollowNatureDao {

    @Override
    public List<FollowNature> searchInCategory(Paginator paginator, String search, PartType partType, AccessModeType accessModeType, Boolean unmargined, Locale locale) throws ErrorException {
        // A null locale returns null instead of a list, because createCriteria appends
        // locale.getLanguage() to column names.
        if (locale != null) {
            Criteria criteria = DaoFactory.getDaoService().createCriteria(Nature.class);

            // Access mode values not listed below, or a null mode, add no ownership filter.
            if (accessModeType != null) {
                switch (accessModeType) {
                    case EMPTY:
                        // EMPTY keeps natures the current user owns, plus every non-changeable
                        // one.
                        criteria.add(Restrictions.or(Restrictions.eq("access.idOwner", SecurityContext.getUserId()),
                                Restrictions.eq("this.changeable", false)));
                        break;
                    case ELEMENT_BASE:
                        // ELEMENT_BASE keeps only natures owned by someone other than the current
                        // user.
                        criteria.add(Restrictions.ne("access.idOwner", SecurityContext.getUserId()));
                        break;
                    case ELEMENT_ENTER:
                        // ELEMENT_ENTER keeps only changeable natures that the current user owns.
                        criteria.add(Restrictions.eq("this.changeable", true));
                        criteria.add(Restrictions.eq("access.idOwner", SecurityContext.getUserId()));
                        break;
                }
            }
            return createCriteria(criteria, "this", paginator, search, partType, locale, null, unmargined);
        } else {
            return null;
        }
    }

    @Override
    public List<FollowNature> searchInNcsEntry(Paginator paginator, String search, PartType partType, Boolean unmargined, Locale locale) throws ErrorException {

        Criteria criteria = DaoFactory.getDaoService().createCriteria(NcsEntry.class);
        // The query starts from NcsEntry, so nature fields are reached through the "nature" alias.
        // All later property paths use that prefix.
        criteria.createAlias("this.nature", "nature");
        // Passes "nature.id" as the count alias, whereas the category search passes null. Several
        // entries can point to the same nature, and the rows are grouped by nature id.
        return createCriteria(criteria, "nature", paginator, search, partType, locale, "nature.id", unmargined);
    }

    /**
     * The alias argument is the path prefix of the nature, "this" or "nature". With alias "nature"
     * and a French locale, the localized title column is "nature.locale.entitledfr".
     */
    private List<FollowNature> createCriteria(Criteria criteria, String alias, Paginator paginator, String search, PartType partType,
            Locale locale, String countAlias, Boolean unmargined) {

        // A left join keeps natures that have no secondary locale; their second-title projections
        // come back null.
        criteria.createAlias(alias + ".localeSecond", "localeSecond", Criteria.LEFT_JOIN);
        Tools.proccessSearchRestriction(criteria, search, null,
                new String[]{alias + ".locale.entitled" + locale.getLanguage(), alias + ".locale.entitled", "localeSecond.entitled"});
        // PartType.EMPTY, like null, means no part filter.
        if (partType != null && !partType.equals(PartType.EMPTY)) {
            criteria.add(Restrictions.eq(alias + ".partType", partType));
        }
        // A null unmargined applies no filter, so both true and false values are returned.
        if (unmargined != null) {
            criteria.add(Restrictions.eq(alias + ".unmargined", unmargined));
        }
        // Each projection alias must match a FollowNature property name, because aliasToBean fills
        // the beans by these names.
        ProjectionList proList = Projections.projectionList();
        // Grouping on the nature id collapses duplicate joins into one row per nature.
        proList.add(Projections.groupProperty(alias + ".id"), "id");
        proList.add(Projections.property(alias + ".locale.entitled" + locale.getLanguage()), "entitledNature");
        proList.add(Projections.property(alias + ".locale.entitled"), "entitledNatureDefault");
        proList.add(Projections.property("localeSecond.entitled" + locale.getLanguage()), "entitledSecondNature");
        proList.add(Projections.property("localeSecond.entitled"), "entitledSecondNatureDefault");
        proList.add(Projections.property(alias + ".nAccountant"), "nAccountant");
        proList.add(Projections.property(alias + ".changeable"), "changeable");
        proList.add(Projections.property(alias + ".unmargined"), "unmargined");
        List<Order> orders = new ArrayList();
        Tools.setOrders(paginator, orders, FollowNature.Attribute.N_ACCOUNTANT, alias + ".nAccountant");
        Tools.setOrders(paginator, orders, FollowNature.Attribute.UNMARGINED, alias + ".unmargined");
        // For an ascending title sort, the localized column goes before the default one. Otherwise
        // the default column goes first. The same pairing is repeated for the second title.
        if (paginator.hasOrder(new PaginationOrder(FollowNature.Attribute.ENTITLED_NATURE, PaginationOrderType.ASC))) {
            Tools.setOrders(paginator, orders, FollowNature.Attribute.ENTITLED_NATURE, alias + ".locale.entitled" + locale.getLanguage());
            Tools.setOrders(paginator, orders, FollowNature.Attribute.ENTITLED_NATURE, alias + ".locale.entitled");
        } else {
            Tools.setOrders(paginator, orders, FollowNature.Attribute.ENTITLED_NATURE, alias + ".locale.entitled");
            Tools.setOrders(paginator, orders, FollowNature.Attribute.ENTITLED_NATURE, alias + ".locale.entitled" + locale.getLanguage());
        }

        if (paginator.hasOrder(new PaginationOrder(FollowNature.Attribute.ENTITLED_SECOND_NATURE, PaginationOrderType.ASC))) {
            Tools.setOrders(paginator, orders, FollowNature.Attribute.ENTITLED_SECOND_NATURE, "localeSecond.entitled" + locale.getLanguage());
            Tools.setOrders(paginator, orders, FollowNature.Attribute.ENTITLED_SECOND_NATURE, "localeSecond.entitled");
        } else {
            Tools.setOrders(paginator, orders, FollowNature.Attribute.ENTITLED_SECOND_NATURE, "localeSecond.entitled");
            Tools.setOrders(paginator, orders, FollowNature.Attribute.ENTITLED_SECOND_NATURE, "localeSecond.entitled" + locale.getLanguage());
        }
        // When the paginator asks for no order, the default depends on the application type.
        // SARL_EDITION sorts by accountant number. Every other type sorts by localized title, then
        // default title.
        if (!Tools.containsOrders(paginator)) {
            switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
                case SARL_EDITION:
                    orders.add(Order.asc(alias + ".nAccountant"));
                    break;
                default:
                    orders.add(Order.asc(alias + ".locale.entitled" + locale.getLanguage()));
                    orders.add(Order.asc(alias + ".locale.entitled"));
            }

        }
        // The paginator, criteria, projections and orders are all passed to
        // Tools.getPaginableList, which runs the query and maps rows to FollowNature beans.
        return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowNature.class), countAlias);
    }

    @Override
    public List<FollowNature> search(Paginator paginator, Object... objects) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
