/*
 * Declares the follow-up service for FollowGuarantee records tied to a Guarantee, adding nothing
 * to FollowService.
 */
package com.galmelia.home.service.guarantee;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.guarantee.FollowGuarantee;
import com.galmelia.home.entity.guarantee.Guarantee;

public interface FollowGuaranteeService extends FollowService<FollowGuarantee, Guarantee>
{

}
