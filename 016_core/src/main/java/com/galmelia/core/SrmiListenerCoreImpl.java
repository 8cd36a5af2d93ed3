/*
 * Ends each remote call's unit of work: after a call it commits the open transaction when no error
 * came back, or otherwise rolls back and may report the error as an automatic issue. before and
 * wakeUp do nothing. Whatever the outcome, both Hibernate sessions are cleared so cached entities
 * do not carry over to the next call.
 */
package com.galmelia.core;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.redmine.RedmineFactory;
import com.galmelia.core.service.redmine.RedmineServiceServer;
import com.dorlavia.srmi.SrmiCall;
import com.dorlavia.srmi.SrmiInvokerListener;
import com.dorlavia.srmi.auth.InvalidTokenException;

import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class SrmiListenerCoreImpl implements SrmiInvokerListener {

    private Logger LOG = Logger.getLogger(SrmiListenerCoreImpl.class.getName());

    /**
     * {@inheritDoc}
     */
    @Override
    public void before(SrmiCall srmiObject) throws Throwable {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void wakeUp() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void after(SrmiCall srmiObject, Object object, Throwable throwable) {
        if (throwable == null) {
            DaoFactory.getDaoService().commitTransactionIfNecessary();
        } else {
            try {
                // A failing rollback is logged and does not stop the error reporting or the
                // session clearing below.
                DaoFactory.getDaoService().rollBackTransaction();
            } catch (ErrorException ex) {
                LOG.log(Level.SEVERE, null, ex);
            }
            if (RedmineFactory.getRedmineService() == null) {
                LOG.log(Level.INFO, "Server redmine service not found");
            } else {
                Throwable cause = throwable.getCause();                
                Throwable causeOfCause = null;
                if (cause!=null) {
                    causeOfCause = cause.getCause();
                }
                // Only the first two levels of the cause chain are checked; a SocketException at
                // either level means the error is logged as not sent instead of being reported.
                if (cause != null && (cause instanceof SocketException || (causeOfCause!=null && causeOfCause instanceof SocketException))) {
                    LOG.log(Level.INFO, "Error not sent, galmelia server is not accessible");
                } else if (RedmineFactory.getRedmineService().isEnabled()
                        && ((throwable instanceof RuntimeException) || (throwable.getCause() instanceof RuntimeException))
                        && !(throwable instanceof InvalidTokenException)) {
                    // Reporting needs the tracker to be enabled and the throwable or its direct
                    // cause to be a RuntimeException, and it excludes InvalidTokenException. The
                    // server-side implementation receives the throwable alone, while others
                    // receive a title with the current user's name plus the system properties.
                    if (RedmineFactory.getRedmineService() instanceof RedmineServiceServer) {
                        ((RedmineServiceServer) RedmineFactory.getRedmineService()).postServerAutoIssue(throwable);
                    } else {
                        RedmineFactory.getRedmineService().postAutoIssue(
                        "Server auto issue on embedded by " + SecurityContext.getCurrentName(),
                        throwable, null, System.getProperties());
                    }
                }
            }
        }
        try {
            DaoFactory.getDaoService().getSession().clear();
        } catch (ErrorException ex) {
            Logger.getLogger(SrmiListenerCoreImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            DaoFactory.getDaoService().getGalmeliaSession().clear();
        } catch (ErrorException ex) {
            Logger.getLogger(SrmiListenerCoreImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
