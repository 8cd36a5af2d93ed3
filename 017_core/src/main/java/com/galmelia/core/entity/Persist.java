/*
 * Extends CloneDeep for the entity type and adds reading and replacing the entity's Access value.
 */
package com.galmelia.core.entity;

public interface Persist<Entity> extends CloneDeep<Entity> {

    public Access getAccess();

    public void setAccess(Access access);
}
