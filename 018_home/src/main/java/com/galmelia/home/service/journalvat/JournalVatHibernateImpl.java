package com.galmelia.home.service.journalvat;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.model.PartType;

/**
 * Implementation of the management of simple database access object on a vat
 * journal
 * 
 */
public class JournalVatHibernateImpl implements JournalVatDao {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removesCorrespondingToInvoice(Long idInvoice, PartType partType)
			throws ErrorException {
		DaoFactory
				.getDaoService()
				.getSession()
				.createQuery(
						"delete JournalVat where idInvoice = :idInvoice and partType=:partType")
				.setLong("idInvoice", idInvoice).setInteger("partType",
						partType.ordinal()).executeUpdate();

	}

}
