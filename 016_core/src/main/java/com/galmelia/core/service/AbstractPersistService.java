/*
 * Generic create, read, update and delete for one entity class, through the shared DAO service
 * from DaoFactory. Writes first pass through verify, which calls the init hook and then the global
 * verify service. Only an empty error list lets add or update persist the entity and then call the
 * repetition hook. Each Result carries the message keys, so callers can see why a write was
 * skipped. Subclasses customize behavior by overriding init, repetition and the two
 * limited-version hooks.
 */
package com.galmelia.core.service;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.service.verify.VerifyServiceFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public abstract class AbstractPersistService<ENTITY extends Serializable> implements PersistService<ENTITY> {

    /**
     * Drives the Criteria queries in get and the limit test in add. The constructor takes a raw
     * Class, so the type is not checked at compile time.
     */
    protected Class<ENTITY> entityClass;

    public AbstractPersistService(Class entityClass) {
        this.entityClass = entityClass;
    }

    /**
     * Called before add or update (from verify)
     *
     * @param entity
     */
    public void init(ENTITY entity) {

    }

    @Override
    public Result add(ENTITY entity) throws ErrorException {
        Result result = new Result();
        // verify in this class always builds a new list, so the null checks matter only when a
        // subclass overrides it.
        List<MessageKey> listError = verify(entity);
        if (listError != null && listError.isEmpty()) {
            result.setResult(DaoFactory.getDaoService().add(entity));
            // repetition runs only after a successful DAO add, never when verification fails.
            repetition(entity);
        }
        // The message keys are set even on success, where the list is simply empty.
        result.setMessageKeys(listError);
        // The limit test runs only after a successful add, and only when a subclass makes
        // testLimitedVersion return true. It receives the entity class and the value of
        // getMaxLimitedVersion.
        if (listError != null && listError.isEmpty() && testLimitedVersion()) {
            DaoFactory.getDaoService().testLimitedVersion(entityClass, getMaxLimitedVersion());
        }
        return result;

    }

    protected double getMaxLimitedVersion() {
        return 11.0;
    }

    protected boolean testLimitedVersion() {
        return false;
    }

    /**
     * Called after add , update
     *
     * @param entity
     */
    protected void repetition(ENTITY entity) throws ErrorException {

    }

    @Override
    public ENTITY get(Long id) throws ErrorException {
        if (id != null) {
          // Matches on the "id" property. Hibernate's uniqueResult returns null when no row
          // matches and throws when more than one does.
          Criteria criteria = DaoFactory.getDaoService().createCriteria(entityClass, getSession());
            criteria.add(Restrictions.eq("id", id));
            return (ENTITY) criteria.uniqueResult();
        }
        return null;
    }

    @Override
    public void remove(ENTITY entity) throws ErrorException {
        if (entity != null) {
            DaoFactory.getDaoService().remove(entity, getSession());
        }
    }

    @Override
    public List<MessageKey> verify(ENTITY entity) throws ErrorException {
        // init runs before validation, so any values it fills in are checked too.
        this.init(entity);
        ArrayList<MessageKey> listError = new ArrayList<MessageKey>();
        listError.addAll(VerifyServiceFactory.getVerifyService().verify(entity));
        return listError;
    }

    @Override
    public Result update(ENTITY entity) throws ErrorException {
        Result result = new Result();
        List<MessageKey> listError = verify(entity);
        if (listError != null && listError.isEmpty()) {
            // Unlike add, this DAO call passes the session from getSession.
            result.setResult(DaoFactory.getDaoService().update(entity, getSession()));
            repetition(entity);
        }
        result.setMessageKeys(listError);
        return result;
    }

    @Override
    public void removes(List<ENTITY> entitys) throws ErrorException {
        if (entitys != null) {
            for (ENTITY entity : entitys) {
                // Null entries are skipped by remove.
                remove(entity);
            }
        }

    }

    /**
     * Looks up the DAO service's session on each call; nothing is cached here.
     */
    public Session getSession() throws ErrorException {
        return DaoFactory.getDaoService().getSession();
    }

}
