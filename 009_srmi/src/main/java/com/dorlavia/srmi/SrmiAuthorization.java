package com.dorlavia.srmi;

/**
 * Login and password of a client, with the value of the HTTP header "Authorization" they give.
 */
public abstract class SrmiAuthorization implements Authorization {

    protected final String login;
    protected final String password;

    public SrmiAuthorization(String login, String password) {
        this.login = login;
        this.password = password;
    }

    @Override
    public String getLogin() {
        return login;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public abstract String getAuthorization();

    protected static class Base64 {

        public static String encodeBytes(byte[] source) {
            return java.util.Base64.getEncoder().encodeToString(source);
        }
    }
}
