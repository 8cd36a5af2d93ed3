/*
 * Runs Hibernate queries for NCS entries through the session and criteria from DaoFactory's DAO
 * service. It offers a bulk HQL delete by invoice and part type, and a criteria query that sums
 * amounts.
 */
package com.galmelia.home.service.ncsentry;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.ncsentry.NcsEntry;

import java.util.Date;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class NcsEntryHibernateImpl implements NcsEntryDao {

	@Override
	public void removesCorrespondingToInvoice(Long idInvoice, PartType partType) throws ErrorException {
		// The bulk delete removes rows without loading them. partType must be non-null because its
		// ordinal is bound, so the order of the PartType constants decides which rows match.
		DaoFactory.getDaoService().getSession()
		.createQuery("delete NcsEntry where idInvoice = :idInvoice and partType=:partType")
		.setLong("idInvoice", idInvoice)
		.setInteger("partType", partType.ordinal())
		.executeUpdate();
	}

	@Override
	public double calculateAmount(Date dateFrom, Date dateTo, PartType partType, Long idTheme, Long idNcs,
			NcsAnalyseType ncsAnalyseType) throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().createCriteria(NcsEntry.class);
		// Unless part type, both dates, a non-EMPTY analysis type and an NCS id are all given, the
		// query never runs and 0 is returned; only the theme filter is optional.
		if (partType != null && dateFrom != null && dateTo != null && ncsAnalyseType != null && ncsAnalyseType.equals(NcsAnalyseType.EMPTY) == false && idNcs != null) {
			// Both date bounds are inclusive, so an entry dated exactly dateTo is counted.
			criteria.add(Restrictions.ge("this.dateNcsEntry", dateFrom));
			criteria.add(Restrictions.le("this.dateNcsEntry", dateTo));
			criteria.add(Restrictions.eq("this.partType", partType));
			criteria.add(Restrictions.eq("this.ncsAnalyseType", ncsAnalyseType));
			if (idTheme != null)
				criteria.add(Restrictions.eq("this.theme.id", idTheme));
			criteria.add(Restrictions.eq("this.idNcs", idNcs));
			criteria.setProjection(Projections.sum("this.amount"));
			// The sum is null when no row matches, which is why 0 is the fallback; entries of 10.5
			// and 4.5 in range give 15.0.
			Double amount = (Double) criteria.uniqueResult();
			if (amount != null)
				return amount;
			return 0;
		}
		return 0;
	}

}
