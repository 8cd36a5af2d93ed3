/*
 * Provides generic Hibernate data access over two databases, the client one and the galmelia one,
 * each with a SessionFactory built on first use from Config values and XML resources on the
 * classpath. Reads go through createCriteria, which applies a per-class AccessStrategy to
 * Identifiable classes and hides Persist rows that carry a deletion date. Writes go through
 * persist_, which checks isAuthorized, merges, then saves, deletes or returns the merged object.
 * Getting a session opens a transaction if none is active, and commitTransactionIfNecessary or
 * rollBackTransaction later end the transactions of both databases. Two registered listeners stamp
 * Access ownership during merge and turn a delete into setting a deletion date.
 */
package com.galmelia.core.dao;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Community;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.LimitedException;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.account.AccountFactory;
import com.galmelia.core.service.strategy.AccessStrategy;
import com.galmelia.core.service.strategy.DefaultAccessStrategie;
import com.dorlavia.util.Config;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.AnnotationConfiguration;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.event.DeleteEvent;
import org.hibernate.event.DeleteEventListener;
import org.hibernate.event.MergeEvent;
import org.hibernate.event.MergeEventListener;
import org.hibernate.event.def.DefaultMergeEventListener;
import org.hibernate.stat.Statistics;

/**
 * Gestion des DAO générique
 */
class DaoServiceImpl implements DaoService {

    private static final Logger LOG = Logger.getLogger(DaoServiceImpl.class.getName());
    /**
     * Classpath resource names; the three client override files are optional and are applied only
     * when present.
     */
    private final String commonConf = "common.cfg.xml";
    private final String galmeliaConf = "galmelia.cfg.xml";
    private final String clientConf = "client.cfg.xml";
    private final String clientConfOverride = "client-override.cfg.xml";
    private final String clientConfOverride1 = "client-override1.cfg.xml";
    private final String clientConfOverride2 = "client-override2.cfg.xml";
    /**
     * Both factories stay null until their getter first builds them, and are then reused for the
     * life of this instance.
     */
    private SessionFactory sessionGalmeliaFactory = null;
    private SessionFactory sessionFactory = null;
    /**
     * Keyed by the exact entity class: createCriteria looks up persistentClass itself, so a
     * subclass does not pick up its parent's strategy.
     */
    private final HashMap<Class, AccessStrategy> mapAccessStrategy = new HashMap<Class, AccessStrategy>();
    private final DefaultAccessStrategie defaultAccessStrategie = new DefaultAccessStrategie();

    @Override
    public void addAccessStrategy(Class classEntity, AccessStrategy accessStrategy) {
        // Registering a second strategy for the same class replaces the first.
        mapAccessStrategy.put(classEntity, accessStrategy);
    }

    @Override
    public Session getSession() throws ErrorException {
        // Begins a transaction on the client current session if none is active, so the session
        // handed back always has one running.
        startTransaction();
        return this.getSessionFactory().getCurrentSession();
    }

    @Override
    public Criteria createCriteria(Class<? extends Serializable> persistentClass) throws ErrorException {
        return createCriteria(persistentClass, getSession());
    }

    @Override
    public Criteria createCriteriaGalmelia(Class<? extends Serializable> persistentClass) throws ErrorException {
        return createCriteria(persistentClass, getGalmeliaSession());
    }

    @Override
    public Criteria createCriteria(Class<? extends Serializable> persistentClass, Session session) throws ErrorException {

        // Builds the criteria on the given session, so no transaction is started here for a
        // caller-supplied session.
        Criteria criteria = session.createCriteria(persistentClass);
        if (Identifiable.class.isAssignableFrom(persistentClass)) {
            // Classes without a registered strategy fall back to DefaultAccessStrategie.
            AccessStrategy as = mapAccessStrategy.get(persistentClass);
            if (as == null) {
                as = defaultAccessStrategie;
            }
            criteria = as.process(criteria);
        }

        // Soft-deletion filter that pairs with HibernateDeleteEventListener: once a row's
        // access.dateDeletion is set, the row vanishes from every query built here.
        if (Persist.class.isAssignableFrom(persistentClass)) {
            criteria.add(Restrictions.isNull("access.dateDeletion"));
        }
        return criteria;
    }

    @Override
    public Session getGalmeliaSession() throws ErrorException {
        // Same contract as getSession, applied to the galmelia factory.
        startTransactionIfNecessary(getGalmeliaSessionFactory());
        return getGalmeliaSessionFactory().getCurrentSession();
    }

