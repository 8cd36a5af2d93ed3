/*
 * Persistence contract for InvoiceDetail that adds one operation: removing the details that belong
 * to an invoice, given its id and PartType.
 */
package com.galmelia.home.service.invoicedetail;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.invoicedetail.InvoiceDetail;
import com.galmelia.home.entity.model.PartType;

public interface InvoiceDetailService extends PersistService<InvoiceDetail>
{
    public void removesCorrespondingToInvoice(Long id, PartType partType) throws ErrorException;

}
