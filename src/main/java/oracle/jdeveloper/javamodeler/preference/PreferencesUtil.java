/*
 * Static helpers that read a typed value from a PreferenceStore and fall back when the value is
 * absent. The fallbacks are true for a boolean, the caller's default for an int, every visibility
 * for a visibility string, and null for a pattern. Each helper casts the stored value, so a value
 * of another type throws ClassCastException.
 */
package oracle.jdeveloper.javamodeler.preference;

import java.util.Arrays;
import java.util.regex.Pattern;

import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceStore;

public class PreferencesUtil {

    private PreferencesUtil() {
        super();
    }

    public static boolean checkBoolean(PreferenceStore store,
                                       PreferenceDefinition pref) {
        Boolean value = (Boolean)store.getPreferenceValue(pref);
        if (value != null) {
            return value.booleanValue();
        }
        else {
            return true;
        }
    }

    public static void fetchAllowedVisibility(PreferenceStore store, PreferenceDefinition pref,
                                              boolean[] allowedVisibility) {
        // Matching is by substring: for example, "PUBLIC PRIVATE" sets slots 0 and 3 and leaves
        // slots 1 and 2 as the caller passed them. Slots are only ever set, never cleared, and the
        // array needs at least four elements.
        String vis = (String)store.getPreferenceValue(pref);
        if (vis != null) {
            if (vis.indexOf("PUBLIC") > -1) {
                allowedVisibility[0] = true;
            }
            if (vis.indexOf("PROTECTED") > -1) {
                allowedVisibility[1] = true;
            }
            if (vis.indexOf("PACKAGE") > -1) {
                allowedVisibility[2] = true;
            }
            if (vis.indexOf("PRIVATE") > -1) {
                allowedVisibility[3] = true;
            }
        }
        else {
            // An unset preference allows every visibility, whatever the array length.
            Arrays.fill(allowedVisibility, true);
        }
    }

    public static int fetchInt(PreferenceStore store, PreferenceDefinition pref, int defaultI) {
        Integer value = (Integer)store.getPreferenceValue(pref);
        if (value != null) {
            return value.intValue();
        }
        else {
            return defaultI;
        }
    }

    public static Pattern fetchRE(PreferenceStore store, PreferenceDefinition pref) {
        String regex = (String)store.getPreferenceValue(pref);
        // An empty string is treated like an unset one.
        if (regex != null && regex.length() > 0) {
            try {
                return Pattern.compile(regex);
            }
            catch (Exception ex) {
                // An invalid expression also yields null, so callers cannot tell a bad pattern
                // from no pattern.
                return null;
            }
        }
        return null;
    }
}
