/*
 * Visits every object reachable from a value by calling its no-argument getters through
 * reflection, and recurses into each returned object and into the elements of returned
 * collections. A static visited list stops cycles and repeat visits. That list is shared by all
 * callers and is cleared after every top-level call, so the public entry point is synchronized.
 */
package com.dorlavia.srmi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

public class EntityLaodLazy {

    /**
     * Holds the objects already visited in the current traversal. The check uses contains, which
     * compares with equals, so an object equal to one already seen is skipped as well.
     */
    private final static List list = new ArrayList();
    private final static Logger LOG = Logger.getLogger(EntityLaodLazy.class.getName());

    /**
     * Returns its argument unchanged. The finally block empties the visited list even when a
     * getter's recursion throws, so the next call starts with nothing marked as seen.
     */
    public static synchronized <T> T laodLazy(T t) throws Exception {
        try {
            instropectMethods(t);
        } finally {
            list.clear();
        }
        return t;
    }

    private static void instropectMethods(Object o) throws Exception {
        // A collection itself is never added to the list, only its elements are, so the same
        // collection can be iterated again if it is reached twice.
        if (o == null || list.contains(o)) {
            return;
        }

        if (o instanceof Collection) {
            Collection listEntity = (Collection) o;
            for (Object object : listEntity) {
                lauchInstropectMethods(object);
            }
        } else {
            lauchInstropectMethods(o);
        }
    }

    private static void lauchInstropectMethods(Object o) throws Exception {
        if (o == null) {
            return;
        }
        // walk up the hierarchy, stopping at Object or at a lazy proxy class
        Class clazz = o.getClass();
        while (!clazz.equals(Object.class) && !clazz.getName().contains("Lazy")) {
            instropectMethods(clazz.getDeclaredMethods(), o);
            clazz = clazz.getSuperclass();
        }
    }

    private static void instropectMethods(Method[] tabMethod, Object e) throws Exception {
        // The object is marked visited before its getters run, so a getter that leads back to it
        // stops at the contains checks.
        list.add(e);
        Class clazz = e.getClass();

        if (clazz.equals(Object.class) || clazz.equals(Enum.class) || clazz.equals(Class.class) || clazz.equals(Package.class)) {
            return;
        }

        Object o = null;

        if (tabMethod != null) {
            for (Method m : tabMethod) {
                if (m.getParameterTypes().length == 0) {
                    // Matches names starting with "get", except getClass, or starting with "size".
                    // Because primitive return types are skipped, a size method is only invoked
                    // when it returns an object type.
                    if ((m.getName().startsWith("get") && !m.getName().startsWith("getClass")) || m.getName().startsWith("size")) {
                        if (!m.getReturnType().isPrimitive()) {
                            try {
                                o = m.invoke(e);
                            } catch (Throwable ex) {
                                // A failing getter is only logged at CONFIG level. The walk then
                                // goes on with the remaining methods.
                                LOG.config("e : " + e + ", m : " + m + ", ex : " + ex);
                            }
                            if (o != null && !list.contains(o)) {
                                if (o instanceof Collection) {
                                    for (Object object : (Collection) o) {
                                        instropectMethods(object);
                                    }
                                } else {
                                    instropectMethods(o);
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
