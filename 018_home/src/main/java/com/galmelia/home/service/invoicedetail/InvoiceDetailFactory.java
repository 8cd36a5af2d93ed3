/*
 * Holds one shared instance each of the invoice detail service, its DAO, the follow service and
 * the follow DAO. They are created in declaration order when the class is first loaded, and every
 * getter returns that same instance.
 */
package com.galmelia.home.service.invoicedetail;

public class InvoiceDetailFactory {

	private static InvoiceDetailService theInvoiceDetailService = new InvoiceDetailServiceImpl();

	public static InvoiceDetailService getInvoiceDetailService() {
		return theInvoiceDetailService;
	}

	private static InvoiceDetailDao theInvoiceDetailDao = new InvoiceDetailHibernateImpl();

	public static InvoiceDetailDao getInvoiceDetailDao() {
		return theInvoiceDetailDao;
	}

	private static FollowInvoiceDetailService theFollowInvoiceDetailService = new FollowInvoiceDetailServiceImpl();

	public static FollowInvoiceDetailService getFollowInvoiceDetailService() {
		return theFollowInvoiceDetailService;
	}

	private static FollowInvoiceDetailDao theFollowInvoiceDetailDao = new FollowInvoiceDetailHibernateImpl();

	public static FollowInvoiceDetailDao getFollowInvoiceDetailDao() {
		return theFollowInvoiceDetailDao;
	}

}
