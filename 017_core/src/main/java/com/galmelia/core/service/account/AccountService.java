/*
 * Account persistence contract that adds a no-argument get, an add taking a user, connecting to an
 * account by id or resetting that connection, validating an account against a key user, and a
 * maximum user count.
 */
package com.galmelia.core.service.account;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.PersistService;

public interface AccountService<ENTITY extends Account> extends PersistService<ENTITY> {
  ENTITY get() throws ErrorException;

  Result add(ENTITY account, User user) throws ErrorException;

  void connectToAccount(long accountId) throws ErrorException;

  void resetConnectToAccount() throws ErrorException;

  void validate(Account account, User keyUser) throws ErrorException;

  int getMaxUser() throws ErrorException;
}
