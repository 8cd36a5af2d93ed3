/*
 * Contract for handling an error given either as an ErrorException or as a message.
 */
package com.galmelia.core.service.errorexception;

import com.galmelia.core.entity.ErrorException;

public interface ErrorExceptionService {
  void manageErrorException(ErrorException e);

  void manageErrorException(String message);
}
