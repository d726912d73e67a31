/*
 * Each ConnectivityState ordinal maps to a case number from 1 to 4. Every store is wrapped in a
 * catch for NoSuchFieldError, so a missing constant leaves its slot at 0. States not listed, such
 * as SHUTDOWN, also read as 0.
 */
package unnamed;

import io.grpc.ConnectivityState;

// Ordinal lookup table used by switches over ConnectivityState.
public class ConnectivityStateMapping {
    public static final int[] STATE_SWITCH_MAP = new int[ConnectivityState.values().length];

    static {
        try {
            STATE_SWITCH_MAP[ConnectivityState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[ConnectivityState.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[ConnectivityState.READY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[ConnectivityState.TRANSIENT_FAILURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
