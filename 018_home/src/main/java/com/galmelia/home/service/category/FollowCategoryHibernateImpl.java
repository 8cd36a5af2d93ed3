/*
 * Builds the Hibernate Criteria queries for category follow lists and returns paged FollowCategory
 * beans. The two public searches differ only in the query root: Category itself, or NcsEntry
 * joined to its category. Both hand the criteria, plus a path prefix, to createCriteria. That
 * shared step adds joins, search text, filters, a grouped projection and ordering, then runs the
 * paged query through Tools. Every column name ties itself to the locale's language, so a locale
 * is required.
 */
package com.galmelia.home.service.category;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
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

public class FollowCategoryHibernateImpl implements FollowCategoryDao {

	@Override
	public List<FollowCategory> searchInCategory(Paginator paginator, String search, Nature nature, PartType partType, AccessModeType accessModeType, Locale locale) throws ErrorException {
		// A null locale returns null without querying, because the property names built later
		// append locale.getLanguage().
		if (locale != null) {
			Criteria criteria = DaoFactory.getDaoService().createCriteria(Category.class);
			if (accessModeType != null) {
				switch (accessModeType) {
					// Shows categories owned by the current user, plus every category that is not
					// changeable.
					case EMPTY:
						criteria.add(
										Restrictions.or(
														Restrictions.eq("access.idOwner", SecurityContext.getUserId()),
														Restrictions.eq("this.changeable", false)
										)
										);
						break;
					// Keeps only changeable categories owned by the current user.
					case ELEMENT_ENTER:
						criteria.add(Restrictions.eq("this.changeable", true));
						criteria.add(Restrictions.eq("access.idOwner", SecurityContext.getUserId()));
						break;
					// Keeps only categories whose owner is not the current user.
					case ELEMENT_BASE:
						criteria.add(Restrictions.ne("access.idOwner", SecurityContext.getUserId()));
						break;
					// Other modes add no access restriction.
					default:
						break;
				}
			}
			// The prefix "this" makes every path resolve against the Category root. A null count
			// property is passed because each row is already one category.
			return createCriteria(criteria, "this", paginator, search, nature, partType, locale, null);
		}
		return null;
	}

	@Override
	public List<FollowCategory> searchInNcsEntry(Paginator paginator, String search, Nature nature, PartType partType, Locale locale) throws ErrorException {
		// This search applies no access-mode filter and does not check the locale for null.
		Criteria criteria = DaoFactory.getDaoService().createCriteria(NcsEntry.class);
		// Joining the entry's category under the alias "category" lets createCriteria use the same
		// paths it uses on a Category root.
		criteria.createAlias("this.category", "category");
		// Several entries can point at one category, so "category.id" is passed to
		// Tools.getPaginableList as the count property to match the grouping by category id.
		return createCriteria(criteria, "category", paginator, search, nature, partType, locale, "category.id");
	}

