/*
 * Calls applyMeasuredFlow on the owning flow-balancing view for each action event from the
 * subscribed widget.
 */
package com.honeywell.flowbalancer.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class MeasuredFlowListener extends WidgetSubscriber {
   final BFlowBalancingView view;

   public final void actionPerformed(BWidgetEvent event) {
      this.view.applyMeasuredFlow();
   }

   MeasuredFlowListener(BFlowBalancingView view) {
      this.view = view;
   }
}
