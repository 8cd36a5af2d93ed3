/*
 * Data-access contract that returns one page of follow entities, selected by the paginator and a
 * variable list of identifiers.
 */
package com.galmelia.core.service;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.Paginator;

import java.util.List;

public interface FollowDao<FOLLOWENTITY extends Identifiable> {
  public List<FOLLOWENTITY> search(Paginator paginator, Object... ids) throws ErrorException;
}
