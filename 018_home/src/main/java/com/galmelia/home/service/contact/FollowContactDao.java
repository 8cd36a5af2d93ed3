/*
 * Fixes the generic follow DAO to FollowContact rows for contact searches.
 */
package com.galmelia.home.service.contact;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.contact.FollowContact;

public interface FollowContactDao extends FollowDao<FollowContact> {

}
