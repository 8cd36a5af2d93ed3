/*
 * Persistence service for CurrentImmobilization entities: it hands the entity class to the shared
 * AbstractPersistService base and answers true to the base's limited-version test.
 */
package com.galmelia.home.service.currentimmobilization;

import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;

public class CurrentImmobilizationServiceImpl extends
    AbstractPersistService<CurrentImmobilization> implements
    CurrentImmobilizationService
{

  public CurrentImmobilizationServiceImpl()
  {
    super(CurrentImmobilization.class);
  }

  @Override
  protected boolean testLimitedVersion()
  {
    return true;
  }

}
