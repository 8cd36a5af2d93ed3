/*
 * Contract for serializable objects whose Long identifier can be read and set.
 */
package com.galmelia.core.entity;

import java.io.Serializable;

public interface Identifiable extends Serializable {	
	public Long getId();
	public void setId(Long id);
}
