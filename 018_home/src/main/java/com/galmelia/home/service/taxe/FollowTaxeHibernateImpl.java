/*
 * Computes a filtered list of taxe rows for a follow screen together with their summed amounts.
 * The search method reads an optional tier, locale and period from its arguments and restricts
 * Taxe records by tier id and date range. It first runs an aggregate query for the totals of
 * amount and amountTTC. It then builds the sort orders and a per-row projection into FollowTaxe,
 * and hands them, with the totals, to Tools.getPaginableList for the result.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.taxe.AmountTaxe;
import com.galmelia.home.entity.taxe.FollowTaxe;
import com.galmelia.home.entity.taxe.Taxe;
import com.galmelia.home.entity.tier.Tier;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

/**
 * <b>Titre :</b> FollowTaxeHibernateImpl<br/>
 * <b>Description :</b> Implementation du suivi taxe<br/>
 */
public class FollowTaxeHibernateImpl implements FollowTaxeDao {

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<FollowTaxe> search(Paginator paginator, Object... objects)
			throws ErrorException {
		Tier tier = null;
		Locale locale = null;
		Period period = null;
		if (objects != null) {
			// When arguments are given they are read by position: tier, then locale, then period.
			// Fewer than three elements or a wrong type fails with an exception, while a null
			// element simply skips its filter.
			tier = (Tier) objects[0];
			locale = (Locale) objects[1];
			period = (Period) objects[2];
		}

		Criteria criteria = DaoFactory.getDaoService().createCriteria(
				Taxe.class);
		criteria.createAlias("this.tier", "tier");

		// The date filter applies only when both bounds are set, and both ends are inclusive; a
		// period with just one bound filters nothing.
		if (period != null && period.getDateBeginning() != null
				&& period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("this.dateTaxe",
					period.getDateBeginning()));
			criteria.add(Restrictions.le("this.dateTaxe",
					period.getDateEnd()));
		}

		if (tier != null) {
			criteria.add(Restrictions.eq("tier.id", tier.getId()));
		}

		ProjectionList proListAmount = Projections.projectionList();
		proListAmount.add(Projections.sum("this.amount"),
				"total");
		proListAmount.add(Projections.sum("this.amountTTC"),
				"totalTtc");
		// The totals query runs on these same restrictions with no row limit set yet, so the sums
		// cover every matching taxe.
		criteria.setProjection(proListAmount);
		criteria.setResultTransformer(Transformers
				.aliasToBean(AmountTaxe.class));
		AmountTaxe amountTaxe = (AmountTaxe) criteria.uniqueResult();

		List<Order> orders = new ArrayList<Order>();
		// Trie
		Tools.setOrders(paginator, orders, FollowTaxe.Attribute.NUMBER_INVOICE,
				"numberInvoice");
		Tools.setOrders(paginator, orders, FollowTaxe.Attribute.AMOUNT,
				"this.amount");
		Tools.setOrders(paginator, orders, FollowTaxe.Attribute.AMOUNT_TTC,
				"this.amountTTC");
		Tools.setOrders(paginator, orders, FollowTaxe.Attribute.TIER_NAME,
				"tier.tierName");
		Tools.setOrders(paginator, orders, FollowTaxe.Attribute.DATE_TAXE,
				"this.dateTaxe");
		// When the paginator requests no sort, rows fall back to ascending taxe date.
		if (!Tools.containsOrders(paginator)) {
			orders.add(Order.asc("this.dateTaxe"));
		}

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.numberInvoice"),
				"numberInvoice");
		proList.add(Projections.property("tier.tierName"),
				"tierName");
		proList.add(Projections.property("tier.address.city"), "tierCity");
		proList.add(Projections.property("this.amount"),
				"amount");
		proList.add(Projections.property("this.amountTTC"),
				"amountTTC");
		proList.add(Projections.property("this.dateTaxe"),
				"dateTaxe");

		return Tools.getPaginableList(paginator, criteria, proList, orders,
				Transformers.aliasToBean(FollowTaxe.class), amountTaxe);
	}
}
