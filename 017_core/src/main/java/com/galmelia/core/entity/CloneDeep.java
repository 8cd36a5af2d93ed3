package com.galmelia.core.entity;

public interface CloneDeep<Entity> extends Cloneable {

    /**
     * Clone like a deep copy.
     */
    Entity cloneDeep();

}
