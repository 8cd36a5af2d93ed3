/*
 * Runs the paged contact list query. search reads its filters from a positional argument array and
 * builds a Hibernate Criteria on Contact, left-joined to its tier. It restricts rows by free text,
 * ownership or public visibility, tier, part type and one excluded id, then pairs sortable
 * FollowContact attributes with property paths. The criteria, a flat column projection and the
 * sort list go to Tools.getPaginableList, which turns the rows into FollowContact beans.
 */
package com.galmelia.home.service.contact;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.contact.FollowContact;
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

public class FollowContactHibernateImpl implements FollowContactDao {

	@Override
	public List<FollowContact> search(Paginator paginator, Object... varargs)
			throws ErrorException {
		// Defaults when varargs is null: empty search text, owner-only visibility, no tier filter,
		// PartType.EMPTY (no part filter) and no excluded id.
		String search = "";
		Tier tier = null;
		boolean isPublic = false;
		PartType partType = PartType.EMPTY;
		Long idProfile = null;
		// A non-null varargs must hold five values in this order: search String, isPublic Boolean
		// (unboxed, so it cannot be null), Tier, PartType and Long id.
		if (varargs != null) {
			search = (String) varargs[0];
			isPublic = (Boolean) varargs[1];
			tier = (Tier) varargs[2];
			partType = (PartType) varargs[3];
			idProfile = (Long) varargs[4];
		}
		Criteria criteria = DaoFactory.getDaoService().createCriteria(
				Contact.class);
		// The search text goes to Tools with postal code as a separate path and city, country,
		// last name, first name and profession as the other searched paths.
		Tools.proccessSearchRestriction(
				criteria,
				search,
				"address.postalCode",
				new String[] { "address.city", "address.country",
						"this.lastName",
						"this.firstName",
						"this.profession" });

		/**
		 * Le tiers peut etre NUll afin de sélectionner les contacts qui ne sont
		 * pas affectés à un tiers connu.
		 */
		criteria.createAlias("this.tier", "tier",
				org.hibernate.criterion.CriteriaSpecification.LEFT_JOIN);
		// With isPublic true, a contact matches if it is public or owned by the current user;
		// otherwise only the current user's own contacts match. Inside this branch the compared
		// value is always Boolean.TRUE.
		if (isPublic) {
			criteria.add(Restrictions.or(
					Restrictions.eq("isPublic",
							Boolean.valueOf(isPublic)),
					Restrictions.eq("access.idOwner",
							SecurityContext.getUserId())));
		} else {
			criteria.add(Restrictions.eq("access.idOwner",
					SecurityContext.getUserId()));
		}
		if (tier != null) {
			criteria.add(Restrictions
					.eq("tier.id", tier.getId()));
		}
		// Null or EMPTY adds no filter. PERSO keeps only contacts without a tier, which the left
		// join keeps in the result; any other part type must equal the tier's partType.
		if (partType != null && !partType.equals(PartType.EMPTY)) {
			if (partType.equals(PartType.PERSO)) {
				criteria.add(Restrictions.isNull("tier"));
			} else {
				criteria.add(Restrictions.eq("tier.partType", partType));
			}
		}
		// Drops one contact by id: idProfile 7 removes contact 7 from the list.
		if (idProfile != null) {
			criteria.add(Restrictions.ne("this.id", idProfile));
		}
		// Each setOrders call pairs one sortable FollowContact attribute with the Criteria path it
		// sorts on and also receives the paginator. A new sortable column needs its own call here.
		List<Order> orders = new ArrayList<Order>();
		/**
		 * Tri JSon
		 */
		Tools.setOrders(paginator, orders, FollowContact.Attribute.TIER_NAME,
				"tier.tierName");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.CITY,
				"address.city");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.COUNTRY,
				"address.country");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.DATE_BIRTH,
				"this.dateBirth");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.OBSERVATION,
				"this.observation");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.EMAIL,
				"address.coordinate.email");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.FAX,
				"address.coordinate.fax");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.FIRST_NAME,
				"this.firstName");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.LAST_NAME,
				"this.lastName");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.GSM,
				"address.coordinate.gsm");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.PHONE,
				"address.coordinate.phone");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.POSTAL_CODE,
				"address.postalCode");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.PROFESSION,
				"this.profession");

		Tools.setOrders(paginator, orders, FollowContact.Attribute.ADDRESS,
				"address.address");
		Tools.setOrders(paginator, orders, FollowContact.Attribute.COMPLEMENT,
				"address.complement");
		Tools.setOrders(paginator, orders, FollowContact.Attribute.WEBSITE,
				"address.coordinate.webSite");

		// Aliases must match FollowContact property names, because aliasToBean fills the bean by
		// alias. Tier columns, including tierCity from the tier's own address, are null for
		// contacts without a tier.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("tier.tierName"),
				"tierName");
		proList.add(Projections.property("this.firstName"),
				"firstName");
		proList.add(Projections.property("this.lastName"),
				"lastName");
		proList.add(Projections.property("this.profession"),
				"profession");
		proList.add(Projections.property("this.photo"),
				"photo");
		proList.add(Projections.property("this.dateBirth"),
				"dateBirth");
		proList.add(Projections.property("this.observation"),
				"observation");
		proList.add(Projections.property("address.complement"),
				"complement");
		proList.add(Projections.property("address.address"),
				"address");
		proList.add(Projections.property("address.postalCode"),
				"postalCode");
		proList.add(Projections.property("address.city"),
				"city");
		proList.add(Projections.property("address.country"),
				"country");
		proList.add(Projections.property("address.coordinate.phone"),
				"phone");
		proList.add(Projections.property("address.coordinate.gsm"),
				"gsm");
		proList.add(Projections.property("address.coordinate.fax"),
				"fax");
		proList.add(Projections.property("address.coordinate.email"),
				"email");
		proList.add(Projections.property("address.coordinate.webSite"),
				"webSite");

		proList.add(Projections.property("tier.address.city"),
				"tierCity");

		return Tools.getPaginableList(paginator,
				criteria, proList, orders,
				Transformers.aliasToBean(FollowContact.class));
	}

}
