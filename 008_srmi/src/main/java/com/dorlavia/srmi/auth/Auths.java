/*
 * Holds a single static Auth instance, which stays null until setAuth is called.
 */
package com.dorlavia.srmi.auth;

public class Auths {

    private static Auth auth;
    
    public static Auth getAuth(){
        return auth;
    }
    
    public static void setAuth(Auth auth){
        Auths.auth = auth;
    }
}
