/*
 * Persistence contract for Contact entities; declares nothing beyond PersistService.
 */
package com.galmelia.home.service.contact;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.contact.Contact;

public interface ContactService extends PersistService<Contact>{

}
