/*
 * Handles user accounts: login checks, validation, create/update/remove, and the anonymous
 * registration, key-sending and lost-password flows. Anonymous flows go to the administration
 * service first, and a successful outcome is then copied onto the local user and account records.
 * Logins are lower-cased before lookups, so callers may send any casing. The current user comes
 * from SecurityContext, and after a profile change the context is invalidated.
 */
package com.galmelia.core.service.user;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.administration.Client;
import com.galmelia.core.entity.model.CurrencyType;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.security.RolesAllowedWhenAccountExpired;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.account.AccountFactory;
import com.galmelia.core.service.administration.AdministrationService;
import com.galmelia.core.service.administration.AdministrationServicefactory;
import com.galmelia.core.service.verify.VerifyServiceFactory;
import com.galmelia.core.tools.ToolsServer;
import com.dorlavia.captcha.Captcha;
import com.dorlavia.util.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.annotation.security.RolesAllowed;

public class UserServiceImpl implements UserService {
	private static Logger LOG = Logger.getLogger(UserServiceImpl.class.getName());

	// au moins une lettre et un chiffre, de 4 à 50 caractères sans espace pour le mot de passe
	private final Pattern pattern = Pattern.compile("^(?=.*[a-zA-Z]+)(?=.*[0-9]+)([^\\s]{4,50})$");

	public UserServiceImpl() {
	}

	@Override
	public User getUser(String login, String password) throws ErrorException {
		// A null login returns null without reaching the DAO, and any other login is lower-cased
		// before authentication.
		if (login == null) {
			return null;
		}
		return UserFactory.getUserDao().authentificate(login.toLowerCase(), password);
	}

	// C R U D

	@Override
	public void init(User entity) {
	}

	/**
	 * Bean-validation messages come first, then the password confirmation check; a null user
	 * yields only error.user.
	 */
	@Override
	public ArrayList<MessageKey> verify(User user) throws ErrorException {
		ArrayList<MessageKey> listError = new ArrayList<MessageKey>();
		if (user != null) {
			listError.addAll(VerifyServiceFactory.getVerifyService().verify(user));
			if (!user.getPassword().equals(user.getRePassword())) {
				listError.add(new MessageKey("error.re.password"));
			}
		}
		else {
			listError.add(new MessageKey("error.user"));
		}
		return listError;
	}

	@Override
	public ArrayList<MessageKey> verifyPassword(User user) throws ErrorException {
		ArrayList<MessageKey> listError = new ArrayList<MessageKey>();
		// A null user or null password adds nothing, so an empty list here only means no rule was
		// broken.
		if ((user != null) && (user.getPassword() != null)) {
			// Example: "abc1" passes, "abcd" fails for lacking a digit, "ab 12" fails on the
			// space, and a 51-character value fails on length.
			if (pattern.matcher(user.getPassword()).matches() == false) {
				listError.add(new MessageKey("error.password"));
			}
		}
		return listError;
	}

	public ArrayList<MessageKey> verifyReLogin(User user) throws ErrorException {
		ArrayList<MessageKey> listError = new ArrayList<MessageKey>();
		// The comparison runs only when both login and reLogin are present; otherwise the list
		// stays empty.
		if ((user != null) && (user.getLogin() != null) && (user.getReLogin() != null)) {
			if (! user.getLogin().equals(user.getReLogin())) {
				listError.add(new MessageKey("error.re.login"));
			}
		}
		return listError;
	}
		

	/**
	 * Both fields are changed in place on the caller's object, so the later lookups and
	 * comparisons all see the same casing.
	 */
	private void loginToLowerCase(User user) {
		if ((user != null) && (user.getLogin() != null)) {
			user.setLogin(user.getLogin().toLowerCase());
		}
		if ((user != null) && (user.getReLogin() != null)) {
			user.setReLogin(user.getReLogin().toLowerCase());
		}
	}

	/**
	 * Only a super admin may call this. Every error is gathered before any write, so the caller
	 * gets the full list at once.
	 */
	@Override
	public Result add(User entity) throws ErrorException {
		SecurityContext.validateRole(Role.SUPER_ADMIN);
		Result result = new Result();
		ArrayList<MessageKey> listError = verify(entity);
		listError.addAll(verifyPassword(entity));
		if (entity != null) {
			if (existUser(entity.getLogin())) {
				listError.add(new MessageKey("error.login.exist"));
			}
			// Quota check: with a maximum of 5 and 5 users already stored, 5 >= 5 adds
			// error.nb.user.
			if (UserFactory.getUserDao().getNbUser() >= AccountFactory.getAccountService().getMaxUser()) {
				listError.add(new MessageKey("error.nb.user"));
			}
		}
		result.setMessageKeys(listError);
		if (listError.size() == 0) {
			// The password is stored encoded, and the roles the caller sent are discarded so the
			// new user holds USER alone.
			entity.setPassword(ToolsServer.getInstance().getEncodedPassword(entity.getPassword()));
			entity.getRoles().clear();
			entity.addRole(Role.USER);
			result.setResult(DaoFactory.getDaoService().addGalmelia(entity));
		}
		return result;
	}

