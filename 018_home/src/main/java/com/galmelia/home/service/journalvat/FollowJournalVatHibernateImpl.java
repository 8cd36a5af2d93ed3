/*
 * Reads VAT journal entries for the follow-up screen through Hibernate criteria queries on
 * JournalVat. search turns optional filters into restrictions, sums the amount columns into an
 * AmountJournalVat, then passes the same criteria with a per-row projection and sort orders to
 * Tools.getPaginableList, which returns FollowJournalVat beans. getAmountJournalVat computes the
 * same sums, filtered only by a date period. The search criteria object is shared across both
 * steps, so the totals and the rows see the same restrictions and joins.
 */
package com.galmelia.home.service.journalvat;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.journalvat.AmountJournalVat;
import com.galmelia.home.entity.journalvat.FollowJournalVat;
import com.galmelia.home.entity.journalvat.JournalVat;
import com.galmelia.home.entity.journalvat.model.JournalVatType;
import com.galmelia.home.entity.journalvat.model.VatDateType;
import com.galmelia.home.entity.journalvat.model.VatPartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.vat.Vat;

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
 * Data access object behind FollowJournalVatDao, built once as a static instance in
 * JournalVatFactory, so it holds no state of its own between calls.
 */
public class FollowJournalVatHibernateImpl implements FollowJournalVatDao {

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<FollowJournalVat> search(Paginator paginator, Object... objects)
			throws ErrorException {
		// Defaults used when objects is null: no entity filters, the EMPTY value of each enum
		// (which means no filter below) and Locale.ROOT for the localized label columns.
		Period period = null;
		Tier tiers = null;
		Theme theme = null;
		Nature nature = null;
		Category category = null;
		SubCategory subCategory = null;
		Vat vat = null;
		JournalVatType journalVatType = JournalVatType.EMPTY;
		VatDateType vatDateType = VatDateType.EMPTY;
		VatPartType vatPartType = VatPartType.EMPTY;
		Locale locale = Locale.ROOT;
		// Positional contract: when objects is non-null it must hold at least eleven entries in
		// this exact order, Tier, Theme, Nature, Category, SubCategory, Vat, JournalVatType,
		// VatDateType, VatPartType, Locale, Period. A shorter array throws
		// ArrayIndexOutOfBoundsException and a misplaced type throws ClassCastException. Entries
		// may be null except the Locale, because locale.getLanguage() is called later without a
		// check.
		if (objects != null) {
			tiers = (Tier) objects[0];
			theme = (Theme) objects[1];
			nature = (Nature) objects[2];
			category = (Category) objects[3];
			subCategory = (SubCategory) objects[4];
			vat = (Vat) objects[5];
			journalVatType = (JournalVatType) objects[6];
			vatDateType = (VatDateType) objects[7];
			vatPartType = (VatPartType) objects[8];
			locale = (Locale) objects[9];
			period = (Period) objects[10];
		}

		final Criteria criteria = DaoFactory.getDaoService().createCriteria(JournalVat.class);

		// Aliases used by the filters, sort orders and projections below. tier, vat and
		// vat.country are inner joins, so entries lacking any of them are left out. theme, nature,
		// category and subCategory are left joins, so entries without them are kept and their
		// projected values come back null.
		criteria.createAlias("this.tier", "tiers");
		criteria.createAlias("this.theme", "theme", Criteria.LEFT_JOIN);
		criteria.createAlias("this.vat", "vat");
		criteria.createAlias("vat.country", "country");
		criteria.createAlias("this.nature", "nature", Criteria.LEFT_JOIN);
		criteria.createAlias("this.category", "category", Criteria.LEFT_JOIN);
		criteria.createAlias("this.subCategory", "subCategory", Criteria.LEFT_JOIN);

		// The date filter needs both bounds; if either is null, no date restriction applies. Both
		// bounds are inclusive.
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("this.dateVat", period.getDateBeginning()));
			criteria.add(Restrictions.le("this.dateVat", period.getDateEnd()));
		}

		// A null or EMPTY value means no filter; the same rule holds for the part type and the
		// journal type below.
		if (vatDateType != null && !vatDateType.equals(VatDateType.EMPTY)) {
			criteria.add(Restrictions.eq("this.vatDateType", vatDateType));
		}

		if (vatPartType != null && !vatPartType.equals(VatPartType.EMPTY)) {
			criteria.add(Restrictions.eq("this.vatPartType", vatPartType));
		}

		if (journalVatType != null && !journalVatType.equals(JournalVatType.EMPTY)) {
			// Two choices widen the match. COLLECTED also selects DEDUCTIBLE_TO_BE_REPAID, DOM and
			// INTRA entries, and DEDUCTIBLE also selects DEDUCTIBLE_ON_IMMO and REGUL_ON_COLLECTED
			// entries. The other listed cases match exactly one type. A value that reaches default
			// adds no type restriction.
			switch (journalVatType) {
				case COLLECTED:
					criteria.add(Restrictions.or(Restrictions.or(
							Restrictions.eq("this.journalVatType", JournalVatType.COLLECTED),
							Restrictions.eq("this.journalVatType", JournalVatType.DEDUCTIBLE_TO_BE_REPAID)),
							Restrictions.or(Restrictions.eq("this.journalVatType", JournalVatType.DOM),
									Restrictions.eq("this.journalVatType", JournalVatType.INTRA))));
					break;
				case DEDUCTIBLE_TO_BE_REPAID:
					criteria.add(Restrictions.eq("this.journalVatType", JournalVatType.DEDUCTIBLE_TO_BE_REPAID));
					break;
				case DOM:
					criteria.add(Restrictions.eq("this.journalVatType", JournalVatType.DOM));
					break;
				case DEDUCTIBLE:
					criteria.add(Restrictions.or(
							Restrictions.or(
									Restrictions.eq("this.journalVatType", JournalVatType.DEDUCTIBLE),
									Restrictions.eq("this.journalVatType", JournalVatType.DEDUCTIBLE_ON_IMMO)),
							Restrictions.eq("this.journalVatType", JournalVatType.REGUL_ON_COLLECTED)));
					break;
				case DEDUCTIBLE_ON_IMMO:
					criteria.add(Restrictions.eq("this.journalVatType", JournalVatType.DEDUCTIBLE_ON_IMMO));
					break;
				case REGUL_ON_COLLECTED:
					criteria.add(Restrictions.eq("this.journalVatType", JournalVatType.REGUL_ON_COLLECTED));
					break;
				default:
					break;
			}
		}
		// Entity filters compare identifiers through the join aliases, so only the id of each
		// passed object matters, not its other fields.
		if (tiers != null) {
			criteria.add(Restrictions.eq("tiers.id", tiers.getId()));
		}

		if (vat != null) {
			criteria.add(Restrictions.eq("vat.id", vat.getId()));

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

		if (theme != null) {
			criteria.add(Restrictions.eq("theme.id", theme.getId()));
		}

		// Totals over every filtered entry, not just the current page. Each alias must match a
		// property of AmountJournalVat for aliasToBean to set it. Where no entry matches, SQL SUM
		// yields null, so the fields come back null rather than zero.
		final ProjectionList proListAmount = Projections.projectionList();
		proListAmount.add(Projections.sum("this.ca"), "ca");
		proListAmount.add(Projections.sum("this.collected"), "collected");
		proListAmount.add(Projections.sum("this.deductible"), "deductible");
		proListAmount.add(Projections.sum("this.immobilization"), "immobilization");
		proListAmount.add(Projections.sum("this.debit"), "debit");
		proListAmount.add(Projections.sum("this.credit"), "credit");
		proListAmount.add(Projections.sum("this.vat196BaseHt"), "vat196BaseHt");
		proListAmount.add(Projections.sum("this.vat55BaseHt"), "vat55BaseHt");
		proListAmount.add(Projections.sum("this.vat85BaseHt"), "vat85BaseHt");
		proListAmount.add(Projections.sum("this.vat21BaseHt"), "vat21BaseHt");
		proListAmount.add(Projections.sum("this.vat196VatToPaid"), "vat196VatToPaid");
		proListAmount.add(Projections.sum("this.vat55VatToPaid"), "vat55VatToPaid");
		proListAmount.add(Projections.sum("this.vat85VatToPaid"), "vat85VatToPaid");
		proListAmount.add(Projections.sum("this.vat21VatToPaid"), "vat21VatToPaid");
		proListAmount.add(Projections.sum("this.acquiIntraBaseHt"), "acquiIntraBaseHt");
		proListAmount.add(Projections.sum("this.acquiIntraBaseHtVatToPaid"), "acquiIntraBaseHtVatToPaid");
		proListAmount.add(Projections.sum("this.regulBaseHt"), "regulBaseHt");
		proListAmount.add(Projections.sum("this.vatReducToReversVatToPaid"), "vatReducToReversVatToPaid");
		proListAmount.add(Projections.sum("this.propertyDeductibleVatToPaid"), "propertyDeductibleVatToPaid");
		proListAmount.add(Projections.sum("this.othersPropertyAndServicesVatToPaid"),
				"othersPropertyAndServicesVatToPaid");
		proListAmount.add(Projections.sum("this.othersVatToReducVatToPaid"), "othersVatToReducVatToPaid");
		criteria.setProjection(proListAmount);
		criteria.setResultTransformer(Transformers.aliasToBean(AmountJournalVat.class));

		// Runs the aggregate query now and yields the single totals row, before the criteria is
		// reused for the row listing.
		final AmountJournalVat amountJournalVat = (AmountJournalVat) criteria.uniqueResult();

		final List<Order> orders = new ArrayList<Order>();

		// Each call pairs a FollowJournalVat sort attribute with the criteria path it stands for.
		// Paths that go through theme, tiers or vat depend on the aliases created above.
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.DEBIT, "this.debit");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.CREDIT, "this.credit");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.AMOUNT_INVOICE_HT, "this.amountInvoiceHt");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.AMOUNT_VAT, "this.amountVat");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.DATE_VAT, "this.dateVat");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.NUMBER_INVOICE, "this.numberInvoice");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.THEME, "theme.entitled");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.TIER, "tiers.tierName");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.VAT_RATE, "vat.rate");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.VAT_DATE_TYPE, "this.vatDateType");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.VAT_PART_TYPE, "this.vatPartType");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.JOURNAL_VAT_TYPE, "this.journalVatType");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.VAT_TYPE, "this.vatType");
		Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.VAT_LOCALIZATION_TYPE,
				"this.vatLocalizationType");

		// Category labels have two columns: the language-specific one, built by appending the
		// locale language to the path (a French locale gives category.locale.entitledfr), and the
		// default one. When the paginator asks for an ascending sort, the localized column is
		// passed first; otherwise the default column is passed first. The nature and sub-category
		// blocks below follow the same pattern.
		if (paginator.hasOrder(new PaginationOrder(FollowJournalVat.Attribute.ENTITLED_CATEGORY,
				PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.ENTITLED_CATEGORY, "category.locale.entitled"
					+ locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.ENTITLED_CATEGORY, "category.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.ENTITLED_CATEGORY, "category.locale.entitled");
			Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.ENTITLED_CATEGORY, "category.locale.entitled"
					+ locale.getLanguage());
		}
		// Same two-column ordering as for category, applied to the nature label.
		if (paginator.hasOrder(new PaginationOrder(FollowJournalVat.Attribute.ENTITLED_NATURE,
				PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.ENTITLED_NATURE, "nature.locale.entitled"
					+ locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.ENTITLED_NATURE, "nature.locale.entitled");
			Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.ENTITLED_NATURE, "nature.locale.entitled"
					+ locale.getLanguage());

		}
		// Same two-column ordering as for category, applied to the sub-category label.
		if (paginator.hasOrder(new PaginationOrder(FollowJournalVat.Attribute.ENTITLED_SUB_CATEGORY,
				PaginationOrderType.ASC))) {
			Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled" + locale.getLanguage());
			Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled");
		} else {
			Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled");
			Tools.setOrders(paginator, orders, FollowJournalVat.Attribute.ENTITLED_SUB_CATEGORY,
					"subCategory.locale.entitled" + locale.getLanguage());
		}

		// When the paginator carries no sort at all, rows fall back to ascending VAT date so the
		// paging order stays stable.
		if (!Tools.containsOrders(paginator)) {
			orders.add(Order.asc("this.dateVat"));
		}

		// Row projection for the listing. Each alias must name a FollowJournalVat property,
		// because aliasToBean maps the columns by alias. theme, tier and vatRate hold flattened
		// labels taken from the joined entities, not the entities themselves.
		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.amountInvoiceHt"), "amountInvoiceHt");
		proList.add(Projections.property("this.debit"), "debit");
		proList.add(Projections.property("this.vatPartType"), "vatPartType");
		proList.add(Projections.property("this.credit"), "credit");
		proList.add(Projections.property("this.amountVat"), "amountVat");
		proList.add(Projections.property("this.dateVat"), "dateVat");
		proList.add(Projections.property("this.vatLocalizationType"), "vatLocalizationType");
		proList.add(Projections.property("this.vatType"), "vatType");
		proList.add(Projections.property("this.journalVatType"), "journalVatType");
		proList.add(Projections.property("this.numberInvoice"), "numberInvoice");
		proList.add(Projections.property("theme.entitled"), "theme");
		proList.add(Projections.property("tiers.tierName"), "tier");
		proList.add(Projections.property("vat.rate"), "vatRate");
		proList.add(Projections.property("this.vatDateType"), "vatDateType");
		// Reads the city from the tier address component through the tiers alias; it is null when
		// the address or its city is absent.
		proList.add(Projections.property("tiers.address.city"), "tierCity");
		// Both the locale-specific label and the default label are projected for nature, category
		// and sub-category, so the bean receives each of them side by side.
		proList.add(Projections.property("nature.locale.entitled" + locale.getLanguage()), "entitledNature");
		proList.add(Projections.property("nature.locale.entitled"), "entitledNatureDefault");
		proList.add(Projections.property("category.locale.entitled" + locale.getLanguage()), "entitledCategory");
		proList.add(Projections.property("category.locale.entitled"), "entitledCategoryDefault");
		proList.add(Projections.property("subCategory.locale.entitled" + locale.getLanguage()), "entitledSubCategory");
		proList.add(Projections.property("subCategory.locale.entitled"), "entitledSubCategoryDefault");

		// Hands the already-filtered criteria, the row projection, the orders and the bean
		// transformer to Tools.getPaginableList, together with the totals computed earlier, which
		// produces the returned list.
		return Tools.getPaginableList(paginator, criteria, proList, orders,
				Transformers.aliasToBean(FollowJournalVat.class), amountJournalVat);

	}

	/**
	 * Computes the same sums as search using the same aliases, so the same AmountJournalVat bean
	 * fits. It creates no joins and applies no filter other than the optional period; with a null
	 * period or missing bounds it totals every JournalVat entry.
	 */
	@Override
	public AmountJournalVat getAmountJournalVat(Period period) throws ErrorException {
		final Criteria criteria = DaoFactory.getDaoService().createCriteria(JournalVat.class);

		// As in search, both bounds must be present, and they are applied inclusively.
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("this.dateVat", period.getDateBeginning()));
			criteria.add(Restrictions.le("this.dateVat", period.getDateEnd()));
		}

		final ProjectionList proListAmount = Projections.projectionList();
		proListAmount.add(Projections.sum("this.ca"), "ca");
		proListAmount.add(Projections.sum("this.collected"), "collected");
		proListAmount.add(Projections.sum("this.deductible"), "deductible");
		proListAmount.add(Projections.sum("this.immobilization"), "immobilization");
		proListAmount.add(Projections.sum("this.debit"), "debit");
		proListAmount.add(Projections.sum("this.credit"), "credit");
		proListAmount.add(Projections.sum("this.vat196BaseHt"), "vat196BaseHt");
		proListAmount.add(Projections.sum("this.vat55BaseHt"), "vat55BaseHt");
		proListAmount.add(Projections.sum("this.vat85BaseHt"), "vat85BaseHt");
		proListAmount.add(Projections.sum("this.vat21BaseHt"), "vat21BaseHt");
		proListAmount.add(Projections.sum("this.vat196VatToPaid"), "vat196VatToPaid");
		proListAmount.add(Projections.sum("this.vat55VatToPaid"), "vat55VatToPaid");
		proListAmount.add(Projections.sum("this.vat85VatToPaid"), "vat85VatToPaid");
		proListAmount.add(Projections.sum("this.vat21VatToPaid"), "vat21VatToPaid");
		proListAmount.add(Projections.sum("this.acquiIntraBaseHt"), "acquiIntraBaseHt");
		proListAmount.add(Projections.sum("this.acquiIntraBaseHtVatToPaid"), "acquiIntraBaseHtVatToPaid");
		proListAmount.add(Projections.sum("this.regulBaseHt"), "regulBaseHt");
		proListAmount.add(Projections.sum("this.vatReducToReversVatToPaid"), "vatReducToReversVatToPaid");
		proListAmount.add(Projections.sum("this.propertyDeductibleVatToPaid"), "propertyDeductibleVatToPaid");
		proListAmount.add(Projections.sum("this.othersPropertyAndServicesVatToPaid"),
				"othersPropertyAndServicesVatToPaid");
		proListAmount.add(Projections.sum("this.othersVatToReducVatToPaid"), "othersVatToReducVatToPaid");
		criteria.setProjection(proListAmount);
		criteria.setResultTransformer(Transformers.aliasToBean(AmountJournalVat.class));

		// Returns a single aggregate row; its fields are null when no entry matches the period.
		return (AmountJournalVat) criteria.uniqueResult();
	}
}
