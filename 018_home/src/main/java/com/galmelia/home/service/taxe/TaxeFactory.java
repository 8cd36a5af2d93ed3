package com.galmelia.home.service.taxe;

/**
 * <b>Titre :</b> TaxeFactory<br/>
 * <b>Description :</b> regroupement des services de Taxe
 * <br/>
 */
public class TaxeFactory {

	private static FollowTaxeDetailService theFollowTaxeDetailService = new FollowTaxeDetailServiceImpl();

	/**
	 * Retourne une instance du service de followTaxeDetail
	 */
	public static FollowTaxeDetailService getFollowTaxeDetailService() {
		return theFollowTaxeDetailService;
	}

	private static FollowTaxeDetailDao theFollowTaxeDetailDao = new FollowTaxeDetailHibernateImpl();

	/**
	 * Retourne une instance de la dao de followTaxeDetail
	 */
	public static FollowTaxeDetailDao getFollowTaxeDetailDao() {
		return theFollowTaxeDetailDao;
	}

	private static FollowTaxeExpirieService theFollowTaxeExpirieService = new FollowTaxeExpirieServiceImpl();

	public static FollowTaxeExpirieService getFollowTaxeExpirieService() {
		return theFollowTaxeExpirieService;
	}

	private static FollowTaxeExpirieDao theFollowTaxeExpirieDao = new FollowTaxeExpirieHibernateImpl();

	public static FollowTaxeExpirieDao getFollowTaxeExpirieDao() {
		return theFollowTaxeExpirieDao;
	}

	private static TaxeDetailService theTaxeDetailService = new TaxeDetailServiceImpl();

	/**
	 * Retourne une instance du service de taxeDetail
	 */
	public static TaxeDetailService getTaxeDetailService() {
		return theTaxeDetailService;
	}

	private static TaxeExpirieService theTaxeExpirieService = new TaxeExpirieServiceImpl();

	public static TaxeExpirieService getTaxeExpirieService() {
		return theTaxeExpirieService;
	}

	private static TaxeService theTaxeService = new TaxeServiceImpl();

	public static TaxeService getTaxeService() {
		return theTaxeService;
	}

	private static FollowTaxeService theFollowTaxeService = new FollowTaxeServiceImpl();

	/**
	 * Retourne une instance du service de followTaxe
	 */
	public static FollowTaxeService getFollowTaxeService() {
		return theFollowTaxeService;
	}

	private static FollowTaxeDao theFollowTaxeDao = new FollowTaxeHibernateImpl();

	/**
	 * Retourne une instance de la dao de followTaxe
	 */
	public static FollowTaxeDao getFollowTaxeDao() {
		return theFollowTaxeDao;
	}
	
}
