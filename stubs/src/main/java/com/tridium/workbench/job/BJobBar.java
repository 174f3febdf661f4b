// Stand-in for the Niagara Workbench BJobBar: remembers the loaded job; getText() reads its state and progress.
package com.tridium.workbench.job;

import javax.baja.job.BJob;
import javax.baja.ui.BWidget;

public class BJobBar
	extends BWidget
{
	private volatile BJob job;

	public void load(BJob job)
	{
		this.job = job;
	}

	/** e.g. "Job running 40%"; "Job none" before a job is loaded. */
	public String getText()
	{
		BJob j = job;
		if (j == null) return "Job none";
		return "Job " + j.getJobState().getTag() + " " + j.getProgress() + "%";
	}
}
