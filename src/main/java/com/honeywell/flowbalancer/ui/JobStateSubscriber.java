/*
 * Listens for component events. When the source is an attain-setpoint-flow job that has left the
 * running and unknown states, it ends balancing for the device given at construction and clears
 * the view's zero, minimum and maximum balance nav ords.
 */
package com.honeywell.flowbalancer.ui;

import com.honeywell.flowbalancer.BAttainSetpointFlowJob;

import javax.baja.driver.BDevice;
import javax.baja.job.BJobState;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

/**
 * Subscriber on a <code>BAttainSetpointFlowJob</code> that resets the
 * view's balancing state once the job is neither running nor in an
 * unknown state.
 */
class JobStateSubscriber extends Subscriber
{
  /**
   * Fixed at construction; this device is passed to disableBalancingFor whichever job raises the
   * event.
   */
  private BDevice device;
  final BFlowBalancingView view;
    
  public JobStateSubscriber(BFlowBalancingView view, BDevice device)
  {
    super();
    this.view = view;
    this.device = device;
  }
  
  public void event(BComponentEvent event)
  {
    BComponent source = event.getSourceComponent();
    // Events from any other kind of component are ignored.
    if(source instanceof BAttainSetpointFlowJob)
    {
      BAttainSetpointFlowJob job = (BAttainSetpointFlowJob)source;
      BJobState jobState = job.getJobState();
      // Every other state counts as finished, so the reset runs on each such event and not only on
      // the first one.
      if( jobState!=BJobState.running && jobState!=BJobState.unknown )
      {
        BFlowBalancingView.disableBalancingFor(view,device);
        BFlowBalancingView.setZeroBalanceNavOrd(view,null);
        BFlowBalancingView.setMinBalanceNavOrd(view,null);
        BFlowBalancingView.setMaxBalanceNavOrd(view,null);
      }
    }
  }    
}
