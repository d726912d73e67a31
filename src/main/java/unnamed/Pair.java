/*
 * Immutable pair of two values whose equality and hash cover both values, with nulls allowed.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {

    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }

    /**
     * getKey and getValue return the same fields as getFirst and getSecond.
     */
    public final A getKey() {
        return this.first;
    }

    public final B getValue() {
        return this.second;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Type arguments are not compared, only the two values.
        if (!(other instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) other;
        return Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second);
    }

    public final int hashCode() {
        A a = this.first;
        // A null value counts as 0. Pair(null, b) hashes to b.hashCode(), and Pair(a, null) hashes
        // to 31 * a.hashCode().
        int i = (a != null ? a.hashCode() : 0) * 31;
        B b = this.second;
        return i + (b != null ? b.hashCode() : 0);
    }
}
