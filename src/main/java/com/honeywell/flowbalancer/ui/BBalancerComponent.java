package com.honeywell.flowbalancer.ui;

import com.honeywell.flowbalancer.util.UnitConversion;

import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnitConversion;

public class BBalancerComponent extends BComponent
{
  ////////////////////////////////////////////////////////////////
  // Action "setUnitConversion"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>setUnitConversion</code> action.
   * @see com.honeywell.flowbalancer.ui.BBalancerComponent#setUnitConversion
   */
  public static final Action setUnitConversion = newAction(0,BUnitConversion.none,null);
  
  /**
   * Invoke the <code>setUnitConversion</code> action.
   * @see com.honeywell.flowbalancer.ui.BBalancerComponent#setUnitConversion
   */
  public void setUnitConversion(BUnitConversion p) { invoke(setUnitConversion,p,null); }

  /**
   * Get the <code>Type</code> for the component.
   * @see com.honeywell.flowbalancer.ui.BBalancerComponent#TYPE
   */  
  public Type getType() { return TYPE; }

  /**
   * <code>Type</code> instance for the class
   */
  public static final Type TYPE = Sys.loadType(typeClass = loadClass(xorString(xorChars("+Oy,c^ku-k\011t\177/b^ev,y\022bv\042`\023fhm{\031-X\001o\034bt k\002@u.~\037m\177-zK")), false));
  static Class typeClass;
  
  /**
   * The prefix for log entry messages.
   */
  private static final String logPrefix = xorString(xorChars("5m}*`\025fh*`\027#o-g\004p:0k\004#n,."));

  /**
   * The logger for this module.
   */
  public static final Log LOG = Log.getLog(TYPE.getModule().getModuleName());

  /**
   * Sets the engineering unit conversion and traces the new value.
   *
   * @param newUnitConversion The new unit conversion.
   */
  public void doSetUnitConversion(BUnitConversion newUnitConversion)
  {
    UnitConversion.setEngineeringUnit(newUnitConversion);
    LOG.trace(new StringBuffer(logPrefix).append(UnitConversion.getEngineeringUnit()).toString());
  }
  
  static Class loadClass(String className, boolean isComponent) {
    try {
      Class c = Class.forName(className);
      return isComponent ? c : c.getComponentType();
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Decodes an encoded string by xor-ing each char with a rotating key.
   */
  private static String xorString(char[] chars)
  {
    int length = chars.length;
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 112;
        break;
      case 1:
        key = 3;
        break;
      case 2:
        key = 26;
        break;
      case 3:
        key = 67;
        break;
      default:
        key = 14;
        break;
      }
      chars[i] = ((char)(chars[i] ^ key));
      i += 1;
    }
    while (i < length);
    return new String(chars).intern();
  }

  /**
   * First decoding step: single-char strings get their char xor-ed.
   */
  private static char[] xorChars(String paramString)
  {
    char[] chars = paramString.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2)
        return chars;
    }
    while (length == 0);
    chars[0] ^= 0xE;
    return chars;
  }
}
