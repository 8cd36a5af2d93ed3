/*
 * Serves as the HTTP entry point for remote calls. During init it can register one listener whose
 * class name comes from an init parameter. Each POST either sends a wake-up signal or deserializes
 * an SrmiObject from the body, invokes it through the shared SrmiInvoker, and writes the result
 * back. A thrown error is serialized back in place of the result.
 */
package com.dorlavia.srmi;

import com.dorlavia.util.StreamUtil;

import java.io.IOException;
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

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // The named class needs an accessible no-argument constructor. A missing class or a failed
        // instantiation is only logged, and the servlet still starts without a listener.
        String clazzName = config.getInitParameter(LISTENER_CLASS);
        if (clazzName != null) {
            try {
                Class clazz = Class.forName(clazzName);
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
        
        // Only the presence of the parameter counts: any value, even an empty one, triggers
        // wake-up and skips the body entirely.
        String wakeUp = req.getParameter("wake-up");
        if (wakeUp != null) {
            SrmiInvoker.getInstance().wakeUp();
        } else {
            SrmiObject srmiObject = null;
            Object result = null;
            try {
                srmiObject = (SrmiObject) StreamUtil.convertToObject(req.getInputStream());
                result = SrmiInvoker.getInstance().invoke(srmiObject);
                StreamUtil.writeToStream(result, resp.getOutputStream());
            } catch (Throwable ex) {
                StreamUtil.writeToStream(ex, resp.getOutputStream());
            }
        }
    }
}
