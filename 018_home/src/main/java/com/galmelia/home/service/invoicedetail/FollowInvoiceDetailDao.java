/*
 * Follow-record data access for invoice details, adding nothing beyond FollowDao.
 */
package com.galmelia.home.service.invoicedetail;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.invoicedetail.FollowInvoiceDetail;

public interface FollowInvoiceDetailDao extends
		FollowDao<FollowInvoiceDetail> {

}
