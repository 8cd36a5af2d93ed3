/*
 * Supplies a CoreGalmeliaType, either with no argument or for a given code.
 */
package com.galmelia.core.service.galmelia;

import com.galmelia.core.entity.model.CoreGalmeliaType;

public interface GalmeliaService {
  CoreGalmeliaType getGalmeliaType();

  CoreGalmeliaType getGalmeliaType(String code);
}
