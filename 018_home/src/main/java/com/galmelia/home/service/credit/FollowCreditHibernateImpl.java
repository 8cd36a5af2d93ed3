/*
 * Runs the paged credit list query. search reads an optional text filter and a period from its
 * arguments and filters a Credit Criteria left-joined to its tiers. It runs that criteria once to
 * sum the matching amounts into an AmountCredit. It then registers sort paths and a flat column
 * projection and passes everything, with the sum, to Tools.getPaginableList, which builds
 * FollowCredit beans.
 */
package com.galmelia.home.service.credit;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.credit.AmountCredit;
import com.galmelia.home.entity.credit.Credit;
import com.galmelia.home.entity.credit.FollowCredit;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowCreditHibernateImpl implements FollowCreditDao {

	@Override
	public List<FollowCredit> search(Paginator paginator, Object... varargs)
			throws ErrorException {
		// With varargs null no filter applies; otherwise index 0 is the text String and index 1
		// the Period, and either may be null.
		Period period = null;
		String creditObject = null;
		if (varargs != null) {
			creditObject = (String) varargs[0];
			period = (Period) varargs[1];
		}
		Criteria criteria = DaoFactory.getDaoService().createCriteria(
				Credit.class);
		criteria.createAlias("this.tiers", "tiers",
				org.hibernate.criterion.CriteriaSpecification.LEFT_JOIN);
		// Credits overlapping the period
		if (period != null && period.getDateBeginning() != null
				&& period.getDateEnd() != null) {
			// Applies only when both period dates are set. le1 keeps credits inside the period,
			// le2 those spanning its start and le3 those spanning its end. For a January period, a
			// credit from mid-December to 10 January passes le2, while one starting in February
			// passes none.
			LogicalExpression le1 = Restrictions.and(Restrictions.ge("this.dateFrom",
					period.getDateBeginning()), Restrictions.le("this.dateTo",
							period.getDateEnd()));
			LogicalExpression le2 = Restrictions.and(Restrictions.le("this.dateFrom",
					period.getDateBeginning()), Restrictions.ge("this.dateTo",
							period.getDateBeginning()));
			LogicalExpression le3 = Restrictions.and(Restrictions.le("this.dateFrom",
					period.getDateEnd()), Restrictions.ge("this.dateTo",
							period.getDateEnd()));
			criteria.add(Restrictions.or(Restrictions.or(le1, le2), le3));
		}

		// Text made only of spaces adds no filter. Other text, spaces kept, is matched anywhere in
		// creditObject ignoring case, so "car" matches "Car loan".
		if (creditObject != null
				&& !creditObject.replaceAll(" ", "").equals("")) {
			criteria.add(Restrictions.like("this.creditObject",
					"%" + creditObject + "%").ignoreCase());
		}

		// The sum runs before any sort or row projection is set and with no paging applied, so it
		// totals amount over every filtered credit. The same criteria object, still carrying this
		// projection and transformer, is passed on afterwards.
		ProjectionList proListAmount = Projections.projectionList();
		proListAmount.add(Projections.sum("this.amount"), "credit");
		criteria.setProjection(proListAmount);
		criteria.setResultTransformer(Transformers
				.aliasToBean(AmountCredit.class));
		AmountCredit amountCredit= (AmountCredit) criteria.uniqueResult();
		List<Order> orders = new ArrayList<Order>();
		/**
		 * Tri JSon
		 */
		Tools.setOrders(paginator, orders, FollowCredit.Attribute.TIER,
				"tiers.tierName");

		Tools.setOrders(paginator, orders, FollowCredit.Attribute.AMOUNT,
				"this.amount");

		Tools.setOrders(paginator, orders,
				FollowCredit.Attribute.CREDIT_OBJECT,
				"this.creditObject");

		Tools.setOrders(paginator, orders, FollowCredit.Attribute.DATE_FROM,
				"this.dateFrom");

		Tools.setOrders(paginator, orders, FollowCredit.Attribute.DATE_TO,
				"this.dateTo");

		Tools.setOrders(paginator, orders, FollowCredit.Attribute.DURATION,
				"this.duration");

		Tools.setOrders(paginator, orders, FollowCredit.Attribute.TEG,
				"this.teg");

		// Aliases must match FollowCredit properties for aliasToBean; tier and tierCity come from
		// the left-joined tiers and are null for credits without one.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("tiers.tierName"),
				"tier");
		proList.add(Projections.property("tiers.address.city"),
				"tierCity");
		proList.add(Projections.property("this.amount"),
				"amount");
		proList.add(Projections.property("this.creditObject"),
				"creditObject");
		proList.add(Projections.property("this.dateFrom"),
				"dateFrom");
		proList.add(Projections.property("this.dateTo"),
				"dateTo");
		proList.add(Projections.property("this.duration"),
				"duration");
		proList.add(Projections.property("this.durationType"),
				"durationType");
		proList.add(Projections.property("this.teg"),
				"teg");

		return Tools.getPaginableList(paginator, criteria,
				proList, orders, Transformers.aliasToBean(FollowCredit.class),  amountCredit);

	}

}
