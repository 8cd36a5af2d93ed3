/*
 * Runs remote calls over HTTP POST: a request body holds one serialized SrmiObject, which is read
 * through a class filter, run by the shared SrmiInvoker singleton, and answered with the
 * serialized result. A request carrying a wake-up parameter instead only wakes that invoker. At
 * startup an optional init parameter names a listener class, which is created and registered with
 * the same invoker before calls are served.
 */
package com.dorlavia.srmi;

import com.dorlavia.util.StreamUtil;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SrmiInvokerServlet extends HttpServlet {

    private final static Logger LOG = Logger.getLogger(SrmiInvokerServlet.class.getName());
    public static final String LISTENER_CLASS = "listener.class";
    /**
     * The classes a client's call may hold: the programs' own, the JDK's java.*, Hibernate's
     * and, for the error reports, its exceptions; any other class is refused before it is read.
     */
    private static final ObjectInputFilter CALL_FILTER = info -> {
        Class<?> clazz = info.serialClass();
        // Arrays are unwrapped to their innermost component type, so String[][] is judged as
        // String.
        while (clazz != null && clazz.isArray()) {
            clazz = clazz.getComponentType();
        }
        // A null class means the filter is being consulted only about limits such as depth or byte
        // count, so it neither allows nor rejects.
        if (clazz == null) {
            return ObjectInputFilter.Status.UNDECIDED;
        }
        String name = clazz.getName();
        // Primitives and every Throwable subclass pass whatever their package, so exceptions can
        // be read regardless of where they are declared.
        return clazz.isPrimitive() || Throwable.class.isAssignableFrom(clazz) || name.startsWith("java.")
                || name.startsWith("com.dorlavia.") || name.startsWith("com.galmelia.") || name.startsWith("org.hibernate.")
                ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED;
    };

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        String clazzName = config.getInitParameter(LISTENER_CLASS);
        // Without the parameter no listener is added.
        if (clazzName != null) {
            try {
                Class clazz = Class.forName(clazzName);
                // The class needs an accessible no-argument constructor and must implement
                // SrmiInvokerListener, or the cast throws and init fails.
                SrmiInvokerListener srmiInvokerListener = (SrmiInvokerListener) clazz.newInstance();
                SrmiInvoker.getInstance().addListener(srmiInvokerListener);
            } catch (InstantiationException ex) {
                Logger.getLogger(SrmiInvokerServlet.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(SrmiInvokerServlet.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(SrmiInvokerServlet.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        
        String wakeUp = req.getParameter("wake-up");
        // Any value of the parameter, even an empty one, takes this branch, and the body is not
        // read.
        if (wakeUp != null) {
            SrmiInvoker.getInstance().wakeUp();
        } else {
            SrmiObject srmiObject = null;
            Object result = null;
            try {
                srmiObject = (SrmiObject) StreamUtil.convertToObject(req.getInputStream(), CALL_FILTER);
                result = SrmiInvoker.getInstance().invoke(srmiObject);
                StreamUtil.writeToStream(result, resp.getOutputStream());
            } catch (Throwable ex) {
                StreamUtil.writeToStream(ex, resp.getOutputStream());
            }
        }
    }
}
