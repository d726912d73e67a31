package unnamed;

// Ordinal lookup tables used by switch statements over the two security enums.
public class ProtocolSwitchMaps {
    public static final int[] SECURITY_SWITCH = new int[ChannelOptions.Security.values().length];
    public static final int[] TRANSPORT_SECURITY_SWITCH;

    static {
        try {
            SECURITY_SWITCH[ChannelOptions.Security.PLAINTEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SECURITY_SWITCH[ChannelOptions.Security.TLS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        TRANSPORT_SECURITY_SWITCH = new int[TransportSecurity.values().length];
        try {
            TRANSPORT_SECURITY_SWITCH[TransportSecurity.TLS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TRANSPORT_SECURITY_SWITCH[TransportSecurity.PLAINTEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
