/*
 * Widget listener that forwards every action event to the owning view's overridePeriphHeatValve
 * method.
 */
package com.honeywell.flowbalancer.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class OverridePeriphHeatValveSubscriber
  extends WidgetSubscriber
{
  final BFlowBalancingView view;

  OverridePeriphHeatValveSubscriber(BFlowBalancingView view)
  {
    super();
    this.view = view;
  }

  public final void actionPerformed(BWidgetEvent event)
  {
    view.overridePeriphHeatValve();
  }
}
