/*
 * Persist service bound to the InvoiceDetail class, whose bulk removal hands off to the DAO from
 * InvoiceDetailFactory.
 */
package com.galmelia.home.service.invoicedetail;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.invoicedetail.InvoiceDetail;
import com.galmelia.home.entity.model.PartType;

public class InvoiceDetailServiceImpl extends AbstractPersistService<InvoiceDetail> implements InvoiceDetailService{


	public InvoiceDetailServiceImpl() {
		super(InvoiceDetail.class);
	}
	
	@Override
	public void removesCorrespondingToInvoice(Long idInvoice, PartType partType) throws ErrorException {
		// A null invoice id makes the removal a no-op rather than running the delete.
		if(idInvoice!=null)
		InvoiceDetailFactory.getInvoiceDetailDao().removesCorrespondingToInvoice(idInvoice, partType);
	}


}
