/*
 * Plugs invoice details into the shared follow-service logic by supplying three hooks: a fresh
 * InvoiceDetail, the invoice detail persist service, and the follow DAO. The last two are the
 * shared instances held by InvoiceDetailFactory.
 */
package com.galmelia.home.service.invoicedetail;

import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.invoicedetail.FollowInvoiceDetail;
import com.galmelia.home.entity.invoicedetail.InvoiceDetail;

public class FollowInvoiceDetailServiceImpl extends
		AbstractFollowService<FollowInvoiceDetail, InvoiceDetail> implements
		FollowInvoiceDetailService {

	/**
	 * Package-private, so instances are created only within this package, as InvoiceDetailFactory
	 * does.
	 */
	FollowInvoiceDetailServiceImpl() {
	}

	@Override
	public InvoiceDetail getInstance() {
		return new InvoiceDetail();
	}

	@SuppressWarnings("unchecked")
	public PersistService<InvoiceDetail> getPersistService() {
		return (PersistService<InvoiceDetail>) InvoiceDetailFactory.getInvoiceDetailService();
	}

	public FollowDao<FollowInvoiceDetail> getFollowDao() {
		return InvoiceDetailFactory.getFollowInvoiceDetailDao();
	}

}
