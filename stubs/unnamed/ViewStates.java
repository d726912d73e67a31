// Stand-in for the view kinds of the view-tree walk of StartApp's embedded Open Measurement SDK (not served).
package unnamed;

public final class ViewStates {
    /** An ad view or one of its ancestors: written, and its children walked in drawing order. */
    public static final int FULL = 0;
    /** Drawn after an ad view, so it may cover it: written, and its children walked. */
    public static final int OBSTRUCTION = 1;
    /** Drawn before any ad view: left out with its subtree. */
    public static final int IGNORED = 2;
}
