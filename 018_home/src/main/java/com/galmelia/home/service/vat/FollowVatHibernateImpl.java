/*
 * Lists VAT rates as FollowVat rows through Hibernate criteria queries, either directly from Vat
 * records or from the VAT rates that NcsEntry records reference. Both queries follow the same
 * path: left-join the country, designation and entitled labels, apply the free-text search through
 * Tools, map paginator sort attributes to property paths, project the localized and default label
 * columns, and let Tools.getPaginableList run the paged query. Aliases set with
 * Transformers.aliasToBean fill the FollowVat beans. The locale's language is appended to label
 * property names to choose the localized column.
 */
package com.galmelia.home.service.vat;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.ncsentry.NcsEntry;
import com.galmelia.home.entity.vat.FollowVat;
import com.galmelia.home.entity.vat.FollowVat.Attribute;
import com.galmelia.home.entity.vat.Vat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowVatHibernateImpl implements FollowVatDao {

	/**
	 * Search.
	 * 
	 * @param paginator
	 *            the paginator
	 * @param objects
	 *            the objects
	 * 
	 * @return the list
	 * @throws ErrorException
	 *             the error exception
	 */
	@Override
	public List<FollowVat> search(final Paginator paginator, final Object... objects) throws ErrorException {
		// These defaults apply when no arguments are passed, so the query then runs with no search
		// text, the root locale and no access filter.
		String search = "";
		Locale locale = null;
		AccessModeType accessModeType = null;
		if (objects != null) {
			// When objects is not null, it must hold at least three entries in this order: search
			// text, Locale, AccessModeType. An entry of another type makes its cast throw
			// ClassCastException.
			search = (String) objects[0];
			locale = (Locale) objects[1];
			accessModeType = (AccessModeType) objects[2];
		}

		// Falling back to Locale.ROOT keeps the getLanguage calls below from failing on a null
		// locale.
		if (locale == null) {
			locale = Locale.ROOT;
		}

		// Left joins keep rates that have no country, designation or entitled label in the
		// results.
		final Criteria criteria = DaoFactory.getDaoService().createCriteria(Vat.class);
		criteria.createAlias("this.country", "country", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.designation", "designation", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.entitled", "entitled", CriteriaSpecification.LEFT_JOIN);
		// Each label is searched in both its localized and its default column; with a French
		// locale, for example, the first path is "country.entitledfr".
		Tools.proccessSearchRestriction(criteria, search, null, new String[] {
				"country.entitled" + locale.getLanguage(), "country.entitled",
				"designation.entitled" + locale.getLanguage(), "designation.entitled",
				"entitled.entitled" + locale.getLanguage(), "entitled.entitled" });
		// ELEMENT_BASE keeps rows owned by someone other than the current user, and ELEMENT_ENTER
		// keeps the user's own rows. A null or any other mode adds no owner filter.
		if (accessModeType != null) {
			switch (accessModeType) {
			case ELEMENT_BASE:
				criteria.add(Restrictions.ne("access.idOwner", SecurityContext.getUserId()));
				break;
			case ELEMENT_ENTER:
				criteria.add(Restrictions.eq("access.idOwner", SecurityContext.getUserId()));
			default:
				break;

			}

		}

		// Each sortable Attribute is tied to the Vat property that Tools uses to order by it.
		final List<Order> orders = new ArrayList<Order>();
		Tools.setOrders(paginator, orders, Attribute.COUNTRY, "this.country");
		Tools.setOrders(paginator, orders, Attribute.DESIGNATION, "this.designation");
		Tools.setOrders(paginator, orders, Attribute.ENTITLED, "this.entitled");
		Tools.setOrders(paginator, orders, Attribute.RATE, "this.rate");
		// The aliases must match FollowVat property names, because aliasToBean fills the beans by
		// alias. The default columns are fetched alongside the localized ones so each label has a
		// fallback when no translation exists.
		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("designation.entitled" + locale.getLanguage()), "designation");
		proList.add(Projections.property("designation.entitled"), "designationDefault");
		proList.add(Projections.property("entitled.entitled" + locale.getLanguage()), "entitled");
		proList.add(Projections.property("entitled.entitled"), "entitledDefault");
		proList.add(Projections.property("country.entitled" + locale.getLanguage()), "country");
		proList.add(Projections.property("country.entitled"), "countryDefault");
		proList.add(Projections.property("this.rate"), "rate");
		proList.add(Projections.property("this.changeable"), "changeable");
		return Tools.getPaginableList(paginator, criteria, proList, orders,
				Transformers.aliasToBean(FollowVat.class));

	}

	/**
	 * Search in ncs entry.
	 *
	 * @param paginator
	 *            the paginator
	 * @param search
	 *            the search
	 * @param locale
	 *            the locale
	 * @return the list
	 * @throws ErrorException
	 *             the error exception
	 */
	@Override
	public List<FollowVat> searchInNcsEntry(final Paginator paginator, final String search, final Locale locale)
			throws ErrorException {
		// The root here is NcsEntry, so only VAT rates used by at least one entry can appear.
		final Criteria criteria = DaoFactory.getDaoService().createCriteria(NcsEntry.class);
		final List<Order> orders = new ArrayList<Order>();
		// This join has no join type, so Hibernate uses an inner join and entries without a VAT
		// are dropped.
		criteria.createAlias("this.vat", "vat");
		criteria.createAlias("vat.country", "country", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("vat.designation", "designation", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("vat.entitled", "entitled", CriteriaSpecification.LEFT_JOIN);
		Tools.proccessSearchRestriction(criteria, search, null, new String[] {
				"country.entitled" + locale.getLanguage(), "country.entitled",
				"designation.entitled" + locale.getLanguage(), "designation.entitled",
				"entitled.entitled" + locale.getLanguage(), "entitled.entitled" });
		Tools.setOrders(paginator, orders, Attribute.RATE, "vat.rate");
		final ProjectionList proList = Projections.projectionList();
		// Grouping on the VAT id merges entries that share the same Vat into a single row.
		proList.add(Projections.groupProperty("vat.id"), "id");
		proList.add(Projections.property("vat.rate"), "rate");
		proList.add(Projections.property("designation.entitled" + locale.getLanguage()), "designation");
		proList.add(Projections.property("designation.entitled"), "designationDefault");
		proList.add(Projections.property("entitled.entitled" + locale.getLanguage()), "entitled");
		proList.add(Projections.property("entitled.entitled"), "entitledDefault");
		proList.add(Projections.property("country.entitled" + locale.getLanguage()), "country");
		proList.add(Projections.property("country.entitled"), "countryDefault");

		// When ascending order on a label is requested, its localized column is registered before
		// the default column; otherwise the default column is registered first. The same pattern
		// repeats for country and designation.
		if (paginator.hasOrder(new PaginationOrder(Attribute.ENTITLED, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, Attribute.ENTITLED, "entitled.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, Attribute.ENTITLED, "entitled.entitled");
		} else {
			Tools.setOrders(paginator, orders, Attribute.ENTITLED, "entitled.entitled");
			Tools.setOrders(paginator, orders, Attribute.ENTITLED, "entitled.entitled" + locale.getLanguage());
		}
		if (paginator.hasOrder(new PaginationOrder(Attribute.COUNTRY, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, Attribute.COUNTRY, "country.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, Attribute.COUNTRY, "country.entitled");
		} else {
			Tools.setOrders(paginator, orders, Attribute.COUNTRY, "country.entitled");
			Tools.setOrders(paginator, orders, Attribute.COUNTRY, "country.entitled" + locale.getLanguage());
		}
		if (paginator.hasOrder(new PaginationOrder(Attribute.DESIGNATION, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, Attribute.DESIGNATION, "designation.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, Attribute.DESIGNATION, "designation.entitled");
		} else {
			Tools.setOrders(paginator, orders, Attribute.DESIGNATION, "designation.entitled");
			Tools.setOrders(paginator, orders, Attribute.DESIGNATION, "designation.entitled" + locale.getLanguage());
		}
		// Unlike search, this method does not default a null locale, so its locale must be
		// non-null when the label paths are built.
		return Tools.getPaginableList(paginator, criteria, proList, orders,
				Transformers.aliasToBean(FollowVat.class));

	}
}
