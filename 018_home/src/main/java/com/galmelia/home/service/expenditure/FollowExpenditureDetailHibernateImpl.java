/*
 * Builds the Hibernate Criteria query behind a paginated listing of expenditure detail lines. Each
 * row is one detail joined to its expenditure and tier, plus its optional theme, nature, category,
 * subcategory and item. search reads eight positional filters and restricts the criteria. It then
 * runs a sum query over the filtered rows for the detail totals, collects sort orders and a column
 * projection, and hands criteria, projection, orders and totals to Tools.getPaginableList. The
 * same Criteria object serves both steps, so every restriction is added before the sum query runs.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.expenditure.AmountExpenditureDetail;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.FollowExpenditureDetail;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;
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
 * Holds no fields; all query state lives in the Criteria built inside each call to search.
 */
public class FollowExpenditureDetailHibernateImpl implements FollowExpenditureDetailDao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.galmelia.core.service.FollowDao#search(com.galmelia.core.entity.pagination.Paginator,
	 * java.lang.Object[])
	 */
	@Override
	public List<FollowExpenditureDetail> search(Paginator paginator, Object... objects) throws ErrorException {
		// Filters default to null, so a null objects array yields a search over all expenditure
		// details with no filter applied.
		Tier tier = null;
		Theme theme = null;
		Nature nature = null;
		Category category = null;
		SubCategory subCategory = null;
		Item item = null;
		Locale locale = null;
		Period period = null;

		// The array is positional, from index 0 tier to index 7 period, and a null entry means no
		// filter; a non-null array shorter than eight throws ArrayIndexOutOfBoundsException, and a
		// wrongly typed entry throws ClassCastException.
		if (objects != null) {
			tier = (Tier) objects[0];
			theme = (Theme) objects[1];
			nature = (Nature) objects[2];
			category = (Category) objects[3];
			subCategory = (SubCategory) objects[4];
			item = (Item) objects[5];
			locale = (Locale) objects[6];
			period = (Period) objects[7];
		}

		// locale.getLanguage() is appended to property paths below, so a missing locale falls back
		// to Locale.ROOT rather than failing with a NullPointerException; with Locale.FRENCH the
		// category label path becomes category.locale.entitledfr.
		if (locale == null) {
			locale = Locale.ROOT;
		}

		Criteria criteria = DaoFactory.getDaoService().createCriteria(Expenditure.class);

		// expenditureDetails and tier are inner joins, so expenditures without a detail line or a
		// tier never appear, and each matched detail yields its own row that repeats the
		// expenditure's own amounts.
		criteria.createAlias("this.expenditureDetails", "expenditureDetail");
		criteria.createAlias("this.tier", "tier");
		// Left joins keep detail lines whose theme, nature, category, subcategory or item is
		// unset; the projected labels for those come back null.
		criteria.createAlias("expenditureDetail.theme", "theme", Criteria.LEFT_JOIN);
		criteria.createAlias("expenditureDetail.nature", "nature", Criteria.LEFT_JOIN);
		criteria.createAlias("expenditureDetail.category", "category", Criteria.LEFT_JOIN);
		criteria.createAlias("expenditureDetail.subCategory", "subCategory", Criteria.LEFT_JOIN);
		criteria.createAlias("expenditureDetail.item", "item", Criteria.LEFT_JOIN);

		// The date range applies only when both bounds are present, and both ends are inclusive
		// through ge and le.
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("this.dateExpenditure", period.getDateBeginning()));
			criteria.add(Restrictions.le("this.dateExpenditure", period.getDateEnd()));
		}

		// Each filter compares ids only, so the passed entity just needs its id set.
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

		if (subCategory != null) {
			criteria.add(Restrictions.eq("subCategory.id", subCategory.getId()));
		}

		if (item != null) {
			criteria.add(Restrictions.eq("item.id", item.getId()));
		}

		// The sums run with no paging, so they cover every row matching the restrictions above
		// rather than one page; uniqueResult yields a single AmountExpenditureDetail whose detail
		// and detailTtc properties receive the two sums by alias.
		ProjectionList proListAmount = Projections.projectionList();
		proListAmount.add(Projections.sum("expenditureDetail.amountTotal"), "detail");
		proListAmount.add(Projections.sum("expenditureDetail.amountTotalTTC"), "detailTtc");
		criteria.setProjection(proListAmount);
		criteria.setResultTransformer(Transformers.aliasToBean(AmountExpenditureDetail.class));
		AmountExpenditureDetail amountExpenditureDetail = (AmountExpenditureDetail) criteria.uniqueResult();

		// Each setOrders call links one paginator attribute to a criteria property path, and those
		// paths must use the aliases created above.
		List<Order> orders = new ArrayList<Order>();

		Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.NUMBER_INVOICE, "numberInvoice");
		Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.AMOUNT, "this.amount");
		Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.AMOUNT_TTC, "this.amountTTC");
		Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.AMOUNT_DETAIL, "expenditureDetail.amountTotal");
		Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.AMOUNT_DETAIL_TTC, "expenditureDetail.amountTotalTTC");
		// Localized labels have two columns. When the paginator holds an ascending order on this
		// attribute, the language-specific column is registered before the default one; otherwise
		// the default goes first. Nature and subcategory repeat the same pattern.
		if (paginator.hasOrder(new PaginationOrder(FollowExpenditureDetail.Attribute.ENTITLED_CATEGORY, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_CATEGORY, "category.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_CATEGORY, "category.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_CATEGORY, "category.locale.entitled");
			Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_CATEGORY, "category.locale.entitled" + locale.getLanguage());
		}
		Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.TIER_NAME, "tier.tierName");
		Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.DATE_EXPENDITURE, "this.dateExpenditure");
		if (paginator.hasOrder(new PaginationOrder(FollowExpenditureDetail.Attribute.ENTITLED_NATURE, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_NATURE, "nature.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
			Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_NATURE, "nature.locale.entitled" + locale.getLanguage());
		}
		if (paginator.hasOrder(new PaginationOrder(FollowExpenditureDetail.Attribute.ENTITLED_SUB_CATEGORY, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_SUB_CATEGORY, "subCategory.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_SUB_CATEGORY, "subCategory.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_SUB_CATEGORY, "subCategory.locale.entitled");
			Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_SUB_CATEGORY, "subCategory.locale.entitled" + locale.getLanguage());
		}
		Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ENTITLED_THEME, "theme.entitled");
		Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.ITEM, "item.entitled");
		Tools.setOrders(paginator, orders, FollowExpenditureDetail.Attribute.REFUND_TYPE, "this.refundType");

		// With no order requested, rows fall back to ascending expenditure date.
		if (!Tools.containsOrders(paginator)) {
			orders.add(Order.asc("this.dateExpenditure"));
		}

		// aliasToBean fills FollowExpenditureDetail by alias name, so each alias here must match a
		// property of that class; nature, category and subcategory each project both the
		// language-specific and the default label under separate aliases.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.numberInvoice"), "numberInvoice");
		proList.add(Projections.property("expenditureDetail.id"), "idDetail");
		proList.add(Projections.property("tier.tierName"), "tierName");
		proList.add(Projections.property("tier.address.city"), "tierCity");
		proList.add(Projections.property("item.entitled"), "item");
		proList.add(Projections.property("item.brand"), "brand");
		proList.add(Projections.property("this.amount"), "amount");
		proList.add(Projections.property("expenditureDetail.amountTotal"), "amountDetail");
		proList.add(Projections.property("this.amountTTC"), "amountTTC");
		proList.add(Projections.property("expenditureDetail.amountTotalTTC"), "amountDetailTtc");
		proList.add(Projections.property("this.dateExpenditure"), "dateExpenditure");
		proList.add(Projections.property("theme.entitled"), "entitledTheme");
		proList.add(Projections.property("nature.locale.entitled" + locale.getLanguage()), "entitledNature");
		proList.add(Projections.property("nature.locale.entitled"), "entitledNatureDefault");
		proList.add(Projections.property("category.locale.entitled" + locale.getLanguage()), "entitledCategory");
		proList.add(Projections.property("category.locale.entitled"), "entitledCategoryDefault");
		proList.add(Projections.property("subCategory.locale.entitled" + locale.getLanguage()), "entitledSubCategory");
		proList.add(Projections.property("subCategory.locale.entitled"), "entitledSubCategoryDefault");
		proList.add(Projections.property("this.refundType"), "refundType");

		// The criteria still carries every restriction set above and is passed with the row
		// projection, orders, bean transformer and the precomputed totals.
		return Tools.<FollowExpenditureDetail> getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowExpenditureDetail.class), amountExpenditureDetail);
	}

}
