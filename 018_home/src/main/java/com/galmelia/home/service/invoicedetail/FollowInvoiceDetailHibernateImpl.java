/*
 * Searches invoice detail rows for a follow-up list, with optional filters on tier, theme, nature,
 * category, sub-category, current immobilization, item, VAT type, part/refund combination,
 * unmargined flag and invoice date range. The method builds one Hibernate Criteria with these
 * filters and runs it first to sum debit and credit over every matching row. It then collects sort
 * orders from the paginator's requested attributes, or uses a default order when none is
 * requested. The same filtered criteria, a row projection, the orders, a FollowInvoiceDetail bean
 * transformer and the totals then go to Tools.getPaginableList, which produces the returned list.
 */
package com.galmelia.home.service.invoicedetail;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;
import com.galmelia.home.entity.invoicedetail.AmountInvoiceDetail;
import com.galmelia.home.entity.invoicedetail.FollowInvoiceDetail;
import com.galmelia.home.entity.invoicedetail.InvoiceDetail;
import com.galmelia.home.entity.invoicedetail.model.InvoiceDetailType;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.journalvat.model.VatType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.RefundType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.nature.model.UnMarginedType;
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

/**
 * Holds no fields, so each call to search works only on its arguments and a Criteria freshly
 * created from DaoFactory's service.
 */
