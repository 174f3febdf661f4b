/*
 * Gives two siblings the same requested name and checks that the second one gets a numeric suffix.
 * A name that is already taken is refused when the strict flag is passed. Removing a display name
 * frees it for reuse.
 */
package com.honeywell.flowbalancer.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;

import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;

import org.junit.jupiter.api.Test;

class DisplayNameTest {

    @Test
    void displayNamesStayUniqueUnderTheirParent() {
        BComponent parent = new BComponent(), a = new BComponent(), b = new BComponent();
        parent.add("a", a);
        parent.add("b", b);

        // The trailing ? is dropped, giving Box for a and then Box1 for b, because Box is already
        // taken under the same parent.
        DisplayName.setUniqueDisplayName(a, "Box?");
        DisplayName.setUniqueDisplayName(b, "Box?");
        assertEquals("Box", a.getDisplayName(null));
        assertEquals("Box1", b.getDisplayName(null));
        // With Box and Box1 used by children and Box2 in the extra list, the next free name is
        // Box3.
        assertEquals("Box3", DisplayName.getUniqueDisplayName(parent, new ArrayList(Arrays.asList("Box2")), "Box"));

        LocalizableRuntimeException e = assertThrows(LocalizableRuntimeException.class,
                () -> DisplayName.setDisplayName(b, "Box", true));
        assertEquals("The display name Box is already taken.", e.getLocalizedMessage());

        DisplayName.removeDisplayName(a);
        // Without a display name, the slot name a is shown.
        assertEquals("a", a.getDisplayName(null));
        DisplayName.setDisplayName(b, "Box", true);
        assertEquals("Box", b.getDisplayName(null));
    }
}
