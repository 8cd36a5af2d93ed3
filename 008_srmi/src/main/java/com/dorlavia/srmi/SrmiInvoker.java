/*
 * Executes one decoded remote request. An authentication request only produces a session. Any
 * other call resolves its session and stores it for the thread, looks up the target, runs every
 * registered policy, notifies listeners, invokes the target, and walks the result with
 * EntityLaodLazy. On failure, listeners are told about the error and it is rethrown. The thread's
 * session is always cleared at the end, and the result is wrapped with the session id when one
 * exists.
 */
package com.dorlavia.srmi;

import com.dorlavia.srmi.auth.AuthFactory;
import com.dorlavia.srmi.auth.AuthPolicy;
import com.dorlavia.srmi.reflect.CallableService;
import com.dorlavia.srmi.reflect.ReflectException;
import com.dorlavia.srmi.reflect.ReflectFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SrmiInvoker {

    private final static Logger LOG = Logger.getLogger(SrmiInvoker.class.getName());
    /**
     * Created on the first addListener call. Being a HashSet, it ignores duplicates by equals and
     * runs listeners in no fixed order.
     */
    private Set<SrmiInvokerListener> listeners;
    private static SrmiInvoker instance = new SrmiInvoker();

    public static SrmiInvoker getInstance() {
        return instance;
    }

    public <T> SrmiResult<T> invoke(final SrmiObject srmiObject) throws Throwable {
        T result = null;
        SrmiSession session = null;
        // An authentication request skips policies, listeners and invocation. The result stays
        // null, and the new session's id is returned.
        if (srmiObject instanceof SrmiCallAuth) {
            session = AuthFactory.getAuthService().authenticate((SrmiCallAuth) srmiObject);
        } else {
            // The cast sits outside the try block, so an object that is not an SrmiCall fails
            // before listeners or session cleanup are involved.
            SrmiCall srmiCall = (SrmiCall) srmiObject;
            try {
                if (LOG.isLoggable(Level.CONFIG)) {
                    LOG.config("Calling " + srmiObject);
                } else {
                    LOG.log(Level.INFO, "{0}.{1}", new Object[]{srmiCall.getRootPath(), srmiCall.getPath()});
                }
                session = AuthFactory.getAuthService().getSession(srmiCall);
                // The session must be stored here, before the policies run, because
                // AuthPolicyJsr250 reads it from SrmiContext.
                SrmiContext.setSrmiSession(session);
                CallableService callableService = getCallableService(srmiCall);

                // roles validation
                List<AuthPolicy> policies = AuthFactory.getAuthPolicy();
                // The first policy that throws aborts the call before any listener or the target
                // runs.
                if (policies != null) {
                    for (AuthPolicy policy : policies) {
                        policy.validate(callableService);
                    }
                }

                if (listeners != null) {
                    for (SrmiInvokerListener listener : listeners) {
                        listener.before(srmiCall);
                    }
                }
                T t = (T) callableService.invoke();
                // The result is walked before the after callbacks, so listeners receive the
                // already visited object.
                result = EntityLaodLazy.laodLazy(t);
                if (listeners != null) {
                    for (SrmiInvokerListener listener : listeners) {
                        listener.after(srmiCall, result, null);
                    }
                }
            } catch (Throwable ex) {
                LOG.log(Level.SEVERE, "", ex);
                // If an after callback threw on the success path, every listener gets after again,
                // this time with that error and the non-null result.
                if (listeners != null) {
                    for (SrmiInvokerListener listener : listeners) {
                        // Errors thrown by after callbacks are only logged here, so every listener
                        // still runs and the original exception is the one rethrown.
                        try {
                            listener.after(srmiCall, result, ex);
                        } catch (Throwable throwable) {
                            LOG.log(Level.SEVERE, throwable.getMessage(), throwable);
                        }
                    }
                }
                throw ex;
            } finally {
                // Clears the session so that a reused thread does not carry it into the next
                // request.
                SrmiContext.cleanSrmiSession();
            }
        }
        if (session != null) {
            return new SrmiResult(result, session.getId());
        } else {
            return new SrmiResult(result);
        }
    }

    private CallableService getCallableService(SrmiCall srmiObject) throws Throwable {
        try {
            CallableService callableService = ReflectFactory.getReflectService().getCallableService(srmiObject.getRootPath(), srmiObject.getPath(), srmiObject.getContent());
            return callableService;
        } catch (ReflectException ex) {
            // For example, the message "not found" with a cause becomes "not found", a line
            // separator, then the cause's toString().
            String message = ex.getMessage() + (ex.getCause() != null ? System.getProperty("line.separator") + ex.getCause().toString() : "");
            throw new SrmiException(message, ex);
        }
    }

    /**
     * Returns false when an equal listener is already registered.
     */
    public boolean addListener(SrmiInvokerListener listener) {
        if (listeners == null) {
            listeners = new HashSet<SrmiInvokerListener>();
        }
        return listeners.add(listener);
    }

    public boolean removeListener(SrmiInvokerListener listener) {
        if (listeners == null) {
            return false;
        }
        return listeners.remove(listener);
    }

    /**
     * Forwards the wake-up signal to each registered listener.
     */
    void wakeUp() {
        if (LOG.isLoggable(Level.INFO)) {
            LOG.info("Calling wakeUp");
        }
        if (listeners != null) {
            for (SrmiInvokerListener listener : listeners) {
                listener.wakeUp();
            }
        }
    }
}
