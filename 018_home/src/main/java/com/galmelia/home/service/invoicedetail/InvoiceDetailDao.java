/*
 * Data access contract for bulk-deleting the invoice detail rows that belong to one invoice and
 * part type.
 */
package com.galmelia.home.service.invoicedetail;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.model.PartType;

public interface InvoiceDetailDao {
	public void removesCorrespondingToInvoice(Long idInvoice, PartType partType)
			throws ErrorException;

}