    @Override
    public SessionFactory getGalmeliaSessionFactory() {
        if (sessionGalmeliaFactory == null) {
            // The database URL is bdd.url followed by bdd.prefix and the database name, and the
            // user name takes the same prefix; for example, prefix "p_" and name "main" give a URL
            // ending in "p_main".
            AnnotationConfiguration configuration = getNewCommonAnnotationConfiguration(Config.getDefaultInstance().get("bdd.prefix")
                    + Config.getDefaultInstance().get("galmelia.bdd.name")).configure(galmeliaConf).setProperty(
                            "hibernate.connection.username", Config.getDefaultInstance().get("bdd.prefix") + Config.getDefaultInstance().get("galmelia.bdd.user.login")).setProperty(
                    "hibernate.connection.password", Config.getDefaultInstance().get("galmelia.bdd.user.pass"));
            sessionGalmeliaFactory = configuration.buildSessionFactory();
        }
        return sessionGalmeliaFactory;
    }

    @Override
    public SessionFactory getSessionFactory() {
        // The override resources are looked up on every call, but the flags only matter on the
        // first call, when the factory is built.
        boolean override = false;
        boolean override1 = false;
        boolean override2 = false;

        if (DaoServiceImpl.class.getResource("/" + clientConfOverride) != null) {
            override = true;
        }
        if (DaoServiceImpl.class.getResource("/" + clientConfOverride1) != null) {
            override1 = true;
        }
        if (DaoServiceImpl.class.getResource("/" + clientConfOverride2) != null) {
            override2 = true;
        }

        if (sessionFactory == null) {

            AnnotationConfiguration configuration = getNewCommonAnnotationConfiguration(Config.getDefaultInstance().get("bdd.prefix")
                    + Config.getDefaultInstance().get("client.bdd.name")).configure(clientConf).setProperty(
                            "hibernate.connection.username", Config.getDefaultInstance().get("bdd.prefix") + Config.getDefaultInstance().get("client.bdd.user.login")).setProperty(
                    "hibernate.connection.password", Config.getDefaultInstance().get("client.bdd.user.pass"));
            // Overrides are applied in the order override, override1, override2, so a property
            // defined in a later file replaces the earlier value, including the connection user
            // and password set just above.
            if (override) {
                configuration = configuration.configure(clientConfOverride);
            }
            if (override1) {
                configuration = configuration.configure(clientConfOverride1);
            }
            if (override2) {
                configuration = configuration.configure(clientConfOverride2);
            }
            sessionFactory = configuration.buildSessionFactory();

        }
        return sessionFactory;
    }

    /**
     * The argument is appended to bdd.url to form the connection URL; common.cfg.xml is loaded
     * before the dialect, URL and driver are set, so these Config values win over that file.
     */
    private AnnotationConfiguration getNewCommonAnnotationConfiguration(String login) {
        AnnotationConfiguration configuration = new AnnotationConfiguration().configure(commonConf).setProperty(
                "hibernate.dialect", Config.getDefaultInstance().get("hibernate.dialect")).setProperty(
                "hibernate.connection.url", Config.getDefaultInstance().get("bdd.url") + login).setProperty(
                "hibernate.connection.driver_class", Config.getDefaultInstance().get("bdd.driver"));

        // Statistics and SQL logging are switched on only by bdd.debug, and showStatistics logs
        // nothing unless statistics are on.
        if (Config.getDefaultInstance().getBoolean("bdd.debug")) {
            configuration.setProperty("hibernate.generate_statistics", "true");
            configuration.setProperty("hibernate.show_sql", "true");
        }

        // The custom listener runs before Hibernate's default one, so the Access of the incoming
        // object is fixed before the default merge copies its state.
        configuration.setListeners("merge", new MergeEventListener[]{new HibernateMergeEventListener(), new DefaultMergeEventListener()});
        // setListener installs this listener as the only delete handler, so session.delete is
        // handled by it alone.
        configuration.setListener("delete", new HibernateDeleteEventListener());

        return configuration;
    }

    /**
     * initialisation de la transaction
     */
    @Override
    public void startTransaction() throws ErrorException {
        // Concerns only the client factory; the galmelia transaction is started by
        // getGalmeliaSession.
        startTransactionIfNecessary(getSessionFactory());
    }

