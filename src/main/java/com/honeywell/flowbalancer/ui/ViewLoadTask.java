/*
 * Runnable that validates and loads the view for a target and context, then closes the view's wait
 * dialog.
 */
package com.honeywell.flowbalancer.ui;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;

final class ViewLoadTask
  implements Runnable
{
  final BFlowBalancingView view;
  final BObject target;
  final Context context;
 
  ViewLoadTask(BFlowBalancingView view, BObject target, Context context)
  {
    super();
    this.view = view;
    this.target = target;
    this.context = context;
  }
 
  
  public final void run()
  {
    try {
      view.validateAndLoadView(target,context);
    }
    finally {
      // Placed in finally so a failed load still closes the dialog; closeWaitDialog sets
      // allowClose first, since otherwise windowClosed would reopen the dialog.
      BFlowBalancingView.getWaitDialog(view).closeWaitDialog();
    }
  }
}
