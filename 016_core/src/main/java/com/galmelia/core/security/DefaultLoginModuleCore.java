/*
 * Runs the JAAS login steps against the application's users. initialize keeps the subject and the
 * callback handler. login checks the credentials and prepares a LoginPrincipal plus one
 * RolePrincipal per role, commit attaches them to the subject, abort discards them, and logout
 * removes them. The principals wait in instance fields between these calls, so commit adds only
 * what the last successful login prepared.
 */
package com.galmelia.core.security;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.account.AccountFactory;
import com.galmelia.core.service.user.UserFactory;
import com.galmelia.core.tools.ToolsServer;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * Module JAAS "galmelia" : vérifie le login et le mot de passe (encodé par
 * ToolsServer) dans la base Galmelia et donne le LoginPrincipal et les
 * RolePrincipal de l'utilisateur.
 */
public class DefaultLoginModuleCore implements LoginModule {

    private static final Logger LOG = Logger.getLogger(DefaultLoginModuleCore.class.getName());
    private Subject subject;
    private CallbackHandler callbackHandler;
    private LoginPrincipal loginPrincipal;
    /**
     * Filled by login and emptied by abort and logout.
     */
    private final Set<RolePrincipal> rolePrincipals = new HashSet<RolePrincipal>();

    /**
     * sharedState and options are ignored; only the subject and the handler are kept for the later
     * calls.
     */
    @Override
    public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState, Map<String, ?> options) {
        this.subject = subject;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public boolean login() throws LoginException {
        NameCallback nameCallback = new NameCallback("login");
        PasswordCallback passwordCallback = new PasswordCallback("password", false);
        try {
            // Both callbacks go in one handle call; an I/O or unsupported-callback failure becomes
            // a plain LoginException carrying the cause's text.
            callbackHandler.handle(new Callback[]{nameCallback, passwordCallback});
        } catch (IOException | UnsupportedCallbackException ex) {
            throw new LoginException(ex.toString());
        }
        if (nameCallback.getName() == null || passwordCallback.getPassword() == null) {
            throw new FailedLoginException("Login or password missing");
        }
        // The typed password is hashed by ToolsServer to SHA-256 in lowercase hex, a 64-character
        // string for the 32-byte digest, so getUser receives the hash rather than the clear text.
        String password = ToolsServer.getInstance().getEncodedPassword(new String(passwordCallback.getPassword()));
        // Wipes the callback's char array once the hash exists.
        passwordCallback.clearPassword();
        try {
            User user = UserFactory.getUserService().getUser(nameCallback.getName(), password);
            if (user == null) {
                throw new FailedLoginException("Login or password incorrect");
            }
            Account account = null;
            // The account is read only when the user's access carries an account id; otherwise it
            // stays null and reaches validate as null.
            if (user.getAccess() != null && user.getAccess().getIdAccount() != null) {
                account = (Account) AccountFactory.getAccountDao().getAccount(user.getAccess().getIdAccount());
            }
            User userManager = null;
            // Users with the MANAGER role skip account validation and are also recorded as
            // userManager; every other user must pass AccountService.validate before the
            // principals are built.
            if (user.hasRole(Role.MANAGER)) {
                // Manager connected with or without session account
                userManager = user;
            } else {
                AccountFactory.getAccountService().validate(account, user);
            }
            loginPrincipal = new LoginPrincipal(user, account, userManager);
            // One RolePrincipal per role of the user, added to the set that commit later attaches.
            for (Role role : user.getRoles()) {
                rolePrincipals.add(new RolePrincipal(role));
            }
            LOG.log(Level.FINE, "login : {0}", user.getLogin());
            return true;
        } catch (ErrorException ex) {
            throw new FailedLoginException(ex.getMessage());
        } finally {
            // Runs after success and after each failure alike, including a wrong password.
            DaoFactory.getDaoService().commitTransactionIfNecessary();
        }
    }

    /**
     * Adds the principals prepared by the last successful login to the subject.
     */
    @Override
    public boolean commit() throws LoginException {
        subject.getPrincipals().add(loginPrincipal);
        subject.getPrincipals().addAll(rolePrincipals);
        return true;
    }

    /**
     * Drops what login prepared; it does not remove anything already added to the subject.
     */
    @Override
    public boolean abort() throws LoginException {
        loginPrincipal = null;
        rolePrincipals.clear();
        return true;
    }

    /**
     * Removes only the principals this module holds, then resets its state; principals added by
     * other modules stay on the subject.
     */
    @Override
    public boolean logout() throws LoginException {
        subject.getPrincipals().remove(loginPrincipal);
        subject.getPrincipals().removeAll(rolePrincipals);
        loginPrincipal = null;
        rolePrincipals.clear();
        return true;
    }
}
