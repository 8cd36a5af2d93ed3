/*
 * User persistence contract extended with several calls: lookup by login and password, an
 * existence check by login, password and re-login checks that return message keys, locale and
 * currency setters, and a no-argument get. It also has a set of lost-password, key-sending,
 * key-validation and registration calls that report through a Result, and getCaptcha, which
 * supplies a Captcha.
 */
package com.galmelia.core.service.user;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.model.CurrencyType;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.PersistService;
import com.dorlavia.captcha.Captcha;

import java.util.ArrayList;
import java.util.Locale;

public interface UserService extends PersistService<User> {
  public User getUser(String login, String password) throws ErrorException;

  public boolean existUser(String login) throws ErrorException;

  public ArrayList<MessageKey> verifyPassword(User user) throws ErrorException;

  public ArrayList<MessageKey> verifyReLogin(User user) throws ErrorException;

  public void setLocale(Locale locale) throws ErrorException;
  
  public void setCurrencyType(CurrencyType currencyType) throws ErrorException;

  public User get() throws ErrorException;

  public Result lostPassword(User entity) throws ErrorException;

  public Captcha getCaptcha() throws ErrorException;

  public Result sendKey(User entity) throws ErrorException;

  public Result sendKeyValidation(User user) throws ErrorException;

  public Result sendKeyLostPassword(User keyUser) throws ErrorException;

  public Result register(User user) throws ErrorException;
}
