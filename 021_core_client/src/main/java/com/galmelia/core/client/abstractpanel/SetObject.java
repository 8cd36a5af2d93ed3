package com.galmelia.core.client.abstractpanel;

/**
 * A panel that receives the object chosen in a follow list opened in select mode.
 */
public interface SetObject<T> {

    public void setObject(T object);
}
