/*
 * Contract that returns an Info object through get or through a separate refresh call.
 */
package com.galmelia.core.service.info;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.info.Info;

public interface InfoService {
  public Info get() throws ErrorException;

  public Info refresh() throws ErrorException;
}
