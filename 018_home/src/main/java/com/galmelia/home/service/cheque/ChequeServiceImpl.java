/*
 * Persistence service for Cheque entities: it only binds the inherited AbstractPersistService
 * machinery to the Cheque class.
 */
package com.galmelia.home.service.cheque;

import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.cheque.Cheque;

public class ChequeServiceImpl extends AbstractPersistService<Cheque>
		implements ChequeService {

	/**
	 * 
	 * Constructor
	 */
	public ChequeServiceImpl() {
		super(Cheque.class);
	}

}
