/*
 * Drop-down choice that pairs a display label with an inlet area. One shared custom entry has area
 * 0.0 and a label decoded at class load.
 */
package com.honeywell.flowbalancer.ui;

class AreaOption
{
  /**
   * Must stay above CUSTOM_AREA, which reads it, because static initialisers run from top to
   * bottom.
   */
  private static final String customName = xorString("\006\017unW(".toCharArray());
  public static final AreaOption CUSTOM_AREA = new AreaOption(customName, 0.0D);
  private String label;
  private double area;

  public double getArea()
  {
    return this.area;
  }

  public String toString()
  {
    return this.label;
  }

  public AreaOption(String label, double area)
  {
    this.label = label;
    this.area = area;
  }

  /**
   * Decodes an encoded string by xor-ing each char with a rotating key.
   */
  private static String xorString(char[] chars)
  {
    int length = chars.length;
    int i = 0;
    // The body runs before the length check, so the array must hold at least one char.
    do
    {
      int key;
      // The key repeats with a period of five and is chosen by the char's position.
      switch (i % 5)
      {
      case 0:
        key = 69;
        break;
      case 1:
        key = 122;
        break;
      case 2:
        key = 6;
        break;
      case 3:
        key = 26;
        break;
      default:
        key = 56;
        break;
      }
      chars[i] = ((char)(chars[i] ^ key));
      i += 1;
    }
    while (i < length);
    return new String(chars).intern();
  }
}
