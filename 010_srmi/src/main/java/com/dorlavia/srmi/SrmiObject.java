package com.dorlavia.srmi;

import java.io.Serializable;

/**
 * 
 * Marker pour les objets envoyes par le client.
 * 
 * @see SrmiResult
 * 
 */
public interface SrmiObject extends Serializable {
}
