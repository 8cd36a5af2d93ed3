/*
 * Builds Hibernate criteria queries that return paged FollowTheme rows, either from Theme directly
 * or from the themes reached through each NcsEntry's theme link. Each public search picks only the
 * root entity and the alias that names the theme. It then hands off to one private builder, which
 * adds the search restriction on the theme's entitled, the ordering, an id/entitled projection and
 * the bean transformer.
 */
package com.galmelia.home.service.theme;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.ncsentry.NcsEntry;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.transform.Transformers;

public class FollowThemeHibernateImpl implements FollowThemeDao {

	public FollowThemeHibernateImpl() {
	}

	public List<FollowTheme> searchInTheme(final Paginator paginator,
			final String search) throws ErrorException {
		final Criteria criteria = DaoFactory.getDaoService().createCriteria(
				Theme.class);
		return createCriteria(criteria, "this", paginator, search, null);
	}

	public List<FollowTheme> searchInNcsEntry(final Paginator paginator,
			final String search) throws ErrorException {
		final Criteria criteria = DaoFactory.getDaoService().createCriteria(
				NcsEntry.class);
		// The alias lets the shared builder name the joined theme's columns as theme.id and
		// theme.entitled; this search passes theme.id as the count alias, where searchInTheme
		// passes null.
		criteria.createAlias("this.theme", "theme");
		return createCriteria(criteria, "theme", paginator, search, "theme.id");
	}

	private List<FollowTheme> createCriteria(Criteria criteria,
			final String alias, final Paginator paginator, final String search,
			final String countAlias) {
		Tools.proccessSearchRestriction(criteria, search, null, new String[] {
				alias + ".entitled"});

		List<Order> orders = new ArrayList<Order>();
		Tools.setOrders(paginator, orders, FollowTheme.Attribute.ENTITLED,
				alias + ".entitled");

		final ProjectionList proList = Projections.projectionList();
		// Grouping by the theme id gives one row per theme even when several NcsEntry rows point
		// to it; the aliases id and entitled must match FollowTheme properties for aliasToBean to
		// fill them.
		proList.add(Projections.groupProperty(alias + ".id"), "id");
		proList.add(Projections.property(alias + ".entitled"), "entitled");

		return Tools.getPaginableList(paginator, criteria, proList, orders,
				Transformers.aliasToBean(FollowTheme.class), countAlias);
	}

	@Override
	public List<FollowTheme> search(Paginator paginator, Object... objects)
			throws ErrorException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
