/*
 * Widget listener that forwards every action event to the owning view's startZeroBalance method.
 */
package com.honeywell.flowbalancer.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class StartZeroBalanceSubscriber
  extends WidgetSubscriber
{
  final BFlowBalancingView view;

  StartZeroBalanceSubscriber(BFlowBalancingView view)
  {
    super();
    this.view = view;
  }

  public final void actionPerformed(BWidgetEvent event)
  {
    view.startZeroBalance();
  }
}
