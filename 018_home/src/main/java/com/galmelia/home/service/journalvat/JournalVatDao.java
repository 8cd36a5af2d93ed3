package com.galmelia.home.service.journalvat;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.model.PartType;

/**
 * Interface representing the behavior of database access object for manages
 * journal vat.
 * 
 */
public interface JournalVatDao {

	/**
	 * Remove journal vat correspond at idInvoice and a partType
	 * 
	 * @param idInvoice
	 *            id of the invoice
	 * @param partType
	 *            part type
	 * @throws ErrorException
	 *             if an error occurs at database
	 */
	void removesCorrespondingToInvoice(Long idInvoice, PartType partType)
			throws ErrorException;

}
