/*
 * Looks up one Category with a Hibernate Criteria query on its nAccountant property.
 */
package com.galmelia.home.service.category;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.category.Category;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class CategoryHibernateImpl implements CategoryDao {

	@Override
	public Category get (final int nAccountant) throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().createCriteria(Category.class);
		criteria.add(Restrictions.eq("this.nAccountant", nAccountant));
		List<Category> categorys = criteria.list();
		// If several categories share the number, the first row in list order wins. No match
		// returns null rather than throwing.
		if (categorys != null && !categorys.isEmpty()) {
			return categorys.get(0);
		}
		return null;
	}

}
