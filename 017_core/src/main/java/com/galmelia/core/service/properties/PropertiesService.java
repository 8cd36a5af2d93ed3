/*
 * Contract that supplies two Properties sets, one for mail and one for errors.
 */
package com.galmelia.core.service.properties;

import com.galmelia.core.entity.ErrorException;

import java.util.Properties;

public interface PropertiesService {
  public Properties getMailProperties() throws ErrorException;

  public Properties getErrorProperties() throws ErrorException;
}
