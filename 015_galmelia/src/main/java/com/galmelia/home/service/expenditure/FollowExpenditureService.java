/*
 * Binds the generic FollowService to FollowExpenditure and Expenditure; the interface declares no
 * methods of its own.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.FollowExpenditure;

public interface FollowExpenditureService extends FollowService<FollowExpenditure, Expenditure>{

}
