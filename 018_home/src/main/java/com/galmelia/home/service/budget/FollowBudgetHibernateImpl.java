/*
 * Builds Hibernate criteria queries over Budget for budget follow-up. The paginated search filters
 * budgets by period overlap, classification and part type, and first sums amount, real amount and
 * gap over that filtered set. It then gathers sort orders from the paginator and a row projection,
 * and hands everything to Tools.getPaginableList, which returns FollowBudget rows along with the
 * totals. The second search returns only the ids of budgets whose range contains a given date, for
 * callers that recompute real amounts.
 */
package com.galmelia.home.service.budget;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.budget.AmountBudget;
import com.galmelia.home.entity.budget.Budget;
import com.galmelia.home.entity.budget.FollowBudget;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

/**
 * Budget implement hibernate
 *
 */
public class FollowBudgetHibernateImpl
		implements FollowBudgetDao {

	/**
	 * @see com.galmelia.core.service.FollowDao#search(com.galmelia.core.entity.pagination.Paginator,
	 *      java.lang.Object[])
	 */
	@Override
	public List<FollowBudget> search(
			final Paginator paginator,
			final Object... objects) throws ErrorException {
		// These defaults add no restriction: null classifications and an EMPTY part type leave
		// those filters off.
		Theme theme = null;
		Nature nature = null;
		Category category = null;
		SubCategory subCategory = null;
		PartType partType = PartType.EMPTY;
		Locale locale = null;
		Period period = null;
		if (objects != null) {
			// A non-null objects must hold at least seven values in this fixed order: theme,
			// nature, category, sub-category, part type, locale, period. A shorter array or a
			// wrong type fails here.
			theme = (Theme) objects[0];
			nature = (Nature) objects[1];
			category = (Category) objects[2];
			subCategory = (SubCategory) objects[3];
			partType = (PartType) objects[4];
			locale = (Locale) objects[5];
			period = (Period) objects[6];
		}

		if (locale == null) {
			// Falls back to Locale.ROOT so the getLanguage calls that build localized property
			// names below never meet a null locale.
			locale = Locale.ROOT;
		}

		//BUILD CRITERIA
		//source criteria
		final Criteria criteria = DaoFactory
				.getDaoService()
				.createCriteria(Budget.class);
		// Left joins keep budgets that lack a theme, nature, category or sub-category; their
		// joined columns come back null instead of dropping the row.
		criteria.createAlias("this.theme", "theme", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.nature", "nature", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.category", "category", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.subCategory", "subCategory", CriteriaSpecification.LEFT_JOIN);
		////criterias
		//period
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
			// Together the three cases select every budget that overlaps the period. Take a period
			// of days 10 to 20. A budget from 12 to 15 lies inside it (le1), 5 to 11 straddles the
			// start (le2) and 18 to 25 straddles the end (le3). A budget from 5 to 25 covers the
			// whole period and matches le2, while 1 to 9 matches none. The filter applies only
			// when both ends of the period are set.
			final LogicalExpression le1 = Restrictions.and(
					Restrictions.ge("this.dateFrom", period.getDateBeginning()),
					Restrictions.le("this.dateTo", period.getDateEnd()));
			final LogicalExpression le2 = Restrictions.and(
					Restrictions.le("this.dateFrom", period.getDateBeginning()),
					Restrictions.ge("this.dateTo", period.getDateBeginning()));
			final LogicalExpression le3 = Restrictions.and(
					Restrictions.le("this.dateFrom", period.getDateEnd()),
					Restrictions.ge("this.dateTo", period.getDateEnd()));
			criteria.add(Restrictions.or(
					Restrictions.or(
							le1,
							le2),
					le3));
		}
		//theme
		if (theme != null) {
			// Every classification level given is applied together, so each narrows the result;
			// the id search below keeps only one level.
			criteria.add(Restrictions.eq("theme.id", theme.getId()));
		}
		//nature
		if (nature != null) {
			criteria.add(Restrictions.eq("nature.id", nature.getId()));
		}
		//category
		if (category != null) {
			criteria.add(Restrictions.eq("category.id", category.getId()));
		}
		//subCategory
		if (subCategory != null) {
			criteria.add(Restrictions.eq("subCategory.id", subCategory.getId()));
		}
		//partType
		if (partType != null && !partType.equals(PartType.EMPTY)) {
			criteria.add(Restrictions.eq("this.partType", partType));
		}

		//SUM AMOUT
		final ProjectionList proListAmount = Projections.projectionList();
		// Totals over the filtered set, aliased to the AmountBudget properties budget, real and
		// gap for the aliasToBean transformer.
		proListAmount.add(Projections.sum("this.amount"), "budget");
		proListAmount.add(Projections.sum("this.amountReal"), "real");
		proListAmount.add(Projections.sum("this.amountGap"), "gap");

		criteria.setProjection(proListAmount);
		criteria.setResultTransformer(Transformers.aliasToBean(AmountBudget.class));
		// The sum projection yields a single row, read now before the same criteria is handed on
		// with the list projection.
		final AmountBudget amountBudget = (AmountBudget) criteria.uniqueResult();

		//ORDER
		final List<Order> orders = new ArrayList<Order>();
		// Each call pairs a FollowBudget sort attribute with a query property and shares the one
		// orders list passed to getPaginableList.
		Tools.setOrders(
				paginator,
				orders,
				FollowBudget.Attribute.AMOUNT_BUDGET,
				"this.amount");
		Tools.setOrders(
				paginator,
				orders,
				FollowBudget.Attribute.AMOUNT_GAP,
				"this.amountGap");
		Tools.setOrders(
				paginator,
				orders,
				FollowBudget.Attribute.AMOUNT_REAL,
				"this.amountReal");
		Tools.setOrders(
				paginator,
				orders,
				FollowBudget.Attribute.ENTITLED_THEME,
				"theme.entitled");
		// Localized labels are sorted on two properties, the language-suffixed one and the default
		// one. An ascending request on this attribute puts the localized property first; otherwise
		// the default property comes first.
		if (paginator.hasOrder(new PaginationOrder(
				FollowBudget.Attribute.ENTITLED_CATEGORY,
				PaginationOrderType.ASC))) {
			Tools.setOrders(
					paginator,
					orders,
					FollowBudget.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled" + locale.getLanguage());
			Tools.setOrders(
					paginator,
					orders,
					FollowBudget.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled");
		} else {
			Tools.setOrders(
					paginator,
					orders,
					FollowBudget.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled");
			Tools.setOrders(
					paginator,
					orders,
					FollowBudget.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled" + locale.getLanguage());
		}
		// The same two-property ordering as for categories, applied to sub-category labels.
		if (paginator.hasOrder(new PaginationOrder(
				FollowBudget.Attribute.ENTITLED_SUB_CATEGORY,
				PaginationOrderType.ASC))) {
			Tools.setOrders(
					paginator,
					orders,
					FollowBudget.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled" + locale.getLanguage());
			Tools.setOrders(
					paginator,
					orders,
					FollowBudget.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled");
		} else {
			Tools.setOrders(
					paginator,
					orders,
					FollowBudget.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled");
			Tools.setOrders(
					paginator,
					orders,
					FollowBudget.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled" + locale.getLanguage());
		}
		// The same two-property ordering, applied to nature labels.
		if (paginator.hasOrder(new PaginationOrder(
				FollowBudget.Attribute.ENTITLED_NATURE,
				PaginationOrderType.ASC))) {
			Tools.setOrders(
					paginator,
					orders,
					FollowBudget.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled" + locale.getLanguage());
			Tools.setOrders(
					paginator,
					orders,
					FollowBudget.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled");
		} else {
			Tools.setOrders(
					paginator,
					orders,
					FollowBudget.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled");
			Tools.setOrders(
					paginator,
					orders,
					FollowBudget.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled" + locale.getLanguage());
		}
		Tools.setOrders(
				paginator,
				orders,
				FollowBudget.Attribute.PART_TYPE,
				"this.partType");
		Tools.setOrders(
				paginator,
				orders,
				FollowBudget.Attribute.DATE_FROM,
				"this.dateFrom");
		Tools.setOrders(
				paginator,
				orders,
				FollowBudget.Attribute.DATE_TO,
				"this.dateTo");

		// List data
		final ProjectionList proList = Projections.projectionList();
		// Aliases match FollowBudget property names for aliasToBean; each label is fetched both in
		// its localized and in its default form.
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("theme.id"), "idTheme");
		proList.add(Projections.property("nature.id"), "idNature");
		proList.add(Projections.property("category.id"), "idCategory");
		proList.add(Projections.property("this.dateFrom"), "dateFrom");
		proList.add(Projections.property("this.dateTo"), "dateTo");
		proList.add(Projections.property("this.amount"), "amountBudget");
		proList.add(Projections.property("this.amountReal"), "amountReal");
		proList.add(Projections.property("this.amountGap"), "amountGap");
		proList.add(Projections.property("this.partType"), "partType");
		proList.add(Projections.property("theme.entitled"), "entitledTheme");
		// The property name is the language code appended to locale.entitled, so a French locale
		// reads nature.locale.entitledfr.
		proList.add(Projections.property("nature.locale.entitled" + locale.getLanguage()), "entitledNature");
		proList.add(Projections.property("nature.locale.entitled"), "entitledNatureDefault");
		proList.add(Projections.property("category.locale.entitled" + locale.getLanguage()), "entitledCategory");
		proList.add(Projections.property("category.locale.entitled"), "entitledCategoryDefault");
		proList.add(Projections.property("subCategory.locale.entitled" + locale.getLanguage()), "entitledSubCategory");
		proList.add(Projections.property("subCategory.locale.entitled"), "entitledSubCategoryDefault");

		// The criteria still carries its filters. The list projection, orders, row transformer and
		// totals are passed alongside it for paging and shaping the rows.
		return Tools.getPaginableList(
				paginator,
				criteria,
				proList,
				orders,
				Transformers.aliasToBean(FollowBudget.class),
				amountBudget);
	}

	/**
	 * @see com.galmelia.home.service.budget.FollowBudgetDao#search(java.util.Date,
	 *      com.galmelia.home.entity.theme.Theme,
	 *      com.galmelia.home.entity.nature.Nature,
	 *      com.galmelia.home.entity.category.Category,
	 *      com.galmelia.home.entity.subcategory.SubCategory,
	 *      com.galmelia.home.entity.model.PartType)
	 */
	@Override
	public List<Long> search(
			final Date date,
			final Theme theme,
			final Nature nature,
			final Category category,
			final SubCategory subCategory,
			final PartType partType) throws ErrorException {
		//BUILD CRITERIA
		//source criteria
		final Criteria criteria = DaoFactory
				.getDaoService()
				.createCriteria(Budget.class);
		// Left joins as in the paginated search, so budgets without these links are still found.
		criteria.createAlias("this.theme", "theme", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.nature", "nature", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.category", "category", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.subCategory", "subCategory", CriteriaSpecification.LEFT_JOIN);
		//criterias
		//date
		if (date != null) {
			// Containment is inclusive at both ends: a budget from day 10 to 20 matches dates 10,
			// 15 and 20 but not 21.
			criteria.add(Restrictions.and(
					Restrictions.le("this.dateFrom", date),
					Restrictions.ge("this.dateTo", date)));
		}
		//theme
		if (theme != null) {
			criteria.add(Restrictions.eq("theme.id", theme.getId()));
		}
		//nature
		if (nature != null) {
			// Only one classification level is applied, checked in the order nature, category,
			// sub-category. Once a higher level is given, the lower ones are ignored.
			criteria.add(Restrictions.eq("nature.id", nature.getId()));
		} else if (category != null) {
			criteria.add(Restrictions.eq("category.id", category.getId()));
		} else if (subCategory != null) {
			criteria.add(Restrictions.eq("subCategory.id", subCategory.getId()));
		}
		//partType
		if (partType != null && !partType.equals(PartType.EMPTY)) {
			criteria.add(Restrictions.eq("this.partType", partType));
		}

		// Only budget ids are projected, so the returned list holds Long ids rather than entities.
		criteria.setProjection(Projections.id());
		return criteria.list();
	}

}
