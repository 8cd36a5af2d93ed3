/*
 * Binds the generic FollowService to FollowContact and Contact without declaring any methods of
 * its own.
 */
package com.galmelia.home.service.contact;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.contact.FollowContact;

public interface FollowContactService extends FollowService<FollowContact, Contact>{

}
