/*
 * Reacts to a pick in the view's inlet area drop-down. It traces the choice, copies a preset's
 * area into the inlet area field, and leaves that field editable only for the custom entry.
 */
package com.honeywell.flowbalancer.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class AreaSelectionSubscriber
  extends WidgetSubscriber
{
  final BFlowBalancingView view;

  AreaSelectionSubscriber(BFlowBalancingView view)
  {
    super();
    this.view = view;
  }

  public final void actionPerformed(BWidgetEvent event)
  {
    AreaOption option = (AreaOption)BFlowBalancingView.getInletAreaDropDown(view).getSelectedItem();
    BFlowBalancingView.LOG.trace(new StringBuffer(tracePrefix).append(option).toString());
    // AreaOption does not override equals, so this is an identity test against the shared
    // CUSTOM_AREA; choosing a preset of area 0.5 writes "0.5" into the field.
    if((option != null) && (!option.equals(AreaOption.CUSTOM_AREA)))
      BFlowBalancingView.getInletAreaField(view).setText(Double.toString(option.getArea()));
    // Runs on every selection: a null selection or any preset disables the field, and the custom
    // entry enables it while keeping whatever text is already there.
    BFlowBalancingView.getInletAreaField(view).setEnabled((option != null) && option.equals(AreaOption.CUSTOM_AREA));
  }
  /**
   * Declared after actionPerformed but set at class load, so it is ready before any event arrives.
   */
  private static final String tracePrefix = xorString("=RquM\030Uw`M\012B~d\016\015Bv;M".toCharArray());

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
        key = 121;
        break;
      case 1:
        key = 39;
        break;
      case 2:
        key = 18;
        break;
      case 3:
        key = 1;
        break;
      default:
        key = 109;
        break;
      }
      chars[i] = ((char)(chars[i] ^ key));
      i += 1;
    }
    while (i < length);
    return new String(chars).intern();
  }
}