    /**
     * Reentrant calls reuse the active transaction instead of nesting, which lets several DAO
     * calls share one unit of work.
     */
    private Transaction startTransactionIfNecessary(SessionFactory sessionFactory) throws ErrorException {
        Transaction currentTransaction = sessionFactory.getCurrentSession().getTransaction();
        if (!currentTransaction.isActive()) {
            LOG.fine("transaction started");
            return sessionFactory.getCurrentSession().beginTransaction();
        } else {
            LOG.fine("transaction already started");
            return currentTransaction;
        }
    }

    /**
     * validation de la transaction
     */
    @Override
    public void commitTransaction() throws ErrorException {
        // Commits only the client transaction; the galmelia one is left open, whereas
        // commitTransactionIfNecessary handles both.
        getSessionFactory().getCurrentSession().getTransaction().commit();
        LOG.fine("transaction commit");
    }

    public void showClientStatistics() throws ErrorException {
        showStatistics(getSessionFactory());
    }

    public void showGalmeliaStatistics() throws ErrorException {
        showStatistics(getGalmeliaSessionFactory());
    }

    private void showStatistics(SessionFactory sessionFactory) {
        Statistics statistics = sessionFactory.getStatistics();
        // Requires both bdd.debug at build time and the FINE log level.
        if (statistics.isStatisticsEnabled() && LOG.isLoggable(Level.FINE)) {
            LOG.fine(statistics.toString());
        }
    }

