/*
 * Two arrays sized to the State and Event enums are filled once in the static initializer. Each
 * entry is set inside its own try, so a NoSuchFieldError for one constant skips only that slot and
 * leaves it 0. Switches read the arrays by ordinal.
 */
package unnamed;

import android.arch.lifecycle.Lifecycle;

// Ordinal lookup tables used by switches over Lifecycle.State and Lifecycle.Event.
public class LifecycleSwitchMapping {
    /**
     * INITIALIZED through DESTROYED get 1 to 5 in the order listed below, not in the enum's own
     * order.
     */
    public static final int[] STATE_CASES = new int[Lifecycle.State.values().length];
    /**
     * Assigned in the static block after STATE_CASES is filled. The numbers follow the listing in
     * that block rather than the enum order: ON_STOP is 2, ON_START is 3 and ON_ANY is 7.
     */
    public static final int[] EVENT_CASES;

    static {
        try {
            STATE_CASES[Lifecycle.State.INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_CASES[Lifecycle.State.CREATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_CASES[Lifecycle.State.STARTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_CASES[Lifecycle.State.RESUMED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_CASES[Lifecycle.State.DESTROYED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        EVENT_CASES = new int[Lifecycle.Event.values().length];
        try {
            EVENT_CASES[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_CASES[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_CASES[Lifecycle.Event.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_CASES[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_CASES[Lifecycle.Event.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_CASES[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_CASES[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
