/*
 * Converts values between a unit and the unit preferred by a shared, static conversion setting,
 * which starts as the English setting. A null unit passes values through unchanged. It also holds
 * the toggle flag that DisplayName reads and flips.
 */
package com.honeywell.flowbalancer.util;

import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;

public final class UnitConversion {
   private static BUnitConversion engineeringUnit = BUnitConversion.english;
   public static boolean toggle;

   public static final BUnitConversion getEngineeringUnit() {
      return engineeringUnit;
   }

   public static final void setEngineeringUnit(BUnitConversion alt) {
      engineeringUnit = alt;
   }

   public static final double getDisplayValue(double value, BUnit from) throws LocalizableRuntimeException {
      if (from == null) {
         return value;
      } else {
         BUnit to = getEngineeringUnit().getDesiredUnit(from);
         return from.convertTo(to, value);
      }
   }

   /**
    * Does the reverse of getDisplayValue: it treats value as being in the desired unit and
    * converts it back to from.
    */
   public static final double getNativeValue(double value, BUnit from) throws LocalizableRuntimeException {
      if (from == null) {
         return value;
      } else {
         BUnit to = getEngineeringUnit().getDesiredUnit(from);
         return to.convertTo(from, value);
      }
   }

   public static final BUnit getDisplayUnit(BUnit from) throws LocalizableRuntimeException {
      return getEngineeringUnit().getDesiredUnit(from);
   }
}
