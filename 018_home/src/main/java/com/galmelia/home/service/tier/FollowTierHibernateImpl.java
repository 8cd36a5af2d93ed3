/*
 * Builds Hibernate Criteria queries that return paged, sorted FollowTier summaries. The query root
 * is either Tier or NcsEntry. Each public search picks its root, adds any filter specific to that
 * root, and names the alias under which the tier's properties live. It then hands off to the
 * shared builder. The builder adds the common filters, the sort orders and a projection whose
 * aliases map onto FollowTier properties. It then calls Tools.getPaginableList to page the query
 * and build the beans.
 */
package com.galmelia.home.service.tier;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.ncsentry.NcsEntry;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.FollowTier.Attribute;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.tier.model.TiersEmployeType;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowTierHibernateImpl implements FollowTierDao {

	/**
	 * The access mode only adds an ownership filter, checked against SecurityContext.getUserId().
	 * EMPTY means owned by the current user or public. ELEMENT_BASE means no original owner.
	 * ELEMENT_ENTER means private and owned by the current user. Any other value, and null, adds
	 * no access filter. Tier properties are addressed through "this", and no count alias is
	 * passed.
	 */
	@Override
	public List<FollowTier> searchInTier(Paginator paginator, String tierName, String city, Integer postalCode,
				AccessModeType accessModeType, PartType partType, TiersEmployeType tiersEmployeType) throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().createCriteria(Tier.class);
		if (accessModeType != null) {
			switch (accessModeType) {
				case EMPTY:
					criteria.add(Restrictions.or(Restrictions.eq("this.idOriginalOwner", SecurityContext.getUserId()), Restrictions.eq("this.isPublic", true)));
					break;
				case ELEMENT_BASE:
					criteria.add(Restrictions.isNull("this.idOriginalOwner"));
					break;
				case ELEMENT_ENTER:
					criteria.add(Restrictions.eq("this.isPublic", false));
					criteria.add(Restrictions.eq("this.idOriginalOwner", SecurityContext.getUserId()));
					break;
			}
		}
		return createCriteria(criteria, "this", paginator, tierName, city, postalCode, partType, tiersEmployeType, null);
	}

	/**
	 * Joins NcsEntry to its tier under the alias "tiers", so every shared filter and projection
	 * applies to the joined tier. "tiers.id" goes to getPaginableList as the count alias.
	 */
	@Override
	public List<FollowTier> searchInNcsEntry(Paginator paginator, String tierName, String city, Integer postalCode,
				PartType partType, TiersEmployeType tiersEmployeType) throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().createCriteria(NcsEntry.class);
		criteria.createAlias("this.tier", "tiers");
		return createCriteria(criteria, "tiers", paginator, tierName, city, postalCode, partType, tiersEmployeType, "tiers.id");
	}

	/**
	 * The generic search is not implemented here. FollowTierServiceImpl.search unpacks its
	 * arguments and calls one of the two named searches.
	 */
	@Override
	public List<FollowTier> search(Paginator paginator, Object... objects) throws ErrorException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Shared builder. Each filter is added only when its value is meaningful, so a null or EMPTY
	 * value leaves that column unfiltered. All property paths are prefixed with alias, letting the
	 * same code serve both query roots.
	 */
	private List<FollowTier> createCriteria(Criteria criteria, String alias, Paginator paginator, String tierName, String city, Integer postalCode,
							PartType partType, TiersEmployeType tiersEmployeType, String countAlias) {
		if (partType != null && !partType.equals(PartType.EMPTY)) {
			criteria.add(Restrictions.eq(alias + ".partType", partType));
		}
		// A name made only of spaces counts as blank. Otherwise the unmodified text, spaces
		// included, is matched case-insensitively anywhere in the name: "acme" becomes "%acme%".
		if (tierName != null && !tierName.replaceAll(" ", "").equals("")) {
			criteria.add(Restrictions.like(alias + ".tierName", "%" + tierName + "%").ignoreCase());
		}
		if (city != null && !city.replaceAll(" ", "").equals("")) {
			criteria.add(Restrictions.like(alias + ".address.city", "%" + city + "%").ignoreCase());
		}
		// A value of 0 means no filter. Otherwise this is a prefix match on the raw SQL column
		// postalCode, compared as text: 75 becomes "75%", matching 75001 but not 17500.
		if (postalCode != null && postalCode != 0) {
			criteria.add(Restrictions.sqlRestriction("postalCode LIKE (?)", new Integer(postalCode).toString() + "%", Hibernate.STRING));
		}
		// EMPLOYE keeps rows with employe true and TIERS keeps rows with employe false. EMPTY and
		// null leave both kinds.
		if (tiersEmployeType != null && !tiersEmployeType.equals(TiersEmployeType.EMPTY)) {
			switch (tiersEmployeType) {
				case EMPLOYE:
					criteria.add(Restrictions.eq(alias + ".employe", true));
					break;
				case TIERS:
					criteria.add(Restrictions.eq(alias + ".employe", false));
					break;
			}
		}
		// A left join keeps tiers that have no logo. Their logo column comes back null instead of
		// the row being dropped.
		criteria.createAlias(alias + ".logo", "logo", CriteriaSpecification.LEFT_JOIN);

		List<Order> orders = new ArrayList<>();
		Tools.setOrders(paginator, orders, Attribute.FIRST_NAME, alias + ".firstName");
		Tools.setOrders(paginator, orders, Attribute.LAST_NAME, alias + ".lastName");
		Tools.setOrders(paginator, orders, Attribute.POST, alias + ".post");
		Tools.setOrders(paginator, orders, Attribute.DATE_ENTRY, alias + ".dateEntry");
		Tools.setOrders(paginator, orders, Attribute.DATE_EXIT, alias + ".dateExit");
		Tools.setOrders(paginator, orders, Attribute.GROSS_PAY, alias + ".grossPay");
		Tools.setOrders(paginator, orders, Attribute.DATE_BIRTH, alias + ".dateBirth");
		Tools.setOrders(paginator, orders, Attribute.CITY, alias + ".address.city");
		Tools.setOrders(paginator, orders, Attribute.COUNTRY, alias + ".address.country");
		Tools.setOrders(paginator, orders, Attribute.EMAIL, alias + ".address.coordinate.email");
		Tools.setOrders(paginator, orders, Attribute.FAX, alias + ".address.coordinate.fax");
		Tools.setOrders(paginator, orders, Attribute.GSM, alias + ".address.coordinate.gsm");
		Tools.setOrders(paginator, orders, Attribute.PHONE, alias + ".address.coordinate.phone");
		Tools.setOrders(paginator, orders, Attribute.POSTAL_CODE, alias + ".address.postalCode");
		Tools.setOrders(paginator, orders, Attribute.TIER_NAME, alias + ".tierName");
		Tools.setOrders(paginator, orders, Attribute.ADDRESS, alias + ".address.address");
		Tools.setOrders(paginator, orders, Attribute.COMPLEMENT, alias + ".address.complement");
		Tools.setOrders(paginator, orders, Attribute.WEBSITE, alias + ".address.coordinate.webSite");
		Tools.setOrders(paginator, orders, Attribute.IS_PUBLIC, alias + ".isPublic");

		// When the paginator carries no sort orders, results fall back to ascending tier name.
		if (!Tools.containsOrders(paginator)) {
			orders.add(org.hibernate.criterion.Order.asc(alias + ".tierName"));
		}
		ProjectionList proList = Projections.projectionList();
		// Grouping on id gives one row per tier, even when several NcsEntry rows reference the
		// same tier. Every alias below must match a FollowTier property for aliasToBean to fill
		// it, and "logo" receives the logo's bytes.
		proList.add(Projections.groupProperty(alias + ".id"), "id");
		proList.add(Projections.property(alias + ".tierName"), "tierName");
		proList.add(Projections.property("logo.bytes"), "logo");
		proList.add(Projections.property(alias + ".isPublic"), "isPublic");
		proList.add(Projections.property(alias + ".address.complement"), "complement");
		proList.add(Projections.property(alias + ".firstName"), "firstName");
		proList.add(Projections.property(alias + ".lastName"), "lastName");
		proList.add(Projections.property(alias + ".post"), "post");
		proList.add(Projections.property(alias + ".dateEntry"), "dateEntry");
		proList.add(Projections.property(alias + ".dateExit"), "dateExit");
		proList.add(Projections.property(alias + ".grossPay"), "grossPay");
		proList.add(Projections.property(alias + ".dateBirth"), "dateBirth");
		proList.add(Projections.property(alias + ".address.address"), "address");
		proList.add(Projections.property(alias + ".address.postalCode"), "postalCode");
		proList.add(Projections.property(alias + ".address.city"), "city");
		proList.add(Projections.property(alias + ".address.country"), "country");
		proList.add(Projections.property(alias + ".address.coordinate.phone"), "phone");
		proList.add(Projections.property(alias + ".address.coordinate.gsm"), "gsm");
		proList.add(Projections.property(alias + ".address.coordinate.fax"), "fax");
		proList.add(Projections.property(alias + ".address.coordinate.email"), "email");
		proList.add(Projections.property(alias + ".address.coordinate.webSite"), "webSite");

		// Paging, ordering and bean conversion happen in Tools.getPaginableList. countAlias is
		// null for Tier searches and "tiers.id" for NcsEntry searches.
		return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowTier.class), countAlias);
	}
}
