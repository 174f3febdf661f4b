// Stand-in for the Workbench host: builds the demo station and opens the Flow Balancing view; it does the host's part and no more.
package wbexample;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.baja.driver.*;
import javax.baja.job.*;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.*;
import javax.baja.workbench.view.BWbComponentView;

import com.tridium.sys.Nre;
import com.tridium.workbench.job.BJobBar;

import lonvav.BLonVavDevice;

public class WorkbenchExample {
	static BWbComponentView view;
	static BJobService jobService;
	static List inputs = new ArrayList();   // every text field and drop-down of the view, in tree order
	static List shown = new ArrayList();    // those of them (and the buttons) the user can see

	public static void main(String[] args) {
		try {
			run(args);
		} catch (IllegalArgumentException e) {
			System.err.println("usage: WorkbenchExample [--offline] [--locked] [--balancing-disabled] [--metric]"
				+ " [--firmware=a.b.c.d.e.f] [--status-failure=TEXT]... [--nv=NAME=NUMBER]... [--no-actions-template]");
			System.exit(2);
		}
		System.exit(0);
	}

	/** Builds the demo station, opens the view and runs the typed commands until quit; returns the device. */
	public static BLonVavDevice run(String[] args) {
		boolean offline = false, locked = false, balancingDisabled = false, noTemplate = false;
		String firmware = null;
		List failures = new ArrayList(), nvs = new ArrayList();
		Nre.unitConversion = 0;
		for (int i = 0; i < args.length; i++) {
			String a = args[i];
			if (a.equals("--offline")) offline = true;
			else if (a.equals("--locked")) locked = true;
			else if (a.equals("--balancing-disabled")) balancingDisabled = true;
			else if (a.equals("--metric")) Nre.unitConversion = 1;
			else if (a.equals("--no-actions-template")) noTemplate = true;
			else if (a.startsWith("--nv=") && a.indexOf('=', 5) > 0) nvs.add(a.substring(5).split("=", 2));
			else if (a.startsWith("--firmware=")) firmware = a.substring("--firmware=".length());
			else if (a.startsWith("--status-failure=")) failures.add(a.substring("--status-failure=".length()));
			else throw new IllegalArgumentException(a);
		}

		BLonVavDevice device = buildStation();
		device.setOnline(!offline);
		device.setLocked(locked);
		device.setBalancingEnabled(!balancingDisabled);
		if (firmware != null) device.setFirmwareVersion(firmware);
		for (int i = 0; i < failures.size(); i++) device.addStatusFailure((String) failures.get(i));
		for (int i = 0; i < nvs.size(); i++) {
			String[] nv = (String[]) nvs.get(i);
			((BComponent) device.get("ProductTemplate")).set(nv[0], BFloat.make(Float.parseFloat(nv[1])));
		}
		if (noTemplate) device.remove("commobj");
		open(device);

		String line;
		while ((line = BDialog.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0) continue;
			System.out.println("> " + line);
			String[] w = line.split("\\s+", 3);
			String cmd = w[0].toLowerCase();
			try {
				if (cmd.equals("quit")) break;
				else if (cmd.equals("show")) show();
				else if (cmd.equals("type") && w.length >= 2) type(Integer.parseInt(w[1]), w.length > 2 ? w[2] : "");
				else if (cmd.equals("select") && w.length == 3) select(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				else if (cmd.equals("press") && w.length >= 2) press(line.substring(5).trim());
				else if (cmd.equals("wait")) waitForJob();
				else if (cmd.equals("leave")) view.deactivated();
				else if (cmd.equals("open")) open((BComponent) view.getCurrentValue());
				else System.out.println("commands: show, type N TEXT, select N I, press LABEL, wait, leave, open, quit");
			} catch (NumberFormatException e) {
				System.out.println("not a number: " + e.getMessage());
			}
		}
		return device;
	}

	/** Builds and starts the demo station; its VAV carries the product's actions template, created by type spec. */
	public static BLonVavDevice buildStation() {
		BComponent root = new BComponent(), services = new BComponent(), drivers = new BDriverContainer();
		BDeviceNetwork network = new BDeviceNetwork();
		BLonVavDevice device = new BLonVavDevice();
		jobService = new BJobService();
		root.add("Services", services);
		services.add("JobService", jobService);
		root.add("Drivers", drivers);
		drivers.add("LonNetwork", network);
		network.add("VAV1", device);
		device.add("commobj", (BValue) Sys.getType("flowBalancer:LonVAVSingleDuctActionsTemplate").getInstance());
		Sys.startStation(root);
		return device;
	}

	/** Opens a new Flow Balancing view on the device, as Workbench does, and prints it. */
	static void open(BComponent device) {
		view = (BWbComponentView) Sys.getType("flowBalancer:FlowBalancingView").getInstance();
		view.loadValue(device, null);
		long end = System.currentTimeMillis() + 60000;   // the view's load task ends after its wait dialog closes
		while (busy("ViewLoadTask") && System.currentTimeMillis() < end) sleep(20);
		show();
	}

	static void show() {
		collect(view.getContent());
		print(view.getContent(), "");
	}

	static void collect(BWidget root) { inputs.clear(); shown.clear(); collect(root, true); }

	static void collect(BWidget w, boolean visible) {
		if (w == null) return;
		visible = visible && w.isVisible();
		if (w instanceof BTextField || w instanceof BListDropDown) inputs.add(w);
		if (visible && (w instanceof BTextField || w instanceof BListDropDown || w instanceof BButton)) shown.add(w);
		List kids = kids(w);
		for (int i = 0; i < kids.size(); i++) collect((BWidget) kids.get(i), visible);
	}

	static List kids(BWidget w) {
		List list = new ArrayList();
		BComponent[] c = w.getChildComponents();
		for (int i = 0; i < c.length; i++)
			if (c[i] instanceof BWidget) list.add(c[i]);
		return list;
	}

	static String state(BWidget w) { return w.isEnabled() ? " (enabled)" : " (disabled)"; }

	/** The printed form of a leaf widget ("" = nothing to print), or null for a container. */
	static String token(BWidget w) {
		if (w instanceof BLabel) return ((BLabel) w).getText();
		if (w instanceof BButton) return ((BButton) w).getText() + state(w);
		if (w instanceof BJobBar) return ((BJobBar) w).getText();
		if (w instanceof BTextField) return "[" + (inputs.indexOf(w) + 1) + "] " + ((BTextField) w).getText() + state(w);
		if (w instanceof BListDropDown) {
			BList list = ((BListDropDown) w).getList();
			StringBuffer s = new StringBuffer("[" + (inputs.indexOf(w) + 1) + "] " + list.getSelectedItem() + state(w) + " (items:");
			for (int i = 0; i < list.getItemCount(); i++) s.append(i == 0 ? " " : ", ").append(i).append('=').append(list.getItem(i));
			return s.append(')').toString();
		}
		return kids(w).isEmpty() ? "" : null;
	}

	/** A leaf, or a container around a single simple widget (e.g. a canvas holding one button). */
	static boolean simple(BWidget w) {
		if (token(w) != null) return true;
		List kids = kids(w);
		return !(w instanceof BGridPane) && kids.size() == 1 && simple((BWidget) kids.get(0));
	}

	static String leafText(BWidget w) {
		if (!w.isVisible()) return "";
		String t = token(w);
		return t != null ? t : leafText((BWidget) kids(w).get(0));
	}

	static void print(BWidget w, String indent) {
		if (w == null || !w.isVisible()) return;
		if (simple(w)) {
			String t = leafText(w);
			if (t.length() > 0) System.out.println(indent + t);
			return;
		}
		List kids = kids(w);
		if (w instanceof BGridPane) {
			int columns = ((BGridPane) w).getColumnCount();
			for (int r = 0; r < kids.size(); r += columns) {
				List row = kids.subList(r, Math.min(r + columns, kids.size()));
				boolean allSimple = true;
				for (int i = 0; i < row.size(); i++) allSimple = allSimple && simple((BWidget) row.get(i));
				if (!allSimple) {
					for (int i = 0; i < row.size(); i++) print((BWidget) row.get(i), indent);
					continue;
				}
				StringBuffer s = new StringBuffer();
				for (int i = 0; i < row.size(); i++) {
					String t = leafText((BWidget) row.get(i));
					if (t.length() > 0) s.append(s.length() > 0 ? "  " : "").append(t);
				}
				if (s.length() > 0) System.out.println(indent + s);
			}
			return;
		}
		// a border pane's title heads its content
		boolean titled = w instanceof BBorderPane && kids.size() > 1;
		for (int i = 0; i < kids.size(); i++) print((BWidget) kids.get(i), titled && i > 0 ? indent + "  " : indent);
	}

	static BWidget input(int n) {
		collect(view.getContent());
		BWidget w = n >= 1 && n <= inputs.size() ? (BWidget) inputs.get(n - 1) : null;
		if (w == null || !shown.contains(w)) System.out.println("no field " + n);
		else if (!w.isEnabled() || (w instanceof BTextField && !((BTextField) w).isEditable()))
			System.out.println("field " + n + " is disabled");
		else return w;
		return null;
	}

	static void type(int n, String text) {
		BWidget w = input(n);
		if (w instanceof BTextField) ((BTextField) w).setText(text);
		else if (w != null) System.out.println("field " + n + " is a drop-down: use select");
	}

	static void select(int n, int item) {
		BWidget w = input(n);
		if (w instanceof BListDropDown && item >= 0 && item < ((BListDropDown) w).getList().getItemCount())
			((BListDropDown) w).select(item);
		else if (w != null) System.out.println("no item " + item + " in drop-down " + n);
	}

	static void press(String label) {
		collect(view.getContent());
		BButton found = null;
		for (int i = 0; i < shown.size(); i++) {
			Object w = shown.get(i);
			if (w instanceof BButton && ((BButton) w).getText().equalsIgnoreCase(label)
				&& (found == null || (!found.isEnabled() && ((BButton) w).isEnabled())))
				found = (BButton) w;
		}
		if (found == null) System.out.println("no button " + label);
		else if (!found.isEnabled()) System.out.println("button " + label + " is disabled");
		else found.press();
	}

	/** Waits until no job runs and no other thread is in product code, then prints the last job and its log. */
	static void waitForJob() {
		long end = System.currentTimeMillis() + 120000;
		int quiet = 0;
		while (quiet < 2 && System.currentTimeMillis() < end) {
			boolean running = false;
			BJob[] jobs = jobService.getJobs();
			for (int i = 0; i < jobs.length; i++)
				running = running || jobs[i].getJobState() == BJobState.running || jobs[i].getJobState() == BJobState.canceling;
			quiet = running || busy("com.honeywell.") ? 0 : quiet + 1;
			sleep(100);
		}
		BJob[] jobs = jobService.getJobs();
		if (jobs.length == 0) { System.out.println("No job"); return; }
		BJob job = jobs[jobs.length - 1];
		System.out.println("Job " + job.getJobState().getTag() + " " + job.getProgress() + "%");
		JobLogItem[] items = job.log().getItems();
		for (int i = 0; i < items.length; i++) System.out.println("  " + items[i]);
	}

	/** True when a thread other than this one runs code of a class whose name contains marker. */
	static boolean busy(String marker) {
		Iterator it = Thread.getAllStackTraces().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getKey() == Thread.currentThread()) continue;
			StackTraceElement[] frames = (StackTraceElement[]) e.getValue();
			for (int i = 0; i < frames.length; i++)
				if (frames[i].getClassName().indexOf(marker) >= 0) return true;
		}
		return false;
	}

	static void sleep(long ms) {
		try { Thread.sleep(ms); }
		catch (InterruptedException e) { Thread.currentThread().interrupt(); }
	}
}