public class FollowInvoiceDetailHibernateImpl implements
		FollowInvoiceDetailDao {

	/**
	 * The filters arrive by position: when objects is non-null it must hold at least twelve
	 * elements in the order tier, theme, nature, category, sub-category, current immobilization,
	 * item, invoice detail type, VAT type, unmargined type, locale, period. A shorter array throws
	 * ArrayIndexOutOfBoundsException and a wrongly typed element throws ClassCastException. A null
	 * element leaves that filter off, and a null array leaves every filter off. The paginator is
	 * dereferenced below, so it must not be null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<FollowInvoiceDetail> search(Paginator paginator,
			Object... objects) throws ErrorException {
		Tier tier = null;
		Theme theme = null;
		Nature nature = null;
		Category category = null;
		SubCategory subCategory = null;
		Item item = null;
		InvoiceDetailType invoiceDetailType = null;
		Locale locale = null;
		Period period = null;
		VatType vatType = null;
		UnMarginedType unMarginedType = null;
		CurrentImmobilization currentImmobilization = null;
		if (objects != null) {
			tier = (Tier) objects[0];
			theme = (Theme) objects[1];
			nature = (Nature) objects[2];
			category = (Category) objects[3];
			subCategory = (SubCategory) objects[4];
			currentImmobilization = (CurrentImmobilization) objects[5];
			item = (Item) objects[6];
			invoiceDetailType = (InvoiceDetailType) objects[7];
			vatType = (VatType) objects[8];
			unMarginedType = (UnMarginedType) objects[9];
			locale = (Locale) objects[10];
			period = (Period) objects[11];
		}

		// Defaulting here lets the later locale.getLanguage() calls, which build the localized
		// property names, run without a null check.
		if (locale == null) {
			locale = Locale.ROOT;
		}
		// Tri-state: null means the unmargined flag is not filtered. Only the two listed enum
		// values set it, so any other UnMarginedType value also leaves it null.
		Boolean unBoolean = null;
		if (unMarginedType != null) {
			switch (unMarginedType) {
			case NO_UNMARGINED:
				unBoolean = false;
				break;
			case UNMARGINED:
				unBoolean = true;
				break;
			default:
				break;
			}
		}
		// The tier alias uses Hibernate's default inner join, so details without a tier never
		// appear. Every other alias is a left join, so a detail that lacks a theme, nature,
		// category, sub-category, item or immobilization still matches, and its projected fields
		// for that link come back null.
		Criteria criteria = DaoFactory.getDaoService().createCriteria(
				InvoiceDetail.class);

		criteria.createAlias("this.tier", "tier");
		criteria.createAlias("this.currentImmobilization",
				"currentImmobilization", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.theme", "theme",
				CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.nature", "nature",
				CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.category",
				"category", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.subCategory",
				"subCategory", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("this.item", "item",
				CriteriaSpecification.LEFT_JOIN);

		// The date filter applies only when both bounds are set, and both bounds are inclusive. A
		// period with only one end applies no date restriction at all.
		if (period != null && period.getDateBeginning() != null
				&& period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("this.dateInvoice", period
					.getDateBeginning()));
			criteria.add(Restrictions.le("this.dateInvoice", period.getDateEnd()));
		}
		if (unBoolean != null)
			criteria.add(Restrictions.eq("nature.unmargined", unBoolean));
		// Each entity filter compares the joined alias's id with the argument's id, so only the
		// argument's identifier matters, not the rest of its state.
		if (currentImmobilization != null)
			criteria.add(Restrictions.eq("currentImmobilization.id",
					currentImmobilization.getId()));
		if (tier != null)
			criteria.add(Restrictions
					.eq("tier.id", tier.getId()));
		if (theme != null)
			criteria.add(Restrictions.eq("theme.id",
					theme.getId()));
		if (nature != null)
			criteria.add(Restrictions.eq("nature.id",
					nature.getId()));
		if (category != null)
			criteria.add(Restrictions.eq("category.id",
					category.getId()));
		if (subCategory != null)
			criteria.add(Restrictions.eq("subCategory.id",
					subCategory.getId()));
		if (item != null)
			criteria.add(Restrictions.eq("item.id",
					item.getId()));
		// Only VatType.IMMO filters, and it matches both IMMO and CURRENT_IMMO rows. Any other VAT
		// type value applies no VAT restriction.
		if (vatType != null && vatType.equals(VatType.IMMO))
			criteria.add(Restrictions.or(Restrictions.eq("this.vatType", VatType.IMMO),
					Restrictions.eq("this.vatType",
							VatType.CURRENT_IMMO)));
		// A null type or InvoiceDetailType.EMPTY leaves part and refund type unfiltered. Each case
		// adds one combined restriction on partType and refundType.
		if (invoiceDetailType != null
				&& !invoiceDetailType.equals(InvoiceDetailType.EMPTY))
			switch (invoiceDetailType) {
			case EXPENDITURE_ALL:
				// Expenditure side overall: expenditure or tax parts with no refund, plus income
				// parts refunded as INCOME_EXPENDITURE or as TAXE. This equals the union of the
				// EXPENDITURE_AND_TAXE, REFUND_INCOME and REFUND_TAXE cases below.
				criteria.add(Restrictions.or(
						Restrictions.or(
								Restrictions.and(
										Restrictions.or(Restrictions.eq("this.partType",
												PartType.EXPENDITURE),
												Restrictions.eq("this.partType",
														PartType.TAXE)),
										Restrictions.eq("this.refundType",
												RefundType.EMPTY)),
								Restrictions.and(
										Restrictions.eq("this.partType",
												PartType.INCOME),
										Restrictions.eq("this.refundType",
												RefundType.INCOME_EXPENDITURE))),
						Restrictions.and(Restrictions.eq("this.partType",
								PartType.INCOME), Restrictions.eq("this.refundType",
								RefundType.TAXE))));
				break;
			case EXPENDITURE:
				criteria.add(Restrictions.and(
						Restrictions.eq("this.partType",
								PartType.EXPENDITURE),
						Restrictions.eq("this.refundType",
								RefundType.EMPTY)));
				break;
			case TAXE:
				criteria.add(Restrictions.and(
						Restrictions.eq("this.partType",
								PartType.TAXE),
						Restrictions.eq("this.refundType",
								RefundType.EMPTY)));
				break;
			case EXPENDITURE_AND_TAXE:
				criteria.add(Restrictions.and(
						Restrictions.or(
								Restrictions.eq("this.partType",
										PartType.EXPENDITURE),
								Restrictions.eq("this.partType",
										PartType.TAXE)),
						Restrictions.eq("this.refundType",
								RefundType.EMPTY)));
				break;
			case REFUND_INCOME:
				criteria.add(Restrictions.and(
						Restrictions.eq("this.partType",
								PartType.INCOME),
						Restrictions.eq("this.refundType",
								RefundType.INCOME_EXPENDITURE)));
				break;
			case INCOME_ALL:
				// Income side overall: income parts with no refund, plus expenditure or tax parts
				// refunded as INCOME_EXPENDITURE or TAXE. This equals the union of the INCOME and
				// REFUND_EXPENDITURE_AND_TAXE cases.
				criteria.add(Restrictions.or(Restrictions.and(Restrictions.eq(
						"this.partType",
						PartType.INCOME), Restrictions.eq("this.refundType", RefundType.EMPTY)),

				Restrictions.and(Restrictions.or(Restrictions.eq("this.partType", PartType.EXPENDITURE),
						Restrictions.eq("this.partType",
								PartType.TAXE)), Restrictions.or(Restrictions
						.eq("this.refundType",
								RefundType.INCOME_EXPENDITURE), Restrictions.eq(
						"this.refundType",
						RefundType.TAXE)))));
				break;
			case INCOME:
				criteria.add(Restrictions.and(
						Restrictions.eq("this.partType",
								PartType.INCOME),
						Restrictions.eq("this.refundType",
								RefundType.EMPTY)));
				break;
			// Unlike REFUND_EXPENDITURE_AND_TAXE, this case accepts only the EXPENDITURE part
			// type, with either refund type.
			case REFUND_EXPENDITURE:
				criteria.add(Restrictions.and(
						Restrictions.eq("this.partType",
								PartType.EXPENDITURE),
						Restrictions.or(
								Restrictions.eq("this.refundType",
										RefundType.INCOME_EXPENDITURE),
								Restrictions.eq("this.refundType",
										RefundType.TAXE))));
				break;
			case REFUND_EXPENDITURE_AND_TAXE:
				criteria.add(Restrictions.and(
						Restrictions.or(
								Restrictions.eq("this.partType",
										PartType.EXPENDITURE),
								Restrictions.eq("this.partType",
										PartType.TAXE)),
						Restrictions.or(
								Restrictions.eq("this.refundType",
										RefundType.INCOME_EXPENDITURE),
								Restrictions.eq("this.refundType",
										RefundType.TAXE))));
				break;
			// A tax refund is matched on the INCOME part type with a TAXE refund, not on the TAXE
			// part type.
			case REFUND_TAXE:
				criteria.add(Restrictions.and(
						Restrictions.eq("this.partType",
								PartType.INCOME),
						Restrictions.eq("this.refundType",
								RefundType.TAXE)));
				break;
			default:
				break;
			}
		// The totals run before any paging or ordering is set, so they cover every row matching
		// the filters. For example, three matching rows with debits 10, 20 and 5 give a debit
		// total of 35 even when a page shows one row. The aliases "debit" and "credit" must match
		// AmountInvoiceDetail property names for aliasToBean to fill them. Under SQL, a sum over
		// no rows is null.
		ProjectionList proListAmount = Projections.projectionList();
		proListAmount.add(Projections.sum("this.debit"), "debit");
		proListAmount.add(Projections.sum("this.credit"), "credit");
		criteria.setProjection(proListAmount);
		criteria.setResultTransformer(Transformers
				.aliasToBean(AmountInvoiceDetail.class));
		AmountInvoiceDetail amountInvoiceDetail = (AmountInvoiceDetail) criteria
				.uniqueResult();

		// Each call links a paginator sort attribute to the query property path used to sort by
		// it.
		List<Order> orders = new ArrayList<Order>();
		Tools.setOrders(paginator, orders,
				FollowInvoiceDetail.Attribute.PART_TYPE, "this.partType");
		Tools.setOrders(paginator, orders,
				FollowInvoiceDetail.Attribute.REFUND_TYPE, "this.refundType");
		Tools.setOrders(paginator, orders,
				FollowInvoiceDetail.Attribute.NUMBER_INVOICE, "this.numberInvoice");
		Tools.setOrders(paginator, orders,
				FollowInvoiceDetail.Attribute.AMOUNT_INVOICE, "this.amountInvoice");
		Tools.setOrders(paginator, orders,
				FollowInvoiceDetail.Attribute.CREDIT, "this.credit");
		Tools.setOrders(paginator, orders,
				FollowInvoiceDetail.Attribute.DEBIT, "this.debit");
		// Localized labels live in per-language properties named by appending
		// locale.getLanguage(), alongside an unsuffixed default label. For an ascending request
		// the localized column is added before the default one. For any other case the two calls
		// are swapped, so the order the two columns reach the list depends on the requested
		// direction.
		if (paginator.hasOrder(new PaginationOrder(
				FollowInvoiceDetail.Attribute.ENTITLED_CATEGORY,
				PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders,
					FollowInvoiceDetail.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders,
					FollowInvoiceDetail.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled");
			
		} else {
			Tools.setOrders(paginator, orders,
					FollowInvoiceDetail.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled");
			Tools.setOrders(paginator, orders,
					FollowInvoiceDetail.Attribute.ENTITLED_CATEGORY,
					"category.locale.entitled" + locale.getLanguage());
	
		}
		Tools.setOrders(paginator, orders,
				FollowInvoiceDetail.Attribute.TIER_NAME, "tier.tierName");
		Tools.setOrders(paginator, orders,
				FollowInvoiceDetail.Attribute.DATE_INVOICE, "this.dateInvoice");
		if (paginator.hasOrder(new PaginationOrder(
				FollowInvoiceDetail.Attribute.ENTITLED_NATURE,
				PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders,
					FollowInvoiceDetail.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders,
					FollowInvoiceDetail.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders,
					FollowInvoiceDetail.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled");
			Tools.setOrders(paginator, orders,
					FollowInvoiceDetail.Attribute.ENTITLED_NATURE,
					"nature.locale.entitled" + locale.getLanguage());
		}
		if (paginator.hasOrder(new PaginationOrder(
				FollowInvoiceDetail.Attribute.ENTITLED_SUB_CATEGORY,
				PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders,
					FollowInvoiceDetail.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders,
					FollowInvoiceDetail.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders,
					FollowInvoiceDetail.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled");
			Tools.setOrders(paginator, orders,
					FollowInvoiceDetail.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled" + locale.getLanguage());
		}
		Tools.setOrders(paginator, orders,
				FollowInvoiceDetail.Attribute.ENTITLED_THEME, "theme.entitled");
		Tools.setOrders(paginator, orders,
				FollowInvoiceDetail.Attribute.ITEM, "item.entitled");
		Tools.setOrders(paginator, orders,
				FollowInvoiceDetail.Attribute.UNMARGINED, "nature.unmargined");
		Tools.setOrders(paginator, orders,
				FollowInvoiceDetail.Attribute.ENTITLED_CURRENT_IMMOBILIZATION,
				"currentImmobilization.entitled");
		// With no requested order, rows sort by invoice date and then by id. The unique id breaks
		// ties between equal dates, which keeps the row order stable from one page to the next.
		if (!Tools.containsOrders(paginator)) {
			orders.add(Order.asc("this.dateInvoice"));
			orders.add(Order.asc("this.id"));
		}

		// Every alias here must match a FollowInvoiceDetail property, because the rows are built
		// by aliasToBean.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"),
				"id");
		proList.add(Projections.property("currentImmobilization.entitled"),
				"entitledCurrentImmobilization");
		proList.add(
				Projections.property("this.numberInvoice"),
				"numberInvoice");
		proList.add(Projections.property("this.refundType"), "refundType");
		proList.add(
				Projections.property("this.partType"),
				"partType");
		proList.add(
				Projections.property("this.idInvoice"),
				"idInvoice");
		proList.add(
				Projections.property("this.idDetail"),
				"idDetail");
		proList.add(Projections.property("tier.tierName"),
				"tierName");
		proList.add(Projections.property("tier.address.city"),
				"tierCity");
		proList.add(Projections.property("item.entitled"),
				"item");
		proList.add(Projections.property("item.brand"),
				"brand");
		proList.add(
				Projections.property("this.amountInvoice"),
				"amountInvoice");
		proList.add(Projections.property("this.debit"),
				"debit");
		proList.add(Projections.property("this.credit"),
				"credit");
		proList.add(
				Projections.property("this.dateInvoice"),
				"dateInvoice");
		proList.add(Projections.property("theme.entitled"),
				"entitledTheme");
		// Both the localized label and the unsuffixed default label are projected into separate
		// properties, so the bean carries a fallback when the localized one is empty. Category and
		// sub-category below follow the same pattern.
		proList.add(
				Projections.property("nature.locale.entitled" + locale.getLanguage()),
				"entitledNature");
		proList.add(
				Projections.property("nature.locale.entitled"),
				"entitledNatureDefault");
		proList.add(
				Projections.property("nature.unmargined"),
				"unmargined");
		proList.add(
				Projections.property("category.locale.entitled" + locale.getLanguage()),
				"entitledCategory");
		proList.add(
				Projections.property("category.locale.entitled"),
				"entitledCategoryDefault");

		proList.add(
				Projections.property("subCategory.locale.entitled"
						+ locale.getLanguage()),
				"entitledSubCategory");
		proList.add(
				Projections.property("subCategory.locale.entitled"),
				"entitledSubCategoryDefault");

		// The filtered criteria, the row projection, the collected orders, the bean transformer
		// and the precomputed totals all go to the paginator helper, whose result is returned as
		// the list of follow-up rows.
		return (List<FollowInvoiceDetail>) Tools.getPaginableList(paginator,
				criteria, proList, orders,
				Transformers.aliasToBean(FollowInvoiceDetail.class),
				amountInvoiceDetail);
	}

}
