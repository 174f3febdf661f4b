/*
 * Keeps display names for Baja components in a BNameMap stored under one slot, either on a
 * component's parent keyed by the child's slot name or on the component itself keyed by a property
 * name. Lookups scan that map by format string, and the uniqueness searches append a counter until
 * a name is free. The static flags UnitConversion.toggle and BFlowBalancingView.dialogFlag are
 * read and flipped across these calls.
 */
package com.honeywell.flowbalancer.util;

import com.honeywell.flowbalancer.ui.BFlowBalancingView;

import java.util.ArrayList;
import java.util.HashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.util.BNameMap;

public class DisplayName {
   private static final String[] strings;

   /**
    * Puts a counter where the first '?' is, or at the end when there is none: "Box?A" tries
    * "BoxA", "Box1A", "Box2A" and so on. The first candidate absent from the parent's map is
    * written. If a taken candidate is already this component's own display name, it returns with
    * nothing changed. After 999999 tries it throws. When dialogFlag is set after the write, toggle
    * ends up inverted from its value on entry.
    */
   public static synchronized void setUniqueDisplayName(BComponent component, String format) {
      boolean toggle = UnitConversion.toggle;
      int q = format.indexOf('?');
      String prefix = format;
      String postfix = "";
      if (q >= 0) {
         prefix = format.substring(0, q);
         postfix = format.substring(q + 1);
      }

      String name = null;
      BComponent parent = (BComponent)component.getParent();

      for(int i = 0; i < 999999; ++i) {
         if (i == 0) {
            name = prefix + postfix;
         } else {
            name = prefix + i + postfix;
         }

         if (!displayNameExists(parent, name)) {
            break;
         }

         if (name.equals(component.getDisplayName(null))) {
            return;
         }

         name = null;
      }

      if (name == null) {
         throw new LocalizableRuntimeException(strings[1], strings[0], new Object[]{format});
      } else {
         setDisplayName(component, name);
         if (BFlowBalancingView.dialogFlag) {
            UnitConversion.toggle = !toggle;
         }

      }
   }

   /**
    * Returns baseName or baseName plus a counter that appears neither as a format in parent's map
    * nor in names. With toggle set, numbering starts at 0, so "Box0" is tried before "Box1". It
    * throws if the search ends with no name.
    */
   public static synchronized String getUniqueDisplayName(BComponent parent, ArrayList names, String baseName) {
      boolean toggle = UnitConversion.toggle;
      String uniqueName = null;

      for(int i = 0; i < 999999; ++i) {
         if (i == 0 && !toggle) {
            uniqueName = baseName;
         } else {
            uniqueName = baseName + i;
         }

         if (!displayNameExists(parent, uniqueName)) {
            if (!names.contains(uniqueName)) {
               break;
            }

            if (!toggle) {
               continue;
            }
         }

         uniqueName = null;
      }

      if (uniqueName == null) {
         throw new LocalizableRuntimeException(strings[1], strings[0], new Object[]{baseName});
      } else {
         return uniqueName;
      }
   }

   /**
    * With requireFormat, it throws when a different child of the parent already shows format. A
    * component may re-set its own name, but it cannot take another child's name.
    */
   public static synchronized void setDisplayName(BComponent component, String format, boolean requireFormat) {
      if (requireFormat) {
         BComponent parent = (BComponent)component.getParent();
         String currentName = findNameByFormat(parent, format);
         if (currentName != null && !currentName.equals(component.getName())) {
            throw new LocalizableRuntimeException(strings[1], strings[3], new Object[]{format});
         }
      }

      setDisplayName(component, format);
   }

   /**
    * Stores the name on component itself, keyed by the slot's name, and creates the map slot with
    * flags 4 when it is absent. Any earlier entry for that slot is dropped before the new one is
    * added.
    */
   public static void setDisplayName(BComponent component, Slot slot, String format) {
      format = format.trim();
      String propertyName = slot.getName();
      BNameMap displayNames = (BNameMap)component.get(strings[2]);
      if (displayNames == null) {
         displayNames = BNameMap.make(new HashMap());
         component.add(strings[2], displayNames, 4);
      }

      component.set(strings[2], BNameMap.make(BNameMap.remove(displayNames, propertyName), propertyName, format));
   }

   /**
    * Writes the trimmed format into the parent's map under this component's slot name, so the
    * component must have a parent. If toggle was set on entry, dialogFlag is inverted.
    */
   public static void setDisplayName(BComponent component, String format) {
      boolean toggle = UnitConversion.toggle;
      format = format.trim();
      BComponent parent = (BComponent)component.getParent();
      String name = component.getName();
      BNameMap displayNames = (BNameMap)parent.get(strings[2]);
      if (displayNames == null) {
         displayNames = BNameMap.make(new HashMap());
         parent.add(strings[2], displayNames, 4);
      }

      parent.set(strings[2], BNameMap.make(BNameMap.remove(displayNames, name), name, format));
      if (toggle) {
         BFlowBalancingView.dialogFlag = !BFlowBalancingView.dialogFlag;
      }

   }

   /**
    * Creates an empty map first if the parent has none, so the parent still ends up holding the
    * slot.
    */
   public static void removeDisplayName(BComponent component) {
      BComponent parent = (BComponent)component.getParent();
      String name = component.getName();
      BNameMap displayNames = (BNameMap)parent.get(strings[2]);
      if (displayNames == null) {
         displayNames = BNameMap.make(new HashMap());
         parent.add(strings[2], displayNames, 4);
      }

      parent.set(strings[2], BNameMap.remove(displayNames, name));
   }

   public static void removeAllDisplayNames(BComponent component) {
      if (component.get(strings[2]) != null) {
         component.remove(strings[2]);
      }
   }

   public static boolean displayNameExists(BComponent component, String format) {
      return findNameByFormat(component, format) != null;
   }

   /**
    * Returns the slot name of the first entry, in list order, whose format equals format exactly.
    * Returns null when there is no map or nothing matches.
    */
   private static final String findNameByFormat(BComponent component, String format) {
      BNameMap displayNames = (BNameMap)component.get(strings[2]);
      if (displayNames != null) {
         String[] names = displayNames.list();

         for(int i = 0; names != null && i < names.length; ++i) {
            if (displayNames.get(names[i]).getFormat().equals(format)) {
               return names[i];
            }
         }
      }

      return null;
   }

   // Strings are stored masked with a repeating five-value XOR key.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 5) {
         case 0:
            key = 120;
            break;
         case 1:
            key = 100;
            break;
         case 2:
            key = 76;
            break;
         case 3:
            key = 23;
            break;
         default:
            key = 4;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }

   static {
      String[] decoded = new String[4];
      decoded[0] = decode("\026\013\031ym\011\021)Sm\013\024 v}6\005!r");
      decoded[1] = decode("\036\010#`F\031\010-yg\035\026");
      decoded[2] = decode("\034\015?gh\031\035\002vi\035\027");
      decoded[3] = decode("\034\015?gh\031\035\002vi\0350-|a\026");
      strings = decoded;
   }
}
