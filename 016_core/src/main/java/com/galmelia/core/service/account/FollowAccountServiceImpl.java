/*
 * Supplies the pieces AbstractFollowService needs for accounts: new Account instances, the account
 * persist service and the follow DAO, which sits behind a manager-role check.
 */
package com.galmelia.core.service.account;

import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;

public class FollowAccountServiceImpl extends AbstractFollowService<FollowAccount, Account> implements FollowAccountService {

	@Override
	public Account getInstance() {
		return new Account();
	}

	@Override
	public PersistService<Account> getPersistService() {
		return AccountFactory.getAccountService();
	}

	@Override
	public FollowDao<FollowAccount> getFollowDao() {
		// The role check runs on every DAO request, before the DAO is returned.
		SecurityContext.validateRoleManager();
		return AccountFactory.getFollowAccountDao();
	}
}
