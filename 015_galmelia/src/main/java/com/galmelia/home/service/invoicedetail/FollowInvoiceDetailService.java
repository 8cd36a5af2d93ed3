/*
 * Declares the follow-up service for FollowInvoiceDetail records tied to an InvoiceDetail, adding
 * nothing to FollowService.
 */
package com.galmelia.home.service.invoicedetail;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.invoicedetail.FollowInvoiceDetail;
import com.galmelia.home.entity.invoicedetail.InvoiceDetail;

public interface FollowInvoiceDetailService extends FollowService<FollowInvoiceDetail, InvoiceDetail>
{

}