	@RolesAllowed({ "ROLE_ANONYMOUS" })
	public Result sendKey(User user) throws ErrorException {
		loginToLowerCase(user);
		return AdministrationServicefactory.getAdministrationService().sendKey(user);
	}

	@RolesAllowed({ "ROLE_ANONYMOUS" })
	public Result sendKeyValidation(User user) throws ErrorException {
		loginToLowerCase(user);
		// sendKeyValidation passes true and sendKeyLostPassword passes false; otherwise the two
		// calls are the same.
		return AdministrationServicefactory.getAdministrationService().sendKey(user, getGalmeliaType(), true);
	}

	@RolesAllowed({ "ROLE_ANONYMOUS" })
	public Result sendKeyLostPassword(User user) throws ErrorException {
		loginToLowerCase(user);		
		return AdministrationServicefactory.getAdministrationService().sendKey(user, getGalmeliaType(), false);
	}

	/**
	 * The administration service performs the registration. On success with no messages, a local
	 * user with the same login gets the new password and its account's client is filled from the
	 * returned account; with no such user, the returned account and user are added.
	 */
	@RolesAllowed({ "ROLE_ANONYMOUS" })
	public Result register(User user) throws ErrorException {
		loginToLowerCase(user);
		Result<AdministrationService.RegisterResponse> result = AdministrationServicefactory.getAdministrationService().register(user, getGalmeliaType());
		if ((result.getResult() != null) && (result.getMessageKeys().isEmpty())) {
			Account account = result.getResult().getAccount();
			User newUser = result.getResult().getUser();
			User existingUser = UserFactory.getUserDao().getUser(newUser.getLogin());
			if (existingUser != null) {
				existingUser.setPassword(newUser.getPassword());
				Account existingAccount = AccountFactory.getAccountDao().getAccount(existingUser.getAccess().getIdAccount());
				// With no client, the returned client is taken whole; otherwise four fields are
				// copied, so the existing client object is kept.
				if (existingAccount.getClient() == null)
				{
					existingAccount.setClient(account.getClient());
				}
				else {
					existingAccount.getClient().setCurrencyType(account.getClient().getCurrencyType());
					existingAccount.getClient().setLangue(account.getClient().getLangue());
					existingAccount.getClient().setExpirationDate(account.getClient().getExpirationDate());
					existingAccount.getClient().setClientKey(account.getClient().getClientKey());	 
				}
			}
			else {
				AccountFactory.getAccountDao().addAccount(account, newUser);
			}
		}
		// A fresh Result carries only the message keys, so the registered user and account are not
		// returned to the caller.
		Result resultToReturn = new Result();
		resultToReturn.setMessageKeys(result.getMessageKeys());
		return resultToReturn;
	}

	@RolesAllowed({ "ROLE_ANONYMOUS" })
	public Captcha getCaptcha() throws ErrorException {
		return AdministrationServicefactory.getAdministrationService().getCaptcha();
	}

	@RolesAllowed({ "ROLE_ANONYMOUS" })
	public Result lostPassword(User user) throws ErrorException {
		loginToLowerCase(user);
		Result<User> result = AdministrationServicefactory.getAdministrationService().lostPassword(user, getGalmeliaType());
		// If no local user has the returned login, error.login.not.valid is added to the same
		// message list that is returned below.
		if ((result.getResult() != null) && (result.getMessageKeys().isEmpty())) {
			User newUser = result.getResult();
			User existingUser = UserFactory.getUserDao().getUser(newUser.getLogin());
			if (existingUser != null) {
				existingUser.setPassword(newUser.getPassword());
			} else {
				result.getMessageKeys().add(new MessageKey("error.login.not.valid"));
			}
		}
		Result resultToReturn = new Result();
		resultToReturn.setMessageKeys(result.getMessageKeys());
		return resultToReturn;
	}

	@Override
	public User get(Long id) throws ErrorException {
		return UserFactory.getUserDao().get(id, true);
	}

	@RolesAllowedWhenAccountExpired({ "ROLE_USER" })
	public void setLocale(Locale locale) throws ErrorException {
		// A null locale does nothing.
		if (locale != null) {
			User user = UserFactory.getUserDao().get(SecurityContext.getUserId(), false);
			// Only the language code is kept, e.g. Locale.FRANCE is stored as "fr".
			user.setLocale(locale.getLanguage());
			DaoFactory.getDaoService().updateGalmelia(user);
			// For a super admin the client's language follows the user's, so both records are
			// written.
			if (user.hasRole(Role.SUPER_ADMIN)) {
				Client client = AccountFactory.getAccountService().get().getClient();
				client.setLangue(user.getLocale());
				DaoFactory.getDaoService().updateGalmelia(client);
			}
			SecurityContext.invalidate(); // important
		}
	}

