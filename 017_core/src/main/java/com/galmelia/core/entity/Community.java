package com.galmelia.core.entity;

/***
 * Marker interface.
 */
public interface Community {	
}