    @Override
    public void commitTransactionIfNecessary() {
        try {
            Transaction transaction = getSessionFactory().getCurrentSession().getTransaction();
            if (transaction.isActive()) {
                transaction.commit();
                LOG.fine("transaction commit");
            } else {
                LOG.fine("transaction already commit");
            }

            showClientStatistics();
        } catch (ErrorException ex) {
            Logger.getLogger(DaoServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            Transaction transaction = getGalmeliaSessionFactory().getCurrentSession().getTransaction();
            if (transaction.isActive()) {
                transaction.commit();
                LOG.fine("transaction galmelia commit");
            } else {
                LOG.fine("transaction galmelia already commit");
            }

            showGalmeliaStatistics();
        } catch (ErrorException ex) {
            Logger.getLogger(DaoServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * annulation de la transaction
     */
    @Override
    public void rollBackTransaction() {
        // Mirrors commitTransactionIfNecessary: client first, then galmelia, each guarded on its
        // own, with an inactive transaction only logged.
        try {
            Transaction transaction = getSessionFactory().getCurrentSession().getTransaction();
            if (transaction.isActive()) {
                transaction.rollback();
                LOG.fine("transaction rollback");
            } else {
                LOG.fine("transaction already rollback");
            }
            showClientStatistics();
        } catch (ErrorException ex) {
            Logger.getLogger(DaoServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            Transaction transaction = getGalmeliaSessionFactory().getCurrentSession().getTransaction();
            if (transaction.isActive()) {
                transaction.rollback();
                LOG.fine("galmelia transaction rollback");
            } else {
                LOG.fine("galmelia transaction already rollback");
            }
            showGalmeliaStatistics();
        } catch (ErrorException ex) {
            Logger.getLogger(DaoServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Selects the branch taken in isAuthorized and persist_.
     */
    private enum Operation {

        ADD, REMOVE, UPDATE
    }

    /**
     * Grants a Community to managers, and anything that is not Persist or is being added. Any
     * other object must still be readable by id through createCriteria, so the access strategy and
     * deletion filter apply; for example, updating a Persist row whose dateDeletion is set finds
     * nothing and returns false.
     */
    private boolean isAuthorized(Object object, Operation operation, Session session) throws ErrorException {

        if (object instanceof Community
                && (SecurityContext.hasRoleManager())) {
            return true;
        }
        if (!(object instanceof Persist)
                || (operation.equals(Operation.ADD))) {
            return true;
        }

        // A Persist object that is not both Serializable and Identifiable falls through to false.
        if (object instanceof Serializable && object instanceof Identifiable) {
            // Si erreur de lecture, on refuse l'action
            Criteria criteria = createCriteria((Class<? extends Serializable>) object.getClass(), session);
            criteria.add(Restrictions.eq("id", ((Identifiable) object).getId()));
            if (criteria.uniqueResult() != null) {
                return true;
            }

        }

        return false;
    }

    private Serializable persist_(Object object, Operation operation, Session session) throws ErrorException {
        if (isAuthorized(object, operation, session)) {
            // ADD and UPDATE go through merge, which triggers HibernateMergeEventListener to set
            // Access; the managed copy it returns replaces the argument. REMOVE skips merge and
            // goes straight to the delete listener.
            if (operation != Operation.REMOVE) {
                object = session.merge(object);
            }

            switch (operation) {
                case ADD:
                    // save yields the identifier, and get with it returns the instance held by the
                    // session.
                    return (Serializable) session.get(object.getClass(), session.save(object));
                case REMOVE:
                    session.delete(object);
                    break;
                case UPDATE:
                    // Returns the merged, session-managed copy, not the object passed in.
                    return (Serializable) object;
            }
            // Only REMOVE reaches here, so remove yields null.
            return null;

        } else {
            throw new ErrorException("Not autorized");
        }
    }

    /**
     * Ajout d'un objet
     *
     * @param o
     */
    @Override
    public Serializable add(Serializable o) throws ErrorException {
        // Uses the client current session, which getSession puts inside a transaction.
        return this.persist_(o, Operation.ADD, getSession());
    }

    /**
     * Suppression d'un objet
     *
     * @param o
     */
    @Override
    public void remove(Serializable o) throws ErrorException {
        this.persist_(o, Operation.REMOVE, getSession());
    }

    /**
     * Mise à jour d'un objet
     *
     * @param o
     */
    @Override
    public Serializable update(Serializable o) throws ErrorException {
        return this.persist_(o, Operation.UPDATE, getSession());
    }

    /**
     * Ajout d'un objet
     *
     * @param o
     */
    @Override
    public Serializable add(Serializable o, Session session) throws ErrorException {
        // Uses the caller's session as is, with no transaction handling.
        return this.persist_(o, Operation.ADD, session);
    }

    /**
     * Suppression d'un objet
     *
     * @param o
     */
    @Override
    public void remove(Serializable o, Session session) throws ErrorException {
        this.persist_(o, Operation.REMOVE, session);
    }

    /**
     * Mise à jour d'un objet
     *
     * @param o
     */
    @Override
    public Serializable update(Serializable o, Session session) throws ErrorException {
        return this.persist_(o, Operation.UPDATE, session);
    }

    /**
     * Ajout d'un objet
     *
     * @param o
     */
    @Override
    public Serializable addGalmelia(Serializable o) throws ErrorException {
        // Uses the galmelia current session, inside a transaction opened by getGalmeliaSession.
        return this.persist_(o, Operation.ADD, getGalmeliaSession());
    }

    /**
     * Suppression d'un objet
     *
     * @param o
     */
    @Override
    public void removeGalmelia(Serializable o) throws ErrorException {
        this.persist_(o, Operation.REMOVE, getGalmeliaSession());
    }

    /**
     * Mise à jour d'un objet
     *
     * @param o
     */
    @Override
    public Serializable updateGalmelia(Serializable o) throws ErrorException {
        return this.persist_(o, Operation.UPDATE, getGalmeliaSession());
    }

    /**
     * Performs a logical delete: instead of removing the row, it stamps the deletion date and
     * merges the row back.
     */
    private class HibernateDeleteEventListener implements DeleteEventListener {

        @Override
        public void onDelete(DeleteEvent event) throws HibernateException {
            Object entity = event.getObject();
            proccessError:
            {
                // Entities lacking any of Persist, Identifiable or Serializable are rejected with
                // a runtime exception, so remove fails for them.
                if (!(entity instanceof Persist) || !(entity instanceof Identifiable) || !(entity instanceof Serializable)) {
                    throw new IllegalStateException("Delete refused");

                }
            }
            // Suppression logique : on renseigne la date de suppression
            proccessUpdate:
            {

                try {
                    Criteria criteria;
                    // Managers query without the access strategy or deletion filter; everyone else
                    // goes through createCriteria, so they can only delete rows visible to them
                    // that are not yet deleted.
                    if (SecurityContext.hasRole(Role.MANAGER)) {
                        criteria = event.getSession().createCriteria(entity.getClass());
                    } else {
                        criteria = createCriteria((Class) entity.getClass(), event.getSession());

                    }


                    criteria.add(Restrictions.eq("id", ((Identifiable) entity).getId()));
                    // Replaces the incoming object with the row loaded in this session, so the
                    // date is set on the session's own instance.
                    entity = criteria.uniqueResult();
                    if (((Persist) entity).getAccess() == null) {
                        throw new IllegalStateException("Delete refused");

                    }
                    ((Persist) entity).getAccess().setDateDeletion(new Date());
                    // This merge passes through HibernateMergeEventListener, which keeps
                    // dateDeletion when it rebuilds Access for non-managers.
                    event.getSession().merge(entity);

                } catch (ErrorException ex) {
                    Logger.getLogger(DaoServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
                    // Rethrown as a runtime exception so that the failure surfaces from the
                    // session.delete call.
                    throw new IllegalStateException("Delete refused", ex);
                }

            }
        }

        @Override
        public void onDelete(DeleteEvent event, Set set) throws HibernateException {
            // The set argument is ignored; both overloads behave the same.
            onDelete(event);
        }
    }

    /**
     * Vérifie si le nombre d'entités de la classe donnée atteint la limite de
     * la version limitée
     *
     * @param original classe des entités à compter
     * @param number limite possible
     * @throws ErrorException
     */
    @Override
    public void testLimitedVersion(Class original, double number) throws ErrorException {
        // The check runs only when the current account's client has an expiration date. Rows are
        // counted by id through the DaoService from DaoFactory, and the method throws when the
        // count reaches number; with number 10, a tenth existing row blocks the next one, while
        // nine rows pass.
        if (original != null) {
            Account account = AccountFactory.getAccountService().get();
            if (account != null && account.getClient() != null && account.getClient().getExpirationDate() != null) {
                Criteria criteria = DaoFactory.getDaoService().createCriteria(original);
                criteria.setProjection(Projections.count("id"));
                Number result = (Number) criteria.uniqueResult();

                if (result == null || (result != null && result.doubleValue() >= number)) {
                    throw new LimitedException("", "error.limited.version");
                }
            }
        }
    }

    /**
     * Assigns ownership through Access on every merge of a Persist object, based on
     * SecurityContext.
     */
    private class HibernateMergeEventListener implements MergeEventListener {

        @Override
        public void onMerge(MergeEvent event) throws HibernateException {
            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine("onMergeEvent");
                LOG.fine("entity : " + event.getEntity());
                LOG.fine("original : " + event.getOriginal());
            }

            // Works on the object handed to merge, before the default listener copies it.
            final Object originalObject = event.getOriginal();
            if (originalObject instanceof Persist) {

                Persist original = (Persist) originalObject;
                Long id = null;
                if (original instanceof Identifiable) {
                    Identifiable originalFollow = (Identifiable) original;
                    id = originalFollow.getId();
                }
                // SI l'entité Persist a déjà été ajouté et qu'elle a donc un identifiant alors test sur l'idAccount sinon saup pour l'access permetant de savoir auquer compte l'entité apartient
                if (id != null && id != 0l) {

                    Access originalAccess = original.getAccess();
                    // An existing Persist with no Access is refused for every caller, whatever the
                    // role.
                    if (originalAccess == null) {
                        throw new IllegalStateException("Access refused for entity:" + original.getClass() + " id: " + id + " AdminRole: " + SecurityContext.hasRole(Role.ADMIN) + " UserRole: " + SecurityContext.hasRole(Role.USER));
                    }
                    Long idAccount = originalAccess.getIdAccount();

                    // Managers and admins keep the Access as sent. Other users must own the entity
                    // unless it is a Community, and their Access is then rebuilt from the security
                    // context, keeping only dateDeletion, so sent owner fields are discarded.
                    if ((SecurityContext.hasRoleManager() == false && SecurityContext.hasRole(Role.ADMIN) == false)) {
                        if (!(originalObject instanceof Community) && (idAccount == null || !idAccount.equals(SecurityContext.getAccountId()))) {
                            throw new IllegalStateException("Access refused for entity:" + original.getClass() + " id: " + id + " AdminRole: " + SecurityContext.hasRole(Role.ADMIN) + " UserRole: " + SecurityContext.hasRole(Role.USER));
                        }

                        Access access = getAccess();
                        access.setDateDeletion(original.getAccess().getDateDeletion());
                        LOG.fine("ADD with access : " + access);
                        original.setAccess(access);
                    }

                    LOG.fine("UPDATE");

                } else {
                    Access access = getAccess();
                    LOG.fine("ADD with access : " + access);
                    original.setAccess(access);
                }

            }

        }

        /**
         * Builds an Access from the current account and user ids, with no deletion date.
         */
        private Access getAccess() {
            Access access = new Access();
            access.setIdAccount(SecurityContext.getAccountId());
            access.setIdOwner(SecurityContext.getUserId());
            return access;
        }

        @Override
        public void onMerge(MergeEvent event, Map map) throws HibernateException {
            // The map argument is ignored; both overloads behave the same.
            onMerge(event);
        }
    }
}
