/*
 * Frozen enum of balancing methods, ordinals 0 to 3. The single duct template keeps the chosen one
 * in its balancingMethod property, and doValidateFactoryKFactor switches on the ordinal to pick
 * which app-features bit must be set: MinMax needs flow balancing, KFactor needs K factor
 * balancing and Zero needs zero balancing, while None always validates.
 */
package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBalancingMethod
    extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

/**None**/
  public static final int NONE=0;
/**MinMax**/
  public static final int MIN_MAX=1;
/**KFactor**/
  public static final int KFACTOR=2;
/**Zero**/
  public static final int ZERO=3;


/**private constructor**/
   private BBalancingMethod (int ordinal)
  {
    super (ordinal);
  }

  @Override
  public final Type getType()
  {
    return TYPE;
  }

  public static final BBalancingMethod make(int ordinal)
  {
    // Both make methods look up the range shared through None and return the constants declared
    // below.
    return (BBalancingMethod)None.getRange().get(ordinal, false);
  }
  public static final BBalancingMethod make(String variant)
  {
    return (BBalancingMethod)None.getRange().get(variant);
  }

////////////////////////////////////////////////////////////////
// Range
////////////////////////////////////////////////////////////////

  public static final BBalancingMethod None = new BBalancingMethod(NONE);
  public static final BBalancingMethod MinMax = new BBalancingMethod(MIN_MAX);
  public static final BBalancingMethod KFactor = new BBalancingMethod(KFACTOR);
  public static final BBalancingMethod Zero = new BBalancingMethod(ZERO);

  public static final Type TYPE = Sys.loadType(BBalancingMethod.class);
}
