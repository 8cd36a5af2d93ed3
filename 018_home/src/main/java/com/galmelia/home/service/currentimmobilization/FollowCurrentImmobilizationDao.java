/*
 * Declares the query side for following current immobilizations. Besides the generic FollowDao
 * search, it offers two paginated text searches that return id/entitled rows and a lookup of one
 * immobilization's summed amount.
 */
package com.galmelia.home.service.currentimmobilization;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.currentimmobilization.AmountCurrentImmobilization;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;
import com.galmelia.home.entity.currentimmobilization.FollowCurrentImmobilization;

import java.util.List;

public interface FollowCurrentImmobilizationDao extends
    FollowDao<FollowCurrentImmobilization>
{

  /**
   * Rows come straight from CurrentImmobilization records that match the text.
   */
  public List<FollowCurrentImmobilization> searchInCurrentImmobilization(
      Paginator pPaginator, String pTextSearch) throws ErrorException;

  /**
   * Rows come from NcsEntry records that reference an immobilization, one row per immobilization.
   */
  public List<FollowCurrentImmobilization> searchInNcsEntry(
      Paginator pPaginator, String pTextSearch) throws ErrorException;

  /**
   * The Hibernate implementation returns null when given a null immobilization.
   */
  public abstract AmountCurrentImmobilization getAmountCurrentImmobilization(
      CurrentImmobilization pCurrentImmobilization) throws ErrorException;

}
