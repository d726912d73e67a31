/*
 * A Kotlin Sequence of IntRange matches over input. Each call to iterator() returns a new
 * MatchIterator over this sequence, and the static accessors expose input and nextMatch outside
 * the class.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

public final class MatchSequence implements Sequence<IntRange> {
    public final CharSequence input;
    /**
     * startIndex and nextIndex are both always 0, since the constructor takes no start value.
     */
    public final int startIndex = 0;
    public final int nextIndex;
    public final Function2<CharSequence, Integer, Pair<Integer, Integer>> nextMatch;

    public MatchSequence(CharSequence input, Function2<? super CharSequence, ? super Integer, Pair<Integer, Integer>> nextMatch) {
        // A null input or nextMatch throws here, before any field is set.
        Intrinsics.checkParameterIsNotNull(input, "input");
        Intrinsics.checkParameterIsNotNull(nextMatch, "getNextMatch");
        this.input = input;
        this.nextIndex = 0;
        this.nextMatch = (Function2) nextMatch;
    }

    @Override
    public final Iterator<IntRange> iterator() {
        return new MatchIterator(this);
    }

    public static final CharSequence getInput(MatchSequence sequence) {
        return sequence.input;
    }

    public static final Function2 getNextMatchFunction(MatchSequence sequence) {
        return sequence.nextMatch;
    }
}
