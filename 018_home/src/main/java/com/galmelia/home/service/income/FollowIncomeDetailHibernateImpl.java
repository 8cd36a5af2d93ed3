/*
 * Searches incomes broken down by their detail lines, giving one row per detail, filtered by tier,
 * theme, nature, category, subcategory and an income date range. One Hibernate Criteria carries
 * the joins and filters through two uses: first with a sum projection that yields an
 * AmountIncomeDetail of totals, then with a row projection mapped onto FollowIncomeDetail beans.
 * The sort orders are built from the paginator's attributes, and everything is handed to
 * Tools.getPaginableList.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.income.AmountIncomeDetail;
import com.galmelia.home.entity.income.FollowIncomeDetail;
import com.galmelia.home.entity.income.Income;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.tier.Tier;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowIncomeDetailHibernateImpl implements FollowIncomeDetailDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<FollowIncomeDetail> search(Paginator paginator, Object... objects)
			throws ErrorException {
		Tier tier = null;
		Theme theme = null;
		Nature nature = null;
		Category category = null;
		SubCategory subCategory = null;
		Locale locale = null;
		Period period = null;

		// When objects is given it must hold seven entries in this order: tier, theme, nature,
		// category, subcategory, locale, period. A shorter array throws
		// ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException, while a null
		// entry leaves that filter off.
		if (objects != null) {
			tier = (Tier) objects[0];
			theme = (Theme) objects[1];
			nature = (Nature) objects[2];
			category = (Category) objects[3];
			subCategory = (SubCategory) objects[4];
			locale = (Locale) objects[5];
			period = (Period) objects[6];
		}

		// Every later label path calls locale.getLanguage(), which would throw on null, so the
		// locale falls back to Locale.ROOT first.
		if (locale == null) {
			locale = Locale.ROOT;
		}
		Criteria criteria = DaoFactory.getDaoService().createCriteria(
				Income.class);
		// Plain createAlias makes inner joins, so incomes without a detail line or a tier never
		// appear. The four label aliases are left joins, so a detail lacking a theme, nature,
		// category or subcategory still yields a row.
		criteria.createAlias("this.incomeDetails", "incomeDetail");
		criteria.createAlias("this.tier", "tier");
		// Orders are gathered here and passed to getPaginableList at the end instead of being
		// added to the criteria, so the totals query below runs unsorted.
		List<Order> orders = new ArrayList<Order>();
		criteria.createAlias("incomeDetail.theme", "theme", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("incomeDetail.nature", "nature", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("incomeDetail.category", "category", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("incomeDetail.subCategory", "subCategory", CriteriaSpecification.LEFT_JOIN);

		// The range applies only when both bounds are set, and both ends are inclusive.
		if (period != null && period.getDateBeginning() != null
				&& period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("this.dateIncome",
					period.getDateBeginning()));
			criteria.add(Restrictions.le("this.dateIncome", period.getDateEnd()));
		}
		// Each filter matches by id; on a left-joined alias, setting the filter also drops details
		// whose linked row is missing.
		if (tier != null) {
			criteria.add(Restrictions.eq("tier.id", tier.getId()));
		}
		if (theme != null) {
			criteria.add(Restrictions.eq("theme.id", theme.getId()));
		}
		if (nature != null) {
			criteria.add(Restrictions.eq("nature.id", nature.getId()));
		}
		if (category != null) {
			criteria.add(Restrictions.eq("category.id", category.getId()));
		}
		if (subCategory != null){
			criteria.add(Restrictions.eq("subCategory.id", subCategory.getId()));
		}
		// Totals cover every row the filters match, not just the requested page; the alias names
		// pick the AmountIncomeDetail properties that get filled.
		ProjectionList proListAmount = Projections.projectionList();
		proListAmount.add(Projections.sum("incomeDetail.amount"), "detail");
		proListAmount.add(Projections.sum("incomeDetail.amountTotalTTC"), "detailTtc");
		criteria.setProjection(proListAmount);

		criteria.setResultTransformer(Transformers
				.aliasToBean(AmountIncomeDetail.class));
		AmountIncomeDetail amountIncomeDetail = (AmountIncomeDetail) criteria
				.uniqueResult();
		Tools.setOrders(paginator, orders,
				FollowIncomeDetail.Attribute.NUMBER_INVOICE, "numberInvoice");
		Tools.setOrders(paginator, orders,
				FollowIncomeDetail.Attribute.AMOUNT_TTC, "this.amountTTC");
		Tools.setOrders(paginator, orders,
				FollowIncomeDetail.Attribute.AMOUNT_DETAIL_TTC, "incomeDetail.amountTotalTTC");
		Tools.setOrders(paginator, orders,
				FollowIncomeDetail.Attribute.AMOUNT, "this.amount");
		Tools.setOrders(paginator, orders,
				FollowIncomeDetail.Attribute.AMOUNT_DETAIL, "incomeDetail.amount");
		// Category sorting registers both the language-suffixed label and the unsuffixed one. For
		// an ascending category sort the suffixed path is registered first, otherwise the
		// unsuffixed one is.
		if (paginator.hasOrder(new PaginationOrder(
				FollowIncomeDetail.Attribute.ENTITLED_CATEGORY,
				PaginationOrderType.ASC))) {
			Tools.setOrders(
					paginator,
					orders,
					FollowIncomeDetail.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders,
					FollowIncomeDetail.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders,
					FollowIncomeDetail.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled");
			Tools.setOrders(
					paginator,
					orders,
					FollowIncomeDetail.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled" + locale.getLanguage());
		}
		Tools.setOrders(paginator, orders,
				FollowIncomeDetail.Attribute.TIER_NAME, "tier.tierName");
		Tools.setOrders(paginator, orders,
				FollowIncomeDetail.Attribute.DATE_INCOME, "this.dateIncome");

		// This test reads the paginator, not the orders list, so with no requested sort the rows
		// fall back to ascending income date wherever this check sits.
		if (!Tools.containsOrders(paginator)) {
			orders.add(Order.asc("this.dateIncome"));
		}

		// Nature and subcategory labels follow the same two-path pattern as categories, with the
		// call order again chosen by whether an ascending sort was requested.
		if (paginator.hasOrder(new PaginationOrder(
				FollowIncomeDetail.Attribute.ENTITLED_NATURE,
				PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders,
					FollowIncomeDetail.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders,
					FollowIncomeDetail.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders,
					FollowIncomeDetail.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled");
			Tools.setOrders(
					paginator,
					orders,
					FollowIncomeDetail.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled" + locale.getLanguage());
		}
		if (paginator.hasOrder(new PaginationOrder(
				FollowIncomeDetail.Attribute.ENTITLED_SUB_CATEGORY,
				PaginationOrderType.ASC))) {
			Tools.setOrders(
					paginator,
					orders,
					FollowIncomeDetail.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders,
					FollowIncomeDetail.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders,
					FollowIncomeDetail.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled");
			Tools.setOrders(
					paginator,
					orders,
					FollowIncomeDetail.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled" + locale.getLanguage());
		}

		Tools.setOrders(paginator, orders,
				FollowIncomeDetail.Attribute.ENTITLED_THEME, "theme.entitled");
		Tools.setOrders(paginator, orders,
				FollowIncomeDetail.Attribute.REFUND_TYPE, "this.refundType");

		// aliasToBean fills the bean by alias name, so each alias must match a property of
		// FollowIncomeDetail. Income-level fields such as amount and amountTTC repeat on every
		// detail row of the same income.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.numberInvoice"), "numberInvoice");
		proList.add(Projections.property("incomeDetail.id"), "idDetail");
		proList.add(Projections.property("tier.tierName"), "tierName");
		proList.add(Projections.property("tier.address.city"), "tierCity");
		proList.add(Projections.property("this.amount"), "amount");
		proList.add(Projections.property("incomeDetail.amount"),"amountDetail");
		proList.add(Projections.property("this.amountTTC"), "amountTTC");
		proList.add(Projections.property("incomeDetail.amountTotalTTC"),"amountDetailTtc");
		proList.add(Projections.property("this.dateIncome"), "dateIncome");
		proList.add(Projections.property("theme.entitled"), "entitledTheme");
		// Nature, category and subcategory each project both the label in the requested language
		// and the unsuffixed label, for example into entitledNature and entitledNatureDefault.
		proList.add(
				Projections.property("nature.locale.entitled"
						+ locale.getLanguage()), "entitledNature");
		proList.add(Projections.property("nature.locale.entitled"),"entitledNatureDefault");
		proList.add(
				Projections.property("category.locale.entitled"
						+ locale.getLanguage()), "entitledCategory");
		proList.add(Projections.property("category.locale.entitled"),"entitledCategoryDefault");
		proList.add(
				Projections.property("subCategory.locale.entitled"
						+ locale.getLanguage()), "entitledSubCategory");
		proList.add(Projections.property("subCategory.locale.entitled"),"entitledSubCategoryDefault");
		proList.add(Projections.property("this.refundType"), "refundType");

		return Tools.getPaginableList(paginator, criteria, proList, orders,
				Transformers.aliasToBean(FollowIncomeDetail.class),
				amountIncomeDetail);

	}

}
