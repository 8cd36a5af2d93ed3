/*
 * Generic persistence contract for serializable entities. It adds init, add, get by id, update and
 * removal to the verify step inherited from VerifyService. add and update report through a Result.
 */
package com.galmelia.core.service;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;

import java.io.Serializable;
import java.util.List;

public interface PersistService<ENTITY extends Serializable> extends VerifyService<ENTITY> {
  public void init(ENTITY entity);

  public Result add(ENTITY entity) throws ErrorException;

  public ENTITY get(Long id) throws ErrorException;

  public void remove(ENTITY entity) throws ErrorException;

  public Result update(ENTITY entity) throws ErrorException;

  public void removes(List<ENTITY> entitys) throws ErrorException;
}
