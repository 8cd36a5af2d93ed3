/*
 * Lists one page of shopping lists as FollowShoppingList beans, optionally limited to a date
 * period. It projects the id, number, total, active flag and date of each list by alias.
 */
package com.galmelia.home.service.shoppinglist;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.shoppinglist.FollowShoppingList;
import com.galmelia.home.entity.shoppinglist.ShoppingList;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowShoppingListHibernateImpl implements FollowShoppingListDao {

	public List<FollowShoppingList> search(Paginator paginator, Object... search)
			throws ErrorException {
		// When a search argument is present, the first one must be a Period; with no arguments,
		// lists are not filtered by date.
		Period period = null;

		if (search != null) {
			period = (Period) search[0];
		}

		// Create Criteria
		Criteria criteria = DaoFactory.getDaoService().createCriteria(
				ShoppingList.class);

		// Filtering happens only when both bounds are set. The range is inclusive at both ends, so
		// a list dated exactly on the end date is kept.
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("this.dateShoppingList", period.getDateBeginning()));
			criteria.add(Restrictions.le("this.dateShoppingList", period.getDateEnd()));
		}

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.numberList"), "numberList");
		proList.add(Projections.property("this.amountTotal"), "amountTotal");
		proList.add(Projections.property("this.actived"), "actived");
		// dateShoppingList is exposed as date on the bean, because aliasToBean needs each alias to
		// match a bean property.
		proList.add(Projections.property("this.dateShoppingList"), "date");

		// No sort orders are supplied here.
		return Tools.getPaginableList(paginator, criteria, proList, null,
				Transformers.aliasToBean(FollowShoppingList.class));
	}

}
