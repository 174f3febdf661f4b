/*
 * Swaps System.in for the given commands followed by quit, and System.out for a buffer. It then
 * runs the example with the flags and returns the captured text together with the device the
 * example built. The original streams are restored even if the example throws.
 */
package com.honeywell.flowbalancer.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;

import lonvav.BLonVavDevice;
import wbexample.WorkbenchExample;

/** Runs the README's Workbench example with typed commands and keeps what it printed. */
final class Workbench {

    final String out;
    final BLonVavDevice device;

    private Workbench(String out, BLonVavDevice device) {
        this.out = out;
        this.device = device;
    }

    static Workbench run(String commands, String... flags) {
        PrintStream stdout = System.out;
        InputStream stdin = System.in;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // quit is appended so the example always receives a final command after the test's own
        // commands.
        System.setIn(new ByteArrayInputStream((commands + "\nquit\n").getBytes()));
        // Autoflush puts everything printed into the buffer by the time run returns.
        System.setOut(new PrintStream(buffer, true));
        try {
            BLonVavDevice device = WorkbenchExample.run(flags);
            return new Workbench(buffer.toString(), device);
        } finally {
            System.setOut(stdout);
            System.setIn(stdin);
        }
    }

    private BComponent nvs() {
        return (BComponent) device.get("ProductTemplate");
    }

    double nv(String name) {
        // NV values are BFloats widened to double, so 0.012 comes back as about 0.0120000001;
        // callers therefore compare with a tolerance.
        return ((BFloat) nvs().get(name)).getDouble();
    }

    String override() {
        return ((BEnum) nvs().get("nviFlowOvrd")).getTag();
    }
}
