/*
 * Follow service for current immobilizations. It turns the generic search parameters into a call
 * to one of the DAO's two searches and passes amount lookups straight to the same DAO. It gives
 * the AbstractFollowService base a fresh entity, the persist service and the DAO. All of these are
 * fetched through CurrentImmobilizationFactory each time they are needed.
 */
package com.galmelia.home.service.currentimmobilization;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.currentimmobilization.AmountCurrentImmobilization;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;
import com.galmelia.home.entity.currentimmobilization.FollowCurrentImmobilization;
import com.galmelia.home.entity.model.AccessModeType;

import java.util.List;

public class FollowCurrentImmobilizationServiceImpl
    extends
    AbstractFollowService<FollowCurrentImmobilization, CurrentImmobilization>
    implements FollowCurrentImmobilizationService
{

  /**
   * The constructor is package-private, so instances come from CurrentImmobilizationFactory in the
   * same package.
   */
  FollowCurrentImmobilizationServiceImpl()
  {
  }

  //--------------------- Special Method ------------------------------------

  @Override
  public List<FollowCurrentImmobilization> search(Paginator pPaginator,
      Object... pParams) throws ErrorException
  {
    String lText = "";
    AccessModeType accessModeType = AccessModeType.EMPTY;

    // Parameters are read as [text, access mode], so a non-null array needs at least two elements.
    // A null array keeps an empty text and AccessModeType.EMPTY, which goes to the default branch.
    if (pParams != null)
    {
      lText = (String) pParams[0];
      accessModeType = (AccessModeType) pParams[1];
    }

    if (accessModeType != null)
    {
      switch (accessModeType)
      {
        // ELEMENT_USE lists immobilizations reached through NcsEntry records; every other mode,
        // EMPTY included, lists immobilizations directly.
        case ELEMENT_USE:
          return CurrentImmobilizationFactory.getFollowCurrentImmobilizationDao().searchInNcsEntry(pPaginator, lText);
        default:
          return CurrentImmobilizationFactory.getFollowCurrentImmobilizationDao().searchInCurrentImmobilization(pPaginator, lText);
      }

    }
    // Only a null access mode in the second slot gets here, and it returns null instead of a list.
    return null;

  }

  @Override
  public AmountCurrentImmobilization getAmountCurrentImmobilization(
      CurrentImmobilization pCurrentImmobilization) throws ErrorException
  {
    return CurrentImmobilizationFactory.getFollowCurrentImmobilizationDao().getAmountCurrentImmobilization(pCurrentImmobilization);
  }

  //-------------------------- Abstract Methods ------------------------------------------------
  @Override
  public CurrentImmobilization getInstance()
  {
    return new CurrentImmobilization();
  }

  @Override
  public PersistService<CurrentImmobilization> getPersistService()
  {
    // The raw cast bridges the factory's CurrentImmobilizationService type to
    // PersistService<CurrentImmobilization>.
    return (PersistService) CurrentImmobilizationFactory.getCurrentImmobilizationService();
  }

  @Override
  public FollowDao<FollowCurrentImmobilization> getFollowDao()
  {
    return CurrentImmobilizationFactory.getFollowCurrentImmobilizationDao();
  }
}
