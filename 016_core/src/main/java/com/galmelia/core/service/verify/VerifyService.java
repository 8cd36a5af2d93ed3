/*
 * Contract for checking an entity and returning its problems as message keys.
 */
package com.galmelia.core.service.verify;

import com.galmelia.core.entity.MessageKey;

import java.util.List;

public interface VerifyService {
	public List<MessageKey> verify(Object entity);
}
