/*
 * Records an int state per preference key in one static map shared across the process; setting a
 * key again replaces its earlier state.
 */
package g4;

import java.util.HashMap;
import java.util.Map;

/**
 * States of the preference switches, by key.
 */
public abstract class PrefSwitcher {
    static final Map<String, Integer> states = new HashMap<>();

    static public void setState(String key, int state) {
        states.put(key, state);
    }
}
