/*
 * Base class for populators. It builds users with encoded passwords and cumulative roles, and
 * builds activated accounts that each carry a client. addAccount persists an account and its owner
 * through the Galmelia session and links them with one shared Access. The prepare methods only
 * fetch session factories from the DAO service, and the populate methods are left to subclasses.
 */
package com.galmelia.core.init;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.administration.Client;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.tools.ToolsServer;

import java.util.Calendar;
import java.util.Date;
import java.util.logging.Logger;

import org.hibernate.Session;

public abstract class DefaultPopulateDatabase implements PopulateDatabase {

	protected static final Logger LOG;

	static {
		LOG = Logger.getLogger(DefaultPopulateDatabase.class.getName());
	}
	
	/**
	 * Both entities are saved first because their generated ids are needed to build the Access;
	 * the cast requires save to return Long ids. The user becomes the account's super admin, and
	 * both entities are then updated with the shared Access.
	 */
	protected Access addAccount(Account account, User user) throws ErrorException {
		
		Session session = DaoFactory.getDaoService().getGalmeliaSession();

		Long idAccount = (Long) session.save(account);
		Long idUser = (Long)session.save(user);
		
		Access access = new Access();
		access.setIdAccount(idAccount);
		access.setIdOwner(idUser);
			
		user.setAccess(access);
		account.setIdSuperAdmin(idUser);
		account.setAccess(access);
		
		session.update(user);
		session.update(account);

		return access;
	}
	
	/**
	 * A manager has every admin role plus MANAGER and the manager flag.
	 */
	protected User createManager(String login, String password) {
		User manager = createAdmin(login, password);
		manager.addRole(Role.MANAGER);
		manager.setIsManager(true);
		return manager;
	}
	
	/**
	 * Adds USER, ADMIN and SUPER_ADMIN on top of the plain user from createUser.
	 */
	protected User createAdmin(String login, String password) {
		User admin = createUser(login, password);
		admin.addRole(Role.USER);
		admin.addRole(Role.ADMIN);
		admin.addRole(Role.SUPER_ADMIN);
		return admin;
	}

	protected User createAnonymous(String login, String password) {
		User user = createUser(login, password);
		user.addRole(Role.ANONYMOUS);
		return user;
	}

	protected User createUser(String login, String password) {
		User user = new User();
		user.setLogin(login);
		// Only the encoded form of the password is stored on the user.
		user.setPassword(ToolsServer.getInstance().getEncodedPassword(password));
		return user;
	}

	protected Account createAccount(String accountName) {
		Account account = new Account();
		account.setReference(accountName);
		account.setActivated(true);

		// Fixed ids 1 and 2; addAccount replaces this Access with the generated ids once both
		// entities are saved.
		Access access_dorlavia = new Access();
		access_dorlavia.setIdAccount(1L);
		access_dorlavia.setIdOwner(2L);
		
		account.setAccess(access_dorlavia);

		Client client = new Client();
		// The client gets no expiration date.
		client.setExpirationDate(null);
		
		account.setClient(client);
		return account;
	}

	/**
	 * Returns the same time one calendar year ahead; Calendar moves 29 February to 28 February.
	 */
	protected Date getAccountExpireDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, 1);
		return calendar.getTime();
	}
	
	@Override
	public void prepareDatabaseClient() {
		// The returned factory is discarded, so the call is made only for whatever setup
		// getSessionFactory performs.
		DaoFactory.getDaoService().getSessionFactory();
	}
	
	@Override
	public void prepareDatabaseGalmelia() {
		DaoFactory.getDaoService().getGalmeliaSessionFactory();
	}
}
