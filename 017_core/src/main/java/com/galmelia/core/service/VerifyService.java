/*
 * Contract that checks an entity and returns any problems found as a list of message keys.
 */
package com.galmelia.core.service;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;

import java.io.Serializable;
import java.util.List;

public interface VerifyService<ENTITY extends Serializable> {
  public List<MessageKey> verify(ENTITY entity) throws ErrorException;
}
