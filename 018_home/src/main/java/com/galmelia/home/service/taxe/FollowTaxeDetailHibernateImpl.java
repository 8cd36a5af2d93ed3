/*
 * Searches taxes joined to their details, giving one row per detail, filtered by an optional
 * period and by an optional tier, theme, nature, category and sub-category. The same Criteria is
 * used twice. It first runs with a sum projection that yields an AmountTaxeDetail of detail
 * totals. It is then handed to Tools.getPaginableList with a row projection, a list of orders and
 * those totals, and that call builds the returned list. Each localized label is read from a
 * property whose name ends with the locale's language code and also from a default property.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.taxe.AmountTaxeDetail;
import com.galmelia.home.entity.taxe.FollowTaxeDetail;
import com.galmelia.home.entity.taxe.Taxe;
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

public class FollowTaxeDetailHibernateImpl implements FollowTaxeDetailDao {

	@Override
	public List<FollowTaxeDetail> search(Paginator paginator, Object... objects) throws ErrorException {

		// objects
		Tier tier = null;
		Theme theme = null;
		Nature nature = null;
		Category category = null;
		SubCategory subCategory = null;
		Locale locale = null;
		Period period = null;

		if (objects != null) {
			tier = (Tier) objects[0];
			theme = (Theme) objects[1];
			nature = (Nature) objects[2];
			category = (Category) objects[3];
			subCategory = (SubCategory) objects[4];
			locale = (Locale) objects[5];
			period = (Period) objects[6];
		}

		if (locale == null) {
			// A missing locale becomes Locale.ROOT so that the getLanguage() calls building
			// property names never run on null.
			locale = Locale.ROOT;
		}

		// join type 1: left outer join
		Criteria criteria = DaoFactory.getDaoService().createCriteria(Taxe.class);
		// Aliases without a join type are inner joins, so a tax with no detail or no tier is
		// dropped. The four lookups on the detail are left outer joins, so details lacking a
		// theme, nature, category or sub-category still appear, with nulls in those columns.
		criteria.createAlias("this.taxeDetails", "taxeDetail");
		criteria.createAlias("this.tier", "tier");
		criteria.createAlias("taxeDetail.theme", "theme", 1);
		criteria.createAlias("taxeDetail.nature", "nature", 1);
		criteria.createAlias("taxeDetail.category", "category", 1);
		criteria.createAlias("taxeDetail.subCategory", "subCategory", 1);

		// The period applies only when both bounds are set, and both bounds are inclusive. A
		// period missing either bound filters nothing.
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("this.dateTaxe", period.getDateBeginning()));
			criteria.add(Restrictions.le("this.dateTaxe", period.getDateEnd()));
		}

		// Lookup filters compare ids on the joined alias, so a theme filter, for example, also
		// drops details that have no theme.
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

		// Calcul des montants
		ProjectionList proListAmount = Projections.projectionList();
		proListAmount.add(Projections.sum("taxeDetail.amount"), "detail");
		proListAmount.add(Projections.sum("taxeDetail.amountTotalTTC"), "detailTtc");

		// The totals are taken before orders are built and without any paging here, so they sum
		// the detail amount and the TTC amount over every matching detail. aliasToBean maps the
		// aliases detail and detailTtc onto AmountTaxeDetail properties of the same names.
		criteria.setProjection(proListAmount);
		criteria.setResultTransformer(Transformers.aliasToBean(AmountTaxeDetail.class));
		AmountTaxeDetail amountTaxeDetail = (AmountTaxeDetail) criteria.uniqueResult();

		List<Order> orders = new ArrayList<Order>();
		Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.NUMBER_INVOICE, "numberInvoice");
		Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.AMOUNT, "this.amount");
		Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.AMOUNT_DETAIL, "taxeDetail.amount");
		Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.AMOUNT_TTC, "this.amountTTC");
		Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.AMOUNT_DETAIL_TTC, "taxeDetail.amountTotalTTC");
		// For each localized label, the order of the two setOrders calls decides which path is
		// added first. When an ascending sort is requested, the language path comes first, e.g.
		// category.locale.entitledfr for French before category.locale.entitled. Otherwise the
		// default path comes first.
		if (paginator.hasOrder(new PaginationOrder(FollowTaxeDetail.Attribute.ENTITLED_CATEGORY,
				PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_CATEGORY, "category.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_CATEGORY, "category.locale.entitled");
			Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled" + locale.getLanguage());
		}
		Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.TIER_NAME, "tier.tierName");
		Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.DATE_TAXE, "this.dateTaxe");
		if (paginator
				.hasOrder(new PaginationOrder(FollowTaxeDetail.Attribute.ENTITLED_NATURE, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
			Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled" + locale.getLanguage());
		}
		if (paginator.hasOrder(
				new PaginationOrder(FollowTaxeDetail.Attribute.ENTITLED_SUB_CATEGORY, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled");
			Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled" + locale.getLanguage());
		}
		Tools.setOrders(paginator, orders, FollowTaxeDetail.Attribute.ENTITLED_THEME, "theme.entitled");
		// When the paginator carries no orders, rows fall back to ascending tax date.
		if (!Tools.containsOrders(paginator)) {
			orders.add(Order.asc("this.dateTaxe"));
		}

		// Aliases must match FollowTaxeDetail property names for aliasToBean. Each localized label
		// is projected twice, once from the language-suffixed property and once from the default,
		// so both values reach the bean.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.numberInvoice"), "numberInvoice");
		proList.add(Projections.property("taxeDetail.id"), "idDetail");
		proList.add(Projections.property("tier.tierName"), "tierName");
		proList.add(Projections.property("tier.address.city"), "tierCity");
		proList.add(Projections.property("this.amount"), "amount");
		proList.add(Projections.property("taxeDetail.amount"), "amountDetail");
		proList.add(Projections.property("this.amountTTC"), "amountTTC");
		proList.add(Projections.property("taxeDetail.amountTotalTTC"), "amountDetailTtc");
		proList.add(Projections.property("this.dateTaxe"), "dateTaxe");
		proList.add(Projections.property("theme.entitled"), "entitledTheme");
		proList.add(Projections.property("nature.locale.entitled" + locale.getLanguage()), "entitledNature");
		proList.add(Projections.property("nature.locale.entitled"), "entitledNatureDefault");
		proList.add(Projections.property("category.locale.entitled" + locale.getLanguage()), "entitledCategory");
		proList.add(Projections.property("category.locale.entitled"), "entitledCategoryDefault");
		proList.add(Projections.property("subCategory.locale.entitled" + locale.getLanguage()), "entitledSubCategory");
		proList.add(Projections.property("subCategory.locale.entitled"), "entitledSubCategoryDefault");

		return Tools.getPaginableList(paginator, criteria, proList, orders,
				Transformers.aliasToBean(FollowTaxeDetail.class), amountTaxeDetail);
	}
}
