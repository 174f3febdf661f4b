/*
 * Loads each listed flow-balancer class and the LON actions template by name, so a class that
 * fails to initialise fails the test. It then reads the view's private static stringTable by
 * reflection. Each lexicon lookup found in the view's source is checked against the lexicon it
 * names.
 */
package com.honeywell.flowbalancer;

import static org.junit.jupiter.api.Assertions.*;

import com.honeywell.flowbalancer.ui.BFlowBalancingView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.util.Lexicon;

import lonvav.BLonVavDevice;

import org.junit.jupiter.api.Test;

/** Every class with encoded strings loads, and every lexicon key the view names is in its lexicon. */
class ModuleTest {

    @Test
    void classesLoadAndTheViewsLexiconKeysExist() throws Exception {
        String[] classes = { "BWsDevice", "BWsVavDevice", "BWsVavBalancer", "BAttainSetpointFlowJob",
                "ui.BFlowBalancingView", "ui.BWaitDialog", "ui.BBalancerComponent", "ui.AreaOption",
                "ui.AreaSelectionSubscriber", "util.DisplayName" };
        for (String c : classes)
            Class.forName("com.honeywell.flowbalancer." + c);
        Class.forName("com.honeywell.device.templates.lon.BLonVAVSingleDuctActionsTemplate");

        // The table is private, so reflection with setAccessible is needed to read it.
        Field f = BFlowBalancingView.class.getDeclaredField("stringTable");
        f.setAccessible(true);
        String[] table = (String[]) f.get(null);
        Lexicon common = BFlowBalancingView.TYPE.getModule().getLexicon();
        Lexicon product = BLonVavDevice.TYPE.getModule().getLexicon();
        // The path is relative to the working directory, so the test must run from the project
        // root.
        String source = Files.readString(Path.of("src/main/java/com/honeywell/flowbalancer/ui/BFlowBalancingView.java"));
        // Matches calls such as commonLexicon.get(stringTable[12]) or
        // productLexicon.getText(stringTable[3]); group 1 picks the lexicon and group 3 gives the
        // index into the table.
        Matcher m = Pattern.compile("(common|product)Lexicon\\.get(Text)?\\(stringTable\\[(\\d+)\\]").matcher(source);
        int keys = 0;
        while (m.find()) {
            String key = table[Integer.parseInt(m.group(3))];
            assertNotNull((m.group(1).equals("common") ? common : product).get(key), key);
            keys++;
        }
        // Requiring more than 100 matches makes the test fail if the pattern stops matching the
        // source at all.
        assertTrue(keys > 100);
    }
}
