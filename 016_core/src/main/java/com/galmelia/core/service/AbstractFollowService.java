/*
 * Base for services that list follow records and map each one to a persisted entity with the same
 * id. Subclasses supply three hooks: a DAO for searching follows, the PersistService that owns the
 * entity, and a factory for empty entity instances. Lookups and removals match only by id. Each
 * operation does nothing, or returns null, when its hook or its input is null.
 */
package com.galmelia.core.service;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.Paginator;

import java.util.List;

public abstract class AbstractFollowService<FOLLOWENTITY extends Identifiable, ENTITY extends Identifiable> implements FollowService<FOLLOWENTITY, ENTITY> {

    @Override
    public List<FOLLOWENTITY> search(Paginator paginator, Object... params) throws ErrorException {
        // With no follow DAO configured, the result is null rather than an empty list.
        if (getFollowDao() != null) {
            return getFollowDao().search(paginator, params);
        }
        return null;
    }

    @Override
    public ENTITY get(FOLLOWENTITY follow) throws ErrorException {
        // Loads the persisted entity whose id equals the follow's id; for example, follow 7 loads
        // entity 7.
        if (getPersistService() != null && follow != null && follow.getId() != null) {
            return getPersistService().get(follow.getId());
        }
        return null;
    }

    @Override
    public void remove(FOLLOWENTITY follow) throws ErrorException {

        if (getPersistService() != null && follow != null && follow.getId() != null) {
            // A blank instance carrying only the id is passed to the persist service, so the
            // entity is never loaded before it is removed.
            ENTITY entity = getInstance();
            if (entity != null && follow.getId() != null) {
                entity.setId(follow.getId());
                getPersistService().remove(entity);
            }
        }

    }

    @Override
    public void removes(List<FOLLOWENTITY> follows) throws ErrorException {
        if (follows != null) {
            for (FOLLOWENTITY follow : follows) {
                // Each follow goes through remove, so null entries and entries without an id are
                // skipped.
                remove(follow);
            }
        }
    }

    /**
     * Must return a new entity whose id can be set; returning null makes remove do nothing.
     */
    public abstract ENTITY getInstance();

    public abstract PersistService<ENTITY> getPersistService();

    public abstract FollowDao<FOLLOWENTITY> getFollowDao();

}
