/*
 * Runs a paged, filtered and sorted query over Account rows and returns them as FollowAccount
 * beans. The optional first argument is a text filter on reference, and rows that have a deletion
 * date are left out. Sort orders and a six-column projection are built here, then handed with the
 * criteria to Tools.getPaginableList, which produces the page.
 */
package com.galmelia.core.service.account;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.entity.pagination.Paginator;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowAccountHibernateImpl implements FollowAccountDao {

	@Override
	public List<FollowAccount> search(final Paginator paginator, final Object... objects) throws ErrorException {
		String search = "";

		if (objects != null && objects.length > 0) {
			// Only the first extra argument is read, as the search text; any further arguments are
			// ignored.
			search = (String) objects[0];
		}

		Criteria criteria = DaoFactory.getDaoService().getGalmeliaSession().createCriteria(Account.class);

		// Text that is empty or only spaces adds no filter. Otherwise the text as given, spaces
		// kept, is matched anywhere in reference, so "ab" matches "xAbY" because of ignoreCase.
		if (!search.replaceAll(" ", "").equals("")) {
			criteria.add(Restrictions.like("this.reference", "%" + search + "%").ignoreCase());
		}		
		// Keeps only rows whose access.dateDeletion is null.
		criteria.add(Restrictions.isNull("access.dateDeletion"));
		
		List<Order> orders = new ArrayList();
		// Each call pairs one paginator sort attribute with the Account property it sorts by,
		// giving five sortable columns in all.
		Tools.setOrders(paginator, orders, FollowAccount.Attribute.ACTIVATED, "this.activated");
		Tools.setOrders(paginator, orders, FollowAccount.Attribute.MAINTENANCE, "this.maintenance");
		Tools.setOrders(paginator, orders, FollowAccount.Attribute.MAXUSER, "this.maxUser");
		Tools.setOrders(paginator, orders, FollowAccount.Attribute.EXPIRE_DATE, "this.expireDate");
		Tools.setOrders(paginator, orders, FollowAccount.Attribute.REFERENCE, "this.reference");

		ProjectionList proList = Projections.projectionList();
		// Each alias matches a FollowAccount property name so aliasToBean can fill the bean.
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.activated"), "activated");
		proList.add(Projections.property("this.maintenance"), "maintenance");
		proList.add(Projections.property("this.reference"), "reference");
		proList.add(Projections.property("this.maxUser"), "maxUser");
		proList.add(Projections.property("this.expireDate"), "expireDate");

		return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowAccount.class));
	}
}
