/*
 * Takes long values one at a time through its single add method.
 */
package unnamed;

public interface Accumulator {
    void add(long value);
}