	@RolesAllowedWhenAccountExpired({ "ROLE_USER" })
	public void setCurrencyType(CurrencyType currencyType) throws ErrorException {
		// A null currency does nothing; for a super admin the client's currency is updated as
		// well.
		if (currencyType != null) {
			User user = UserFactory.getUserDao().get(SecurityContext.getUserId(), false);
			user.setCurrencyType(currencyType);
			DaoFactory.getDaoService().updateGalmelia(user);
			if (user.hasRole(Role.SUPER_ADMIN)) {
				Client client = AccountFactory.getAccountService().get().getClient();
				client.setCurrencyType(user.getCurrencyType());
				DaoFactory.getDaoService().updateGalmelia(client);
			}
			SecurityContext.invalidate(); // important
		}
	}

	/**
	 * Loads the stored user by id and applies the caller's values to it. Passwords are encoded
	 * when sent, USER is always present, and ADMIN is set or removed to match the caller's roles.
	 * Any other stored role is kept. Returns null when the id is missing or unknown.
	 */
	private User getUser(User entity) throws ErrorException {
		User user = null;
		if ((entity != null) && (entity.getId() != null)) {
			user = UserFactory.getUserDao().get(entity.getId(), false);
			if (user != null) {
				// envoyé le mot de passe
				if (entity.getPassword() != null) {
					user.setPassword(ToolsServer.getInstance().getEncodedPassword(entity.getPassword()));
				}
				
				if (entity.getRePassword() != null) {
					user.setRePassword(ToolsServer.getInstance().getEncodedPassword(entity.getRePassword()));
				}
				
				// Tout utilisateur est un utilisateur
				user.addRole(Role.USER);

				if (entity.getRoles().contains(Role.ADMIN)) {
					user.addRole(Role.ADMIN);
				} else {
					user.removeRole(Role.ADMIN);
				}
			}
		}
		return user;
	}

	/**
	 * Validation problems come back as message keys. A manager target, or a login change on a
	 * super admin, throws ErrorException instead. The record is saved only when no errors were
	 * found.
	 */
	@Override
	public Result update(User entity) throws ErrorException {
		Result result = new Result();
		ArrayList<MessageKey> listError = new ArrayList<MessageKey>();
		listError.addAll(VerifyServiceFactory.getVerifyService().verify(entity));
		listError.addAll(verifyPassword(entity));

		// verify account
		User existingUser = getUser(entity);
		if (existingUser.getRoles().contains(Role.MANAGER)) {
			throw new ErrorException("Action refused");
		}

		// verify login
		// user non SUPER_ADMIN 
		if (!existingUser.getLogin().equals(entity.getLogin()) && existingUser.getRoles().contains(Role.SUPER_ADMIN)) {
			throw new ErrorException("Action refused");
		} 

		if ((entity != null) && (existingUser != null)) {
			if (!entity.getLogin().equals(existingUser.getLogin())) {
				if (existUser(entity.getLogin())) {
					listError.add(new MessageKey("error.login.exist"));
				}
				// The new login is set on the loaded copy even when it is taken; the error then
				// blocks the save below.
				existingUser.setLogin(entity.getLogin());
			}
		}

		if (listError.isEmpty()) {
			result.setResult(DaoFactory.getDaoService().updateGalmelia(existingUser));
			// logout si c'est l'utilisateur connecté
			if (SecurityContext.getUserId().equals(existingUser.getId())) {
				SecurityContext.invalidate();
			}
		}
		result.setMessageKeys(listError);
		return result;
	}

	/**
	 * Users are removed one by one in list order, and a null list does nothing. An exception stops
	 * the loop, and earlier removals stay done.
	 */
	public void removes(List<User> list) throws ErrorException {
		if (list != null) {
			for (User entity : list) {
				remove(entity);
			}
		}
	}

	@Override
	public boolean existUser(String login) throws ErrorException {
		// A null login counts as absent; any other login is checked in lower case.
		if (login == null) {
			return false;
		}
		return UserFactory.getUserDao().existUser(login.toLowerCase());
	}

	@Override
	public void remove(User entity) throws ErrorException {
		// The login is lower-cased before the DAO removes the user.
		loginToLowerCase(entity);
		// suppression de l'utilisateur .
		UserFactory.getUserDao().remove(entity);
	}

	public User get() throws ErrorException {
		// Returns the user whose id the security context holds.
		return UserFactory.getUserDao().get(SecurityContext.getUserId(), true);
	}

	/**
	 * Read from the default Config on every call and passed to the administration service calls.
	 */
	private String getGalmeliaType() {
		return Config.getDefaultInstance().get("galmelia.type");
	}

}
