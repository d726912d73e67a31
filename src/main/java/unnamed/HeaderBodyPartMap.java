/*
 * The HEADER ordinal maps to 1, BODY to 2, and any other constant stays at 0.
 */
package unnamed;

/**
 * Case numbers used when switching over {@link MessageReader.Part}.
 */
public class HeaderBodyPartMap {
    public static final int[] PART_SWITCH_MAP = new int[MessageReader.Part.values().length];

    static {
        // A constant missing at runtime raises NoSuchFieldError, which leaves its entry at 0.
        try {
            PART_SWITCH_MAP[MessageReader.Part.HEADER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PART_SWITCH_MAP[MessageReader.Part.BODY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
