/*
 * Produces one page of flattened profile rows for a follow list. search reads an optional search
 * text and queries Profile with a left join to its contact. It narrows the query by that text and
 * collects the requested sort orders. It then projects contact and address columns into
 * FollowProfile beans by alias and hands the criteria, projections and orders to
 * Tools.getPaginableList for paging.
 */
package com.galmelia.home.service.profile;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.profile.FollowProfile;
import com.galmelia.home.entity.profile.Profile;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.transform.Transformers;

public class FollowProfileHibernateImpl implements FollowProfileDao {

	public List<FollowProfile> search(Paginator paginator, Object... search)
			throws ErrorException {
		// Empty text is used when no search arguments are given; when an argument is present, the
		// first one must be a String.
		String criteriaName = "";

		if (search != null) {
			criteriaName = (String) search[0];
		}

		// Create Criteria
		Criteria criteria = DaoFactory.getDaoService().createCriteria(
				Profile.class);

		// Define Alias
		criteria.createAlias("this.contact", "contact", Criteria.LEFT_JOIN);

		// Passes the text to the shared restriction helper together with the postal-code path and
		// four text paths: first name, last name, city and email. The contact alias is a left
		// join, so the join itself does not drop a profile that lacks a contact.
		Tools.proccessSearchRestriction(criteria, criteriaName,
				"contact.address.postalCode",
				new String[] { "contact.firstName", "contact.lastName",
						"contact.address.city",
						"contact.address.coordinate.email" });

		// Set Order by
		List<Order> orders = new ArrayList<Order>();
		// Each call pairs a FollowProfile sort attribute with the property path that sorts it. The
		// same orders list goes to every call and then to getPaginableList, so it carries the sort
		// for the query.
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.SEX, "contact.sex");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.FIRST_NAME,
				"contact.firstName");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.LAST_NAME,
				"contact.lastName");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.CITY,
				"contact.address.city");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.COUNTRY,
				"contact.address.country");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.DATE_BIRTH,
				"contact.dateBirth");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.EMAIL,
				"contact.address.coordinate.email");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.FAX,
				"contact.address.coordinate.fax");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.FIRST_NAME, "this.firstName");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.LAST_NAME, "this.lastName");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.GSM,
				"contact.address.coordinate.gsm");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.PHONE,
				"contact.address.coordinate.phone");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.POSTAL_CODE,
				"contact.address.postalCode");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.SEX, "contact.sex");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.ADDRESS,
				"contact.address.address");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.COMPLEMENT,
				"contact.address.complement");
		Tools.setOrders(paginator, orders, FollowProfile.Attribute.WEBSITE,
				"contact.address.coordinate.webSite");

		// Each alias must name a FollowProfile property, because aliasToBean sets bean properties
		// by alias name. For example, contact.dateBirth lands in dateBirth, and renaming an alias
		// here without renaming the bean property loses that column.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("contact.sex"), "sex");
		proList.add(Projections.property("contact.firstName"), "firstName");
		proList.add(Projections.property("contact.lastName"), "lastName");
		proList.add(Projections.property("contact.dateBirth"), "dateBirth");
		proList.add(Projections.property("contact.address.complement"),
				"complement");
		proList.add(Projections.property("contact.address.address"), "address");
		proList.add(Projections.property("contact.address.postalCode"),
				"postalCode");
		proList.add(Projections.property("contact.address.city"), "city");
		proList.add(Projections.property("contact.address.country"), "country");
		proList.add(Projections.property("contact.address.coordinate.phone"),
				"phone");
		proList.add(Projections.property("contact.address.coordinate.gsm"),
				"gsm");
		proList.add(Projections.property("contact.address.coordinate.fax"),
				"fax");
		proList.add(Projections.property("contact.address.coordinate.email"),
				"email");
		proList.add(Projections.property("contact.address.coordinate.webSite"),
				"webSite");

		// The shared helper applies paging, ordering and the bean transform from the pieces built
		// above.
		return Tools.getPaginableList(paginator, criteria, proList, orders,
				Transformers.aliasToBean(FollowProfile.class));
	}

}
