/*
 * Fixes the generic follow DAO to FollowCredit rows for credit searches.
 */
package com.galmelia.home.service.credit;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.credit.FollowCredit;

public interface FollowCreditDao extends FollowDao<FollowCredit> {
}
