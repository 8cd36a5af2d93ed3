/*
 * Builds Hibernate criteria queries that return FollowItem rows, either aggregated from
 * expenditure details or read straight from items. Each search method sets up aliases or a root
 * entity, adds optional text and id filters, and collects sort orders for the paginator. It then
 * defines a projection list whose aliases become FollowItem properties through aliasToBean.
 * Tools.getPaginableList receives the paginator, criteria, projections and orders and produces the
 * page. Both searches keep no state and get the DAO service from DaoFactory on each call.
 */
package com.galmelia.home.service.item;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.item.FollowItem;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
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
 * ItemFactory keeps one shared instance of this class, so any field added here would be shared by
 * every caller.
 */
public class FollowItemHibernateImpl implements FollowItemDao {

	/**
	 * Groups prices per item, tier and classification. The filters are optional and are combined
	 * with AND. A null entity, or a brand or title that is empty or only spaces, adds no
	 * restriction.
	 */
	@Override
	public List<FollowItem> searchInExpenditure(Paginator paginator, Tier tier, Nature nature, Category category, SubCategory subCategory, String brand, String entitled, Locale locale)
		throws ErrorException {
		// The query is rooted on Expenditure, so each row starts as one expenditure and the
		// aliases below fan it out to its detail lines.
		Criteria criteria = DaoFactory.getDaoService().createCriteria(Expenditure.class);
		criteria.createAlias("this.expenditureDetails", "expenditureDetail");
		// Left joins on promotions, nature, category and sub-category keep detail lines that lack
		// them. Their projected values come back null, and the promotion min, average and max stay
		// null for a group with no promotion.
		criteria.createAlias("expenditureDetail.promotions", "promotion", Criteria.LEFT_JOIN);
		// Inner joins on item and tier drop any detail line without an item and any expenditure
		// without a tier.
		criteria.createAlias("expenditureDetail.item", "item");
		criteria.createAlias("this.tier", "tiers");
		criteria.createAlias("expenditureDetail.nature", "nature", Criteria.LEFT_JOIN);
		criteria.createAlias("expenditureDetail.category", "category", Criteria.LEFT_JOIN);
		criteria.createAlias("expenditureDetail.subCategory", "subCategory", Criteria.LEFT_JOIN);

		// Only spaces are stripped for the blank test. The filter itself keeps the text as given
		// and matches it anywhere in the brand, ignoring case, so "milk" matches "Whole MILK".
		if (brand != null && !brand.replaceAll(" ", "").equals("")) {
			criteria.add(Restrictions.like("item.brand", "%" + brand + "%").ignoreCase());
		}
		if (entitled != null && !entitled.replaceAll(" ", "").equals("")) {
			criteria.add(Restrictions.like("item.entitled", "%" + entitled + "%").ignoreCase());
		}
		if (tier != null) {
			criteria.add(Restrictions.eq("tiers.id", tier.getId()));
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

		// Each call hands Tools.setOrders one sortable FollowItem attribute and the criteria path
		// to sort on. The two averages use projection aliases instead of entity paths.
		List<Order> orders = new ArrayList<Order>();
		Tools.setOrders(paginator, orders, FollowItem.Attribute.TIERS, "tiers.tierName");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.IMAGE, "item.image");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.ITEM, "item.entitled");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.BRAND, "item.brand");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.QUANTITY, "item.totalQuantity");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.UNIT, "item.unit");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.FORMAT_TYPE, "item.formatType");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.AMOUNT_PRICE_AVG, "amountPriceAvg");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.AMOUNT_PROMO_AVG, "amountPromoAvg");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.IS_PUBLIC, "item.isPublic");
		// The localized title path appends the language code, so Locale.FRENCH gives
		// "category.locale.entitledfr". For an ascending sort on the title, the localized column
		// is ordered first and the default column breaks ties; in every other case the default
		// column is registered first. The same pattern repeats for nature and sub-category.
		if(paginator.hasOrder(new PaginationOrder(FollowItem.Attribute.ENTITLED_CATEGORY, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowItem.Attribute.ENTITLED_CATEGORY, "category.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowItem.Attribute.ENTITLED_CATEGORY, "category.locale.entitled");
		}
		else {
			Tools.setOrders(paginator, orders, FollowItem.Attribute.ENTITLED_CATEGORY, "category.locale.entitled");
			Tools.setOrders(paginator, orders, FollowItem.Attribute.ENTITLED_CATEGORY, "category.locale.entitled" + locale.getLanguage());
		}
		if(paginator.hasOrder(new PaginationOrder(FollowItem.Attribute.ENTITLED_NATURE, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowItem.Attribute.ENTITLED_NATURE, "nature.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowItem.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
		}
		else {
			Tools.setOrders(paginator, orders, FollowItem.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
			Tools.setOrders(paginator, orders, FollowItem.Attribute.ENTITLED_NATURE, "nature.locale.entitled" + locale.getLanguage());
		}
		if(paginator.hasOrder(new PaginationOrder(FollowItem.Attribute.ENTITLED_SUB_CATEGORY, PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowItem.Attribute.ENTITLED_SUB_CATEGORY, "subCategory.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowItem.Attribute.ENTITLED_SUB_CATEGORY, "subCategory.locale.entitled");
		}
		else {
			Tools.setOrders(paginator, orders, FollowItem.Attribute.ENTITLED_SUB_CATEGORY, "subCategory.locale.entitled");
			Tools.setOrders(paginator, orders, FollowItem.Attribute.ENTITLED_SUB_CATEGORY, "subCategory.locale.entitled" + locale.getLanguage());
		}

		// Grouping on item, tier, nature, category, sub-category, image and publicity yields one
		// row per item per tier per classification. item.id is grouped twice because both the id
		// and idItem bean properties take it.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("item.id"), "id");
		proList.add(Projections.groupProperty("tiers.id"), "idTier");
		proList.add(Projections.groupProperty("item.id"), "idItem");
		proList.add(Projections.groupProperty("item.image"), "image");
		proList.add(Projections.groupProperty("nature.id"), "idNature");
		proList.add(Projections.groupProperty("category.id"), "idCategory");
		proList.add(Projections.groupProperty("item.isPublic"), "isPublic");
		proList.add(Projections.groupProperty("subCategory.id"), "idSubCategory");
		// Aliases must match FollowItem property names, since aliasToBean sets each value through
		// the property named by its alias. Renaming an alias or a property on only one side breaks
		// the transform.
		proList.add(Projections.property("tiers.tierName"), "tiers");
		proList.add(Projections.property("tiers.address.city"), "tiersCity");
		proList.add(Projections.property("item.entitled"), "item");
		proList.add(Projections.property("item.brand"), "brand");
		proList.add(Projections.property("item.totalQuantity"), "quantity");
		proList.add(Projections.property("item.unit"), "unit");
		proList.add(Projections.property("item.formatType"), "formatType");
		// Min, average and max are computed separately for detail amounts and promotion amounts
		// within each group. SQL aggregates skip nulls, so detail lines without a promotion do not
		// lower the promotion figures.
		proList.add(Projections.min("expenditureDetail.amount"), "amountPriceMin");
		proList.add(Projections.min("promotion.amount"), "amountPromoMin");
		proList.add(Projections.avg("expenditureDetail.amount"), "amountPriceAvg");
		proList.add(Projections.avg("promotion.amount"), "amountPromoAvg");
		proList.add(Projections.max("expenditureDetail.amount"), "amountPriceMax");
		proList.add(Projections.max("promotion.amount"), "amountPromoMax");
		// Both the localized and the default titles are returned, so a reader of FollowItem can
		// use the default when the localized one is null.
		proList.add(Projections.property("nature.locale.entitled" + locale.getLanguage()), "entitledNature");
		proList.add(Projections.property("nature.locale.entitled"), "entitledNatureDefault");
		proList.add(Projections.property("category.locale.entitled" + locale.getLanguage()), "entitledCategory");
		proList.add(Projections.property("category.locale.entitled"), "entitledCategoryDefault");
		proList.add(Projections.property("subCategory.locale.entitled" + locale.getLanguage()), "entitledSubCategory");
		proList.add(Projections.property("subCategory.locale.entitled"), "entitledSubCategoryDefault");

		return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowItem.class));
	}

	@Override
	public List<FollowItem> search(Paginator paginator, Object... objects) throws ErrorException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Lists items without prices or tier data. The access mode decides which items the current
	 * user sees, and a null mode or any mode not handled below adds no access restriction.
	 */
	@Override
	public List<FollowItem> searchInItem(Paginator paginator, String brand, String entitled, AccessModeType accessModeType)
		throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().createCriteria(Item.class);

		if (accessModeType != null) {
			switch (accessModeType) {
				// EMPTY shows the items the current user first created, plus every public item.
				case EMPTY:
					criteria.add(Restrictions.or(Restrictions.eq("this.idOriginalOwner", SecurityContext.getUserId()), Restrictions.eq("this.isPublic", true)));
					break;
				// ELEMENT_BASE keeps only items with no original owner.
				case ELEMENT_BASE:
					criteria.add(Restrictions.isNull("this.idOriginalOwner"));
					break;
				// ELEMENT_ENTER keeps only the current user's own private items.
				case ELEMENT_ENTER:
					criteria.add(Restrictions.eq("this.isPublic", false));
					criteria.add(Restrictions.eq("this.idOriginalOwner", SecurityContext.getUserId()));
					break;
				default:
					break;
			}
		}

		if (brand != null && !brand.replaceAll(" ", "").equals("")) {
			criteria.add(Restrictions.like("this.brand", "%" + brand + "%").ignoreCase());
		}
		if (entitled != null && !entitled.replaceAll(" ", "").equals("")) {
			criteria.add(Restrictions.like("this.entitled", "%" + entitled + "%").ignoreCase());
		}

		List<Order> orders = new ArrayList<Order>();
		Tools.setOrders(paginator, orders, FollowItem.Attribute.IMAGE, "this.image");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.ITEM, "this.entitled");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.BRAND, "this.brand");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.QUANTITY, "this.totalQuantity");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.UNIT, "this.unit");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.FORMAT_TYPE, "this.formatType");
		Tools.setOrders(paginator, orders, FollowItem.Attribute.IS_PUBLIC, "this.isPublic");

		// Grouping on id gives one row per item. The price, tier and classification properties of
		// FollowItem are not projected, so they keep their default values.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("this.id"), "id");
		proList.add(Projections.groupProperty("this.id"), "idItem");
		proList.add(Projections.groupProperty("this.image"), "image");
		proList.add(Projections.groupProperty("this.isPublic"), "isPublic");
		proList.add(Projections.property("this.entitled"), "item");
		proList.add(Projections.property("this.brand"), "brand");
		proList.add(Projections.property("this.totalQuantity"), "quantity");
		proList.add(Projections.property("this.unit"), "unit");
		proList.add(Projections.property("this.formatType"), "formatType");

		return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowItem.class));
	}
}
