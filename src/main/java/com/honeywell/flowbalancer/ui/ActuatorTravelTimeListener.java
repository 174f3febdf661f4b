/*
 * Forwards any widget action to the owning flow-balancing view by calling setActuatorTravelTime;
 * the event itself is ignored.
 */
package com.honeywell.flowbalancer.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ActuatorTravelTimeListener extends WidgetSubscriber {
   final BFlowBalancingView view;

   public final void actionPerformed(BWidgetEvent event) {
      this.view.setActuatorTravelTime();
   }

   ActuatorTravelTimeListener(BFlowBalancingView view) {
      this.view = view;
   }
}
