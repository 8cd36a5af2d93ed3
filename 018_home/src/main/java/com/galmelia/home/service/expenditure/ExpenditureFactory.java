/*
 * Creates one shared instance of each expenditure service and follow DAO when the class
 * initializes, and each static getter returns its field unchanged. For expenditures, expenditure
 * details and ExpenditureExpirie entries it holds a follow service and its Hibernate follow DAO,
 * plus a persist service. That makes nine fields, each read only through its getter. Static fields
 * are assigned in textual order, so within each follow pair the service is built before its DAO
 * field is assigned.
 */
package com.galmelia.home.service.expenditure;

public class ExpenditureFactory
{

  //----------------------------- FollowExpenditureDetail --------------------------------

  private static FollowExpenditureDetailService theFollowExpenditureDetailService = new FollowExpenditureDetailServiceImpl();

  public static FollowExpenditureDetailService getFollowExpenditureDetailService()
  {
    return theFollowExpenditureDetailService;
  }

  /**
   * This field is assigned after the follow-detail service above, in line with the textual order
   * of static initialization.
   */
  private static FollowExpenditureDetailDao theFollowExpenditureDetailDao = new FollowExpenditureDetailHibernateImpl();

  public static FollowExpenditureDetailDao getFollowExpenditureDetailDao()
  {
    return theFollowExpenditureDetailDao;
  }


  //----------------------------- FollowExpenditureExpirie --------------------------------

  private static FollowExpenditureExpirieService theFollowExpenditureExpirieService = new FollowExpenditureExpirieServiceImpl();

  public static FollowExpenditureExpirieService getFollowExpenditureExpirieService()
  {
    return theFollowExpenditureExpirieService;
  }

  private static FollowExpenditureExpirieDao theFollowExpenditureExpirieDao = new FollowExpenditureExpirieHibernateImpl();

  public static FollowExpenditureExpirieDao getFollowExpenditureExpirieDao()
  {
    return theFollowExpenditureExpirieDao;
  }

  //----------------------------- ExpenditureDetail --------------------------------

  private static ExpenditureDetailService theExpenditureDetailService = new ExpenditureDetailServiceImpl();

  /**
   * It returns the ExpenditureDetailServiceImpl, whose verify normalizes the detail through init
   * before checking it.
   */
  public static ExpenditureDetailService getExpenditureDetailService()
  {
    return theExpenditureDetailService;
  }

  //----------------------------- ExpenditureExpirie --------------------------------

  private static ExpenditureExpirieService theExpenditureExpirieService = new ExpenditureExpirieServiceImpl();

  /**
   * This service's verify also runs init first, so entries passed to it come back with their
   * payment fields normalized.
   */
  public static ExpenditureExpirieService getExpenditureExpirieService()
  {
    return theExpenditureExpirieService;
  }

  //----------------------------- Expenditure --------------------------------

  private static ExpenditureService theExpenditureService = new ExpenditureServiceImpl();

  public static ExpenditureService getExpenditureService()
  {
    return theExpenditureService;
  }

  //----------------------------- FollowExpenditure --------------------------------

  private static FollowExpenditureService theFollowExpenditureService = new FollowExpenditureServiceImpl();

  public static FollowExpenditureService getFollowExpenditureService()
  {
    return theFollowExpenditureService;
  }

  private static FollowExpenditureDao theFollowExpenditureDao = new FollowExpenditureHibernateImpl();

  public static FollowExpenditureDao getFollowExpenditureDao()
  {
    return theFollowExpenditureDao;
  }

}
