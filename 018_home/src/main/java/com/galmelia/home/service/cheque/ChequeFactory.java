package com.galmelia.home.service.cheque;

public class ChequeFactory {
	/**
	 * The only instance.
	 */
	private static ChequeService theChequeService = new ChequeServiceImpl();

	/**
	 * @return The only instance.
	 */
	public static ChequeService getChequeService() {
		return theChequeService;
	}
}