	/**
	 * Adds to criteria everything the two searches share. Here alias is the path prefix of the
	 * category in the query. The paginator must be non-null, since hasOrder is called on it
	 * directly.
	 */
	private List<FollowCategory> createCriteria(Criteria criteria, String alias, Paginator paginator, String search, Nature nature, PartType partType, Locale locale, String countAlias) {
		// This is an inner join, so categories without a nature are left out of the results.
		criteria.createAlias(alias + ".nature", "nature");
		// join type 1: left outer join
		criteria.createAlias("nature.localeSecond", "natureLocaleSecond", 1);
		// A left outer join, so a category without a second locale still appears, with null
		// second-locale columns.
		criteria.createAlias(alias + ".localeSecond", "localeSecond", 1);
		// Search text is matched against three columns. For a French locale (language "fr") and
		// the "this" prefix, the first column is "this.locale.entitledfr", then the default
		// entitled column, then the second-locale default column.
		Tools.proccessSearchRestriction(criteria, search, null, new String[]{
						alias + ".locale.entitled" + locale.getLanguage(),
						alias + ".locale.entitled",
						"localeSecond.entitled"
		});
		// A nature object without an id adds no filter.
		if (nature != null && nature.getId() != null) {
			criteria.add(Restrictions.eq("nature.id", nature.getId()));
		}
		// Both null and PartType.EMPTY mean any part type.
		if (partType != null && !partType.equals(PartType.EMPTY)) {
			criteria.add(Restrictions.eq("nature.partType", partType));
		}
		// Each alias must match a FollowCategory bean property for the aliasToBean transformer.
		// Labels come in pairs, a language-specific column plus a default column, so the caller
		// can fall back when the localized one is empty.
		ProjectionList proList = Projections.projectionList();
		// Grouping by category id collapses the duplicate rows produced by the NcsEntry join into
		// one row per category.
		proList.add(Projections.groupProperty(alias + ".id"), "id");
		proList.add(Projections.property("nature.locale.entitled"), "entitledNatureDefault");
		proList.add(Projections.property("nature.locale.entitled" + locale.getLanguage()), "entitledNature");
		proList.add(Projections.property("natureLocaleSecond.entitled" + locale.getLanguage()), "entitledSecondNature");
		proList.add(Projections.property("natureLocaleSecond.entitled"), "entitledSecondNatureDefault");
		proList.add(Projections.property(alias + ".locale.entitled"), "entitledCategoryDefault");
		proList.add(Projections.property(alias + ".locale.entitled" + locale.getLanguage()), "entitledCategory");
		proList.add(Projections.property("localeSecond.entitled" + locale.getLanguage()), "entitledSecondCategory");
		proList.add(Projections.property("localeSecond.entitled"), "entitledSecondCategoryDefault");
		proList.add(Projections.property(alias + ".nAccountant"), "nAccountant");
		proList.add(Projections.property("nature.nAccountant"), "nAccountantNature");
		proList.add(Projections.property(alias + ".changeable"), "changeable");
		// Orders the paginator requests are added first. Tools.setOrders maps each sortable
		// FollowCategory.Attribute to its property path.
		List<Order> orders = new ArrayList<Order>();
		Tools.setOrders(paginator, orders, FollowCategory.Attribute.N_ACCOUNTANT, alias + ".nAccountant");
		Tools.setOrders(paginator, orders, FollowCategory.Attribute.N_ACCOUNTANT_NATURE, "nature.nAccountant");
		// the localized and default entitled columns are ordered so that the sort direction decides which comes first
		if (paginator.hasOrder(new PaginationOrder(FollowCategory.Attribute.ENTITLED_NATURE, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_NATURE, "nature.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_NATURE, "nature.locale.entitled" + locale.getLanguage());
		}
		if (paginator.hasOrder(new PaginationOrder(FollowCategory.Attribute.ENTITLED_CATEGORY, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_CATEGORY, alias + ".locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_CATEGORY, alias + ".locale.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_CATEGORY, alias + ".locale.entitled");
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_CATEGORY, alias + ".locale.entitled" + locale.getLanguage());
		}
		if (paginator.hasOrder(new PaginationOrder(FollowCategory.Attribute.ENTITLED_SECOND_NATURE, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_SECOND_NATURE, "natureLocaleSecond.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_SECOND_NATURE, "natureLocaleSecond.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_SECOND_NATURE, "natureLocaleSecond.entitled");
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_SECOND_NATURE, "natureLocaleSecond.entitled" + locale.getLanguage());
		}
		if (paginator.hasOrder(new PaginationOrder(FollowCategory.Attribute.ENTITLED_SECOND_CATEGORY, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_SECOND_CATEGORY, "localeSecond.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_SECOND_CATEGORY, "localeSecond.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_SECOND_CATEGORY, "localeSecond.entitled");
			Tools.setOrders(paginator, orders, FollowCategory.Attribute.ENTITLED_SECOND_CATEGORY, "localeSecond.entitled" + locale.getLanguage());
		}
		// These fallback orders always follow the requested ones, so rows still have a defined
		// order when the paginator names none. In the SARL_EDITION case they sort by category
		// number. All other types sort by localized, then default, category label.
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
			case SARL_EDITION:
				orders.add(Order.asc(alias + ".nAccountant"));
				break;
			default:
				orders.add(Order.asc(alias + ".locale.entitled" + locale.getLanguage()));
				orders.add(Order.asc(alias + ".locale.entitled"));
		}
		// Tools.getPaginableList applies the projection, orders and paging. aliasToBean then fills
		// one FollowCategory per row from the projection aliases.
		return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowCategory.class), countAlias);
	}

	@Override
	public List<FollowCategory> search(Paginator paginator, Object... objects) throws ErrorException {
		// This generic entry point is not supported here. FollowCategoryServiceImpl.search unpacks
		// its arguments and calls the two typed searches instead.
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
