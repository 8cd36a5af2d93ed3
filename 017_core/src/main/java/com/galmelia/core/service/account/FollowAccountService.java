/*
 * Follow service fixed to account follow entries that resolve to Account entities.
 */
package com.galmelia.core.service.account;

import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.service.FollowService;

public interface FollowAccountService extends FollowService<FollowAccount, Account> {
}
