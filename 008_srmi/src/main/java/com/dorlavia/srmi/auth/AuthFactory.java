/*
 * Acts as a static registry holding one fixed AuthService implementation and a mutable list of
 * policies. getAuthPolicy returns the live list, so changes made through add, remove or the list
 * itself affect later invocations, which run the policies in list order.
 */
package com.dorlavia.srmi.auth;

import java.util.ArrayList;
import java.util.List;

public class AuthFactory {

    private final static AuthService AUTH_SERVICE = new AuthServiceImpl();

    public static AuthService getAuthService() {
        return AUTH_SERVICE;
    }

    private static ArrayList<AuthPolicy> AUTH_POLICIES = new ArrayList<>();

    public static List<AuthPolicy> getAuthPolicy() {
        return AUTH_POLICIES;
    }

    public static void addAuthPolicy(AuthPolicy authPolicy) {
        AUTH_POLICIES.add(authPolicy);
    }

    public static void removeAuthPolicy(AuthPolicy authPolicy) {
        AUTH_POLICIES.remove(authPolicy);
    }
}
