/*
 * Service contract over follow entities. It searches a page by paginator and ids, resolves a
 * follow entry to its main entity through get, and removes one entry or a list of them.
 */
package com.galmelia.core.service;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.Paginator;

import java.util.List;

public interface FollowService<FOLLOWENTITY extends Identifiable, ENTITY extends Identifiable> {
  public List<FOLLOWENTITY> search(Paginator paginator, Object... ids) throws ErrorException;

  public ENTITY get(FOLLOWENTITY followIdentifiable) throws ErrorException;

  public void remove(FOLLOWENTITY entity) throws ErrorException;

  public void removes(List<FOLLOWENTITY> entitys) throws ErrorException;
}
