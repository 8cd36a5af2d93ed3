/*
 * Holds the transfer module's singletons, each created once when the class initialises and
 * returned by its getter.
 */
package com.galmelia.home.service.transfer;

public class TransferFactory {

    private static TransferService theTransferService = new TransferServiceImpl();

    public static TransferService getTransferService() {
        return theTransferService;
    }

    /**
     * Its constructor is empty and it reads the DAO through the getter on each call, so the order
     * of these field initialisers does not matter.
     */
    private static FollowTransferService theFollowTransferService = new FollowTransferServiceImpl();

    public static FollowTransferService getFollowTransferService() {
        return theFollowTransferService;
    }

    private static FollowTransferDao theFollowTransferDao = new FollowTranferHibernateImpl();

    public static FollowTransferDao getFollowTransferDao() {
        return theFollowTransferDao;
    }

}
