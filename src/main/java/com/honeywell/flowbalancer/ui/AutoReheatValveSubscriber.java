/*
 * Widget listener that forwards every action event to the owning view's autoReheatValve method.
 */
package com.honeywell.flowbalancer.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class AutoReheatValveSubscriber
  extends WidgetSubscriber
{
  final BFlowBalancingView view;

  AutoReheatValveSubscriber(BFlowBalancingView view)
  {
    super();
    this.view = view;
  }

  public final void actionPerformed(BWidgetEvent event)
  {
    view.autoReheatValve();
  }
}
