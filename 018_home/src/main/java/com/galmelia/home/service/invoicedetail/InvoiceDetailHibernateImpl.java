/*
 * Deletes invoice details with one HQL bulk statement on the current session, without loading the
 * entities.
 */
package com.galmelia.home.service.invoicedetail;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.model.PartType;

public class InvoiceDetailHibernateImpl implements InvoiceDetailDao {

	@Override
	public void removesCorrespondingToInvoice(Long idInvoice, PartType partType)
			throws ErrorException {
		// partType is bound by its ordinal, so it must be non-null and rows match by enum
		// position.
		DaoFactory
				.getDaoService()
				.getSession()
				.createQuery(
						"delete InvoiceDetail where idInvoice = :idInvoice and partType=:partType")
				.setLong("idInvoice", idInvoice)
				.setInteger("partType", partType.ordinal()).executeUpdate();
	}

}
