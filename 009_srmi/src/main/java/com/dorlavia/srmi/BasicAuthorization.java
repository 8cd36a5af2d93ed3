/*
 * Builds a Basic authorization value: "Basic " followed by the Base64 encoding of login and
 * password joined by a colon.
 */
package com.dorlavia.srmi;

public class BasicAuthorization extends SrmiAuthorization {

    public BasicAuthorization(String login, String password) {
        super(login, password);        
    }

    @Override
    public String getAuthorization() {
        return "Basic " + Base64.encodeBytes((login + ":" + password).getBytes());
    }
}
