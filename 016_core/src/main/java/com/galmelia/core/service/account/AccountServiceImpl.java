/*
 * Account service that runs SecurityContext role checks before most account reads and writes, and
 * lets a manager switch into another account and back. Creation and update gather validation
 * message keys into a Result instead of throwing, and call the account DAO to write only when that
 * list is empty. validate throws for an account that is missing, has no access, is deleted, is in
 * maintenance or is not activated. A null account passes only for anonymous users.
 * connectToAccount stores an Access on the manager's own persisted User, resetConnectToAccount
 * clears it, and both then invalidate the security context.
 */
package com.galmelia.core.service.account;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.service.user.UserFactory;
import com.galmelia.core.service.verify.VerifyServiceFactory;
import com.galmelia.core.tools.ToolsServer;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class AccountServiceImpl extends AbstractPersistService<Account> implements AccountService<Account> {
    
    public AccountServiceImpl() {
        super(Account.class);
    }
    
    @Override
    public Result add(final Account entity) throws ErrorException {
        // Account creation is handled by add(Account, User) below; this single-argument form
        // always throws.
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public Account get() throws ErrorException {
        return AccountFactory.getAccountDao().getAccount();
    }
    
    @Override
    public Account get(final Long id) throws ErrorException {
        SecurityContext.validateRole(Role.MANAGER);
        return AccountFactory.getAccountDao().getAccountWithoutVerifyAccess(id);
    }
    
    @Override
    public int getMaxUser() throws ErrorException {
        return AccountFactory.getAccountDao().getMaxUser();
    }
    
    @Override
    public Result update(final Account account) throws ErrorException {
        Result<Account> result = new Result<>();
        ArrayList<MessageKey> listError = new ArrayList<>();
        
        // When validateRole returns false, nothing is verified or written, and the Result carries
        // an empty message list and no account.
        if (SecurityContext.validateRole(Role.MANAGER)) {
            listError = this.verify(account);
            Account accountInBdd = this.get(account.getId());
            // The Result holds the stored account as read before the update, not the submitted
            // one.
            result.setResult(accountInBdd);
            
            // The reference uniqueness check runs only when the reference changes. Saving an
            // account with its own unchanged reference, for example "A1" stored and "A1"
            // submitted, therefore does not raise "error.reference.exist".
            if (account != null && accountInBdd != null && !accountInBdd.getReference().equals(account.getReference())) {
                if (this.existAccount(account.getReference())) {
                    listError.add(new MessageKey("error.reference.exist"));
                }
            }
            if (listError.isEmpty()) {
                AccountFactory.getAccountDao().updateAccount(account);
            }
        }
        result.setMessageKeys(listError);
        return result;
    }
    
    @Override
    public void validate(final Account accountCore, final User user) throws ErrorException {
        // A null account is accepted only for a user with the ANONYMOUS role. Any other user gets
        // an ErrorException.
        if (accountCore == null) {
            if (!user.hasRole(Role.ANONYMOUS)) {
                throw new ErrorException("No account defined");
            }
        } else {
            // The checks run in this order and the first failure throws. A deleted account is
            // therefore reported as deleted even if it is also in maintenance.
            if (accountCore.getAccess() == null) {
                throw new ErrorException("Account has no access");
            } else if (accountCore.getAccess().getDateDeletion() != null) {
                throw new ErrorException("Account deleted");
            } else if (accountCore.isMaintenance()) {
                throw new ErrorException("Account in maintenance... Waiting..");
            } else if (!accountCore.isActivated()) {
                throw new ErrorException("Account is not activated.");
            }
        }
    }
    
    public Result add(final Account account, final User user) throws ErrorException {
        Result<Account> result = new Result<>();
        ArrayList<MessageKey> listError = new ArrayList<>();
        if (SecurityContext.validateRole(Role.MANAGER)) {
            
            // Account, reference and user errors are collected into one list, so the caller
            // receives every problem from a single call.
            listError.addAll(this.verify(account));
            if (this.existAccount(account.getReference())) {
                listError.add(new MessageKey("error.reference.exist"));
            }
            
            listError.addAll(this.verify(user));
            
            if (listError.isEmpty()) {
                // The new user becomes SUPER_ADMIN and its password is replaced by the encoded
                // form before the DAO stores the account and the user together.
                user.addRole(Role.SUPER_ADMIN);
                user.setPassword(ToolsServer.getInstance().getEncodedPassword(user.getPassword()));
                AccountFactory.getAccountDao().addAccount(account, user);
            }
        }
        result.setMessageKeys(listError);
        return result;
    }
    
    @Override
    public ArrayList<MessageKey> verify(final Account account) throws ErrorException {
        // Verifying requires the manager role. A null account yields the single key
        // "error.account" instead of reaching the verify service.
        SecurityContext.validateRole(Role.MANAGER);
        ArrayList<MessageKey> listError = new ArrayList<>();
        listError.addAll(this.verifySimple(account));
        return listError;
    }
    
    private ArrayList<MessageKey> verifySimple(final Account account) throws ErrorException {
        ArrayList<MessageKey> listError = new ArrayList<>();
        if (account == null) {
            listError.add(new MessageKey("error.account"));
        } else {
            listError.addAll(VerifyServiceFactory.getVerifyService().verify(account));
        }
        return listError;
    }
    
    private List<MessageKey> verify(final User user) throws ErrorException {
        // The list returned by the user service is appended to directly, so password and
        // duplicate-login errors follow the field errors.
        List<MessageKey> listError = UserFactory.getUserService().verify(user);
        
        // verify password
        listError.addAll(UserFactory.getUserService().verifyPassword(user));
        
        if (UserFactory.getUserService().existUser(user.getLogin())) {
            listError.add(new MessageKey("error.login.exist"));
        }
        return listError;
    }
    
    private boolean existAccount(final String reference) throws ErrorException {
        return AccountFactory.getAccountDao().existAccount(reference);
    }
    
    @Override
    public org.hibernate.Session getSession() throws ErrorException {
        return DaoFactory.getDaoService().getGalmeliaSession();
    }
    
    public void connectToAccount(final long id) throws ErrorException {
        SecurityContext.validateRoleManager();
        // The manager is reloaded by id from the Galmelia session, so the role test below reads
        // persisted roles rather than the cached security user.
        Criteria criteria = DaoFactory.getDaoService().getGalmeliaSession().createCriteria(User.class);
        criteria.add(Restrictions.eq("id", SecurityContext.getUserManager().getId()));
        User user = (User) criteria.uniqueResult();
        if (user != null && user.getRoles().contains(Role.MANAGER)) {
            Account account = AccountFactory.getAccountDao().getAccountWithoutVerifyAccess(id);
            // An unknown id leaves the user unchanged, but the context is still invalidated below.
            if (account != null) {
                Access access = new Access();
                access.setIdAccount(account.getId());
                access.setIdOwner(user.getId());
                user.setAccess(access);
                DaoFactory.getDaoService().getGalmeliaSession().merge(user);
            }
            // The security context is invalidated whether or not an account was found, once the
            // user has a MANAGER role.
            SecurityContext.invalidate();
        } else {
            // A user without a persisted MANAGER role gets an IllegalStateException, not an
            // ErrorException.
            throw new IllegalStateException("not autorized");
        }
    }
    
    public void resetConnectToAccount() throws ErrorException {
        SecurityContext.validateRoleManager();
        Criteria criteria = DaoFactory.getDaoService().getGalmeliaSession().createCriteria(User.class);
        criteria.add(Restrictions.eq("id", SecurityContext.getUserManager().getId()));
        User user = (User) criteria.uniqueResult();
        // The access is cleared only if one is set. The context is invalidated in every case after
        // validateRoleManager returns.
        if (user != null && user.getAccess() != null) {
            user.setAccess(null);
            DaoFactory.getDaoService().getGalmeliaSession().update(user);
        }
        SecurityContext.invalidate();
    }
    
    @Override
    public void remove(final Account entity) throws ErrorException {
        // Removal requires the manager role before delegating to the generic persist service.
        SecurityContext.validateRole(Role.MANAGER);
        super.remove(entity);
    }
    
}
