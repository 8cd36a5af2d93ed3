/*
 * Searches users for a paginated follow list by building a Criteria on User and filtering it by
 * login text. It drops the super admin and managers, then projects id, roles and login into
 * FollowUser beans. Ordering and paging are delegated to Tools using the paginator.
 */
package com.galmelia.core.service.user;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.user.FollowUser;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.security.SecurityContext;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

/**
 * Implémentation Hibernate du FollowDao utilisateur.
 * 
 */
public class FollowUserHibernateImpl implements FollowUserDao {

	public FollowUserHibernateImpl() {
	}

	/**
	 * Renvoie la liste des utilisateurs famille
	 * 
	 * @param paginator
	 *            List paginée
	 * @param objects
	 *            nom de la personne recherché
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<FollowUser> search(final Paginator paginator,
			final Object... objects) throws ErrorException {
		// The first vararg is taken as the search text; with no arguments it stays empty and no
		// login filter is added.
		String search = "";
		if (objects != null && objects.length > 0) {
			search = (String) objects[0];
		}
		Criteria criteria = DaoFactory.getDaoService().createCriteriaGalmelia(
				User.class);

		// Only spaces are removed for this check, so "  " skips the filter, while "ann" becomes a
		// case-insensitive like on "%ann%".
		if (!search.replaceAll(" ", "").equals("")) {
			criteria.add(Restrictions.like("this.login", "%" + search + "%")
					.ignoreCase());
		}

		criteria.add(Restrictions.ne("this.id", SecurityContext
				.getSuperAdminId()));

		criteria.add(Restrictions.eq("this.isManager", false));

		List<Order> orders = new ArrayList<Order>();
		// Maps the LOGIN sort attribute to the login column, filling orders for getPaginableList.
		Tools.setOrders(paginator, orders, FollowUser.Attribute.LOGIN, "this.login");

		// Attributs renvoyés pour chaque utilisateur
		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.property("this.id"), "id");

		proList.add(Projections.property("this.roles"), "roles");
		proList.add(Projections.property("this.login"), "login");

		// aliasToBean fills FollowUser through the aliases id, roles and login, so they must match
		// its property names.
		return Tools.getPaginableList(paginator, criteria, proList, orders,
				Transformers.aliasToBean(FollowUser.class));
	}
}
