/*
 * Unboxes wrapper values and maps null to 0, false or 0, so callers avoid a NullPointerException;
 * getPrimitiveInt(null) gives 0.
 */
package com.galmelia.core.entity.tools;

public class Tools {
  public static double getPrimitiveDouble(Double myDouble) {
    if (myDouble == null) {
      return 0;
    }
    return myDouble;
  }

  public static boolean getPrimitiveBoolean(Boolean myBoolean) {
    if (myBoolean == null) {
      return false;
    }
    return myBoolean;
  }

  public static int getPrimitiveInt(Integer myInteger) {
    if (myInteger == null) {
      return 0;
    }
    return myInteger;
  }
}
