/*
 * Base for data initializers that share one Hibernate session and a manager id. Subclasses
 * implement start() and call createAccess to stamp ownership on each entity they build.
 */
package com.galmelia.home.init;

import com.galmelia.core.entity.Access;

import java.util.logging.Logger;

import org.hibernate.Session;

public abstract class DefaultInitializer {
    
    protected static final Logger LOG = Logger.getLogger(CategoryInitializer.class.getName());
    
    protected final Long idFacomManager;
    protected final Session session;

    protected DefaultInitializer(Session session, Long idFacomManager) {
        this.idFacomManager = idFacomManager;
        this.session = session;
    }
    
    public abstract void start() throws Exception;
    
    /**
     * Each call returns a new Access, so entities never share one instance.
     */
    protected Access createAccess() {
        Access access = new Access();
        access.setIdOwner(idFacomManager);

        return access;
    }
}
