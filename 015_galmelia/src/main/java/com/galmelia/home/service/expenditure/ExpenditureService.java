/*
 * Persistence contract for Expenditure entities, with two added operations, settle and rejected.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.expenditure.Expenditure;

import java.util.Date;

public interface ExpenditureService extends PersistService<Expenditure>{

	/**
	 * Both operations share one shape: a cut-off date, boxed Long component and part ids, and a
	 * boolean flag.
	 */
	void settle(Date dateSettledUntil, Long componentId, Long partId, boolean flag) throws ErrorException;

	void rejected(Date dateRejectedUntil, Long componentId, Long partId, boolean flag) throws ErrorException;
	
}
