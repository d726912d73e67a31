/*
 * Builds two int arrays indexed by enum ordinal that give PLAINTEXT and TLS case numbers. Ordinals
 * without an entry stay 0.
 */
package unnamed;

import io.grpc.okhttp.NegotiationType;

// Ordinal lookup tables used by switch statements over the two security enums.
public class ProtocolSwitchMaps {
    public static final int[] SECURITY_SWITCH = new int[NegotiationType.values().length];
    public static final int[] TRANSPORT_SECURITY_SWITCH;

    static {
        // Each entry is guarded on its own, so a constant missing at run time raises
        // NoSuchFieldError only for that entry and the others still get filled.
        try {
            SECURITY_SWITCH[NegotiationType.PLAINTEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SECURITY_SWITCH[NegotiationType.TLS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        TRANSPORT_SECURITY_SWITCH = new int[TransportMode.values().length];
        try {
            // The numbers are reversed compared with the first table: TLS is 1 and PLAINTEXT is 2.
            TRANSPORT_SECURITY_SWITCH[TransportMode.TLS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TRANSPORT_SECURITY_SWITCH[TransportMode.PLAINTEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
