/*
 * Mutable pair of strings; the public fields can be reassigned, and the getters return their
 * current values.
 */
package unnamed;

public final class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
