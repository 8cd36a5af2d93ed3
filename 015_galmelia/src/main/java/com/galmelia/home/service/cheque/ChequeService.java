/*
 * Persistence contract for Cheque entities; declares nothing beyond PersistService.
 */
package com.galmelia.home.service.cheque;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.cheque.Cheque;

public interface ChequeService extends PersistService<Cheque>{

}
