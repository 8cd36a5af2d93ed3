/*
 * Creates one shared persist service, one follow service and one follow DAO for current
 * immobilizations when the class initializes, and returns the same instances from its static
 * getters to every caller.
 */
package com.galmelia.home.service.currentimmobilization;

public class CurrentImmobilizationFactory
{

  // CurrentImmobilization
  private static CurrentImmobilizationService theCurrentImmobilizationService = new CurrentImmobilizationServiceImpl();

  public static CurrentImmobilizationService getCurrentImmobilizationService()
  {
    return theCurrentImmobilizationService;
  }

  // FollowCurrentImmobilization
  private static FollowCurrentImmobilizationService theFollowCurrentImmobilizationService = new FollowCurrentImmobilizationServiceImpl();

  public static FollowCurrentImmobilizationService getFollowCurrentImmobilizationService()
  {
    return theFollowCurrentImmobilizationService;
  }

  /**
   * Static fields are assigned in textual order, so this DAO is created only after the follow
   * service above has been built.
   */
  private static FollowCurrentImmobilizationDao theFollowCurrentImmobilizationDao = new FollowCurrentImmobilizationHibernateImpl();

  public static FollowCurrentImmobilizationDao getFollowCurrentImmobilizationDao()
  {
    return theFollowCurrentImmobilizationDao;
  }

}
