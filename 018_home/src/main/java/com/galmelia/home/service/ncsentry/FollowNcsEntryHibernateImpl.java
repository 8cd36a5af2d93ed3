/*
 * Builds Hibernate Criteria queries over NcsEntry rows, filters them, groups them and sums their
 * amounts, then maps each aliased projection row onto a FollowNcsEntry bean. The seven-argument
 * search adds only the filters whose arguments are set, groups by part type and idNcs, and picks
 * label columns by analysis type. The two-argument search applies fixed filters and groups by part
 * type, refund type and nature labels. Both searches return null when no locale is given, since
 * the locale picks the label columns.
 */
package com.galmelia.home.service.ncsentry;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.model.UnMarginedType;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.ncsentry.FollowNcsEntry;
import com.galmelia.home.entity.ncsentry.NcsEntry;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.List;
import java.util.Locale;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowNcsEntryHibernateImpl implements FollowNcsEntryDao {

	@Override
	public List<FollowNcsEntry> search(Paginator paginator, Object... arg)
			throws ErrorException {
		return null;
	}
	
	/**
	 * Each filter applies only when its argument is non-null and, for enums, not EMPTY. One result
	 * row stands for one (partType, idNcs) pair: amount is summed and most other columns take
	 * their minimum.
	 */
	@Override
	public List<FollowNcsEntry> search(Period period, PartType partType, NcsAnalyseType ncsAnalyseType, Long idParent, Theme theme, UnMarginedType unmargined, Locale locale) throws ErrorException {
		if (locale == null)
			return null;
		Criteria criteria = DaoFactory.getDaoService().createCriteria(NcsEntry.class);
		// Left joins keep entries that have no nature, category or subcategory. The aliases are
		// needed by the label projections, the orderings and the unmargined filter further down.
		criteria.createAlias("this.nature", "nature", Criteria.LEFT_JOIN);
		criteria.createAlias("this.category", "category", Criteria.LEFT_JOIN);
		criteria.createAlias("this.subCategory", "subCategory", Criteria.LEFT_JOIN);
		// Both bounds are needed, and both are inclusive. A period with only a start date adds no
		// date filter at all.
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("this.dateNcsEntry", period.getDateBeginning()));
			criteria.add(Restrictions.le("this.dateNcsEntry", period.getDateEnd()));
		}
		if(partType != null && partType.equals(PartType.EMPTY) == false) {
			criteria.add(Restrictions.eq("this.partType", partType));
		}
		if(ncsAnalyseType != null && ncsAnalyseType.equals(NcsAnalyseType.EMPTY) == false) {
			criteria.add(Restrictions.eq("this.ncsAnalyseType", ncsAnalyseType));
		}
		if(idParent != null) {
			criteria.add(Restrictions.eq("this.idParent", idParent));
		}
		if (theme != null && theme.getId() != null) {
			criteria.add(Restrictions.eq("this.theme.id", theme.getId()));
		}
		if (unmargined != null && unmargined.equals(UnMarginedType.EMPTY) == false) {
			Boolean unBoolean = null;
			// NO_UNMARGINED compares nature.unmargined with false and UNMARGINED with true. EMPTY
			// never reaches this switch.
			switch (unmargined) {
			case NO_UNMARGINED:
				unBoolean = false;
				break;
			case UNMARGINED:
				unBoolean = true;
				break;
			}
			criteria.add(Restrictions.eq("nature.unmargined", unBoolean));
		}
		// Each alias must match a FollowNcsEntry property name, because aliasToBean sets the bean
		// properties by alias.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.min("this.id"), "id");
		proList.add(Projections.sum("this.amount"), "amount");
		proList.add(Projections.groupProperty("this.partType"), "partType");
		proList.add(Projections.min("this.dateNcsEntry"), "dateNcsEntry");
		proList.add(Projections.property("this.ncsAnalyseType"), "ncsAnalyseType");
		proList.add(Projections.min("this.idDetail"), "idDetail");
		proList.add(Projections.min("this.idInvoice"), "idInvoice");
		// Grouping uses partType together with idNcs. For example, three entries sharing both
		// values with amounts 10, 5 and 2 give one bean with amount 17 and the smallest of their
		// ids.
		proList.add(Projections.groupProperty("this.idNcs"), "idNcs");
		proList.add(Projections.min("this.idParent"), "idParent");
		criteria.addOrder(Order.asc("this.partType"));
		// Switching on a null enum throws NullPointerException, so null is mapped to EMPTY. EMPTY
		// adds no label columns and no label or accountant ordering.
		if (ncsAnalyseType == null) {
			ncsAnalyseType = NcsAnalyseType.EMPTY;
		}
		switch (ncsAnalyseType) {
		case NATURE:
			// The label column name comes from the locale's language code: a locale with language
			// "fr" reads "nature.locale.entitledfr". The unsuffixed label goes into
			// entitledDefault.
			proList.add(Projections.property("nature.locale.entitled" + locale.getLanguage()), "entitled");
			proList.add(Projections.property("nature.locale.entitled"), "entitledDefault");
			proList.add(Projections.property("nature.nAccountant"), "nAccountant");
			break;
		case CATEGORY:
			proList.add(Projections.property("category.locale.entitled" + locale.getLanguage()), "entitled");
			proList.add(Projections.property("category.locale.entitled"), "entitledDefault");
			proList.add(Projections.property("category.nAccountant"), "nAccountant");
			break;
		case SUB_CATEGORY:
			proList.add(Projections.property("subCategory.locale.entitled" + locale.getLanguage()), "entitled");
			proList.add(Projections.property("subCategory.locale.entitled"), "entitledDefault");
			proList.add(Projections.property("subCategory.nAccountant"), "nAccountant");
		}
		// These orderings follow the partType ordering added above. SARL_EDITION sorts by
		// accountant number, and every other type sorts by the localized label, then by the
		// default label.
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION:
			switch (ncsAnalyseType) {
			case NATURE:
				criteria.addOrder(Order.asc("nature.nAccountant"));
				break;
			case CATEGORY:
				criteria.addOrder(Order.asc("category.nAccountant"));
				break;
			case SUB_CATEGORY:
				criteria.addOrder(Order.asc("subCategory.nAccountant"));
				break;
			}
			break;
		default:
			switch (ncsAnalyseType) {
			case NATURE:
				criteria.addOrder(Order.asc("nature.locale.entitled" + locale.getLanguage()));
				criteria.addOrder(Order.asc("nature.locale.entitled"));
				break;
			case CATEGORY:
				criteria.addOrder(Order.asc("category.locale.entitled" + locale.getLanguage()));
				criteria.addOrder(Order.asc("category.locale.entitled"));
				break;
			case SUB_CATEGORY:
				criteria.addOrder(Order.asc("subCategory.locale.entitled" + locale.getLanguage()));
				criteria.addOrder(Order.asc("subCategory.locale.entitled"));
				break;
			}
			break;
		}
		criteria.setProjection(proList);
		// Without the transformer, list() would return Object arrays instead of FollowNcsEntry
		// beans.
		criteria.setResultTransformer(Transformers.aliasToBean(FollowNcsEntry.class));
		return criteria.list();
	}

	@Override
	public List<FollowNcsEntry> search(Period period, Locale locale) throws ErrorException {
		if (locale == null)
			return null;
		Criteria criteria = DaoFactory.getDaoService().createCriteria(NcsEntry.class);
		criteria.createAlias("this.nature", "nature", Criteria.LEFT_JOIN);
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
			criteria.add(Restrictions.ge("this.dateNcsEntry", period.getDateBeginning()));
			criteria.add(Restrictions.le("this.dateNcsEntry", period.getDateEnd()));
		}
		// The nested ors match rows whose partType is any of EXPENDITURE, INCOME or TAXE.
		criteria.add(Restrictions.or(Restrictions.or(Restrictions.eq("this.partType", PartType.EXPENDITURE), Restrictions.eq("this.partType", PartType.INCOME)), Restrictions.eq("this.partType", PartType.TAXE)));
		criteria.add(Restrictions.eq("this.ncsAnalyseType", NcsAnalyseType.NATURE));
		criteria.add(Restrictions.eq("nature.unmargined", false));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.min("this.id"), "id");
		proList.add(Projections.sum("this.amount"), "amount");
		proList.add(Projections.groupProperty("this.partType"), "partType");
		proList.add(Projections.groupProperty("this.refundType"), "refundType");
		proList.add(Projections.min("this.dateNcsEntry"), "dateNcsEntry");
		proList.add(Projections.property("this.ncsAnalyseType"), "ncsAnalyseType");
		proList.add(Projections.min("this.idDetail"), "idDetail");
		proList.add(Projections.min("this.idInvoice"), "idInvoice");
		proList.add(Projections.min("this.idNcs"), "idNcs");
		proList.add(Projections.min("this.idParent"), "idParent");
		// Both label columns are grouped, so entries whose nature labels are equal fall into one
		// row per part type and refund type.
		proList.add(Projections.groupProperty("nature.locale.entitled" + locale.getLanguage()), "entitled");
		proList.add(Projections.groupProperty("nature.locale.entitled"), "entitledDefault");
		proList.add(Projections.property("nature.nAccountant"), "nAccountant");
		// Sorting uses the default label first and the localized one second, the reverse of the
		// order used by the other search.
		criteria.addOrder(Order.asc("nature.locale.entitled"));
		criteria.addOrder(Order.asc("nature.locale.entitled" + locale.getLanguage()));
		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(FollowNcsEntry.class));
		return criteria.list();
	}
}
