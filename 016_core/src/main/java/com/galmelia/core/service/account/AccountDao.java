/*
 * Persistence contract for accounts, typed by the Account subclass it handles. It covers creating
 * an account alone or together with its super admin user, loading accounts by id or for the
 * connected user, searching, updating and removing them, and a few account-level queries.
 */
package com.galmelia.core.service.account;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.user.User;

import java.util.List;

public interface AccountDao<ENTITY extends Account> {


    public void addAccount(ENTITY account)throws ErrorException;
         /**
     * New account with its super admin user
     *
     * @param account
     * @param user
     * @throws ErrorException
     */
    public void addAccount(ENTITY account,  User user) throws ErrorException;


    /**
     * Account of user connected
     */
    public ENTITY getAccount() throws ErrorException;

    public ENTITY getAccountWithoutVerifyAccess(Long idAccount) throws ErrorException;

    public ENTITY getAccount(Long idAccount) throws ErrorException;

    public void removeAccount(ENTITY account)throws ErrorException;

    public List<ENTITY> searchAccounts(String search) throws ErrorException ;

    public void updateAccount(ENTITY account) throws ErrorException;


    /**
     * Takes no account id, so implementations must resolve which account to read from the caller's
     * context.
     */
    public int getMaxUser() throws ErrorException;

    public boolean existAccount(String reference) throws ErrorException;

    /**
     * The id is a primitive long, so a null id cannot be passed.
     */
    public User getSuperAdmin(long idAccount) throws ErrorException;

}
