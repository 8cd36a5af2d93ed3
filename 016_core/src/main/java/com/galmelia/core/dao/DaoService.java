/*
 * Declares data-access operations over two Hibernate session sources, a default one and a separate
 * Galmelia one, each with its own session factory, criteria builder and add, remove and update
 * methods. Overloads that take a Session let callers work in a session of their choice.
 * Transaction control is handled separately through startTransaction, commitTransaction and
 * rollBackTransaction, plus commitTransactionIfNecessary, the only one of these that declares no
 * ErrorException. Access strategies can be registered for each entity class.
 */
package com.galmelia.core.dao;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.strategy.AccessStrategy;

import java.io.Serializable;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public interface DaoService {

    void addAccessStrategy(Class entityClass, AccessStrategy accessStrategy);

    Criteria createCriteria(Class<? extends Serializable> entityClass, Session session) throws ErrorException;

    Criteria createCriteria(Class<? extends Serializable> entityClass) throws ErrorException;

    Criteria createCriteriaGalmelia(Class<? extends Serializable> entityClass) throws ErrorException;

    Session getGalmeliaSession() throws ErrorException;

    Session getSession() throws ErrorException;

    SessionFactory getGalmeliaSessionFactory();

    SessionFactory getSessionFactory();

    void startTransaction() throws ErrorException;

    void commitTransaction() throws ErrorException;

    void commitTransactionIfNecessary();

    void rollBackTransaction() throws ErrorException;

    Serializable add(Serializable object) throws ErrorException;

    void remove(Serializable object) throws ErrorException;

    Serializable update(Serializable object) throws ErrorException;

    Serializable addGalmelia(Serializable object) throws ErrorException;

    void removeGalmelia(Serializable object) throws ErrorException;

    Serializable updateGalmelia(Serializable object) throws ErrorException;

    Serializable add(Serializable object, Session session) throws ErrorException;

    void remove(Serializable object, Session session) throws ErrorException;

    Serializable update(Serializable object, Session session) throws ErrorException;

    void testLimitedVersion(Class clazz, double version) throws ErrorException;
}
