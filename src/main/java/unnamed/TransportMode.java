/*
 * Deprecated enum with two transport choices, TLS and plaintext.
 */
package unnamed;

@Deprecated
public enum TransportMode {
    TLS,
    PLAINTEXT
}
