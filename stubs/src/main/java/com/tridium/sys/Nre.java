// Stand-in for the Niagara runtime's settings: the user's unit conversion (0 none, 1 metric, 2 english).
package com.tridium.sys;

public class Nre
{
  public static int unitConversion = 0;
}
