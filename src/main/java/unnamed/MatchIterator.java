/*
 * Walks a MatchSequence's input from its clamped start index. It asks the sequence's next-match
 * function for each (index, length) match and yields the range before it; after the last match,
 * one final range runs to the end. hasNext computes at most one item ahead and caches it, and next
 * hands that item over and clears the cache, so the two calls can be interleaved freely.
 */
package unnamed;

// Fills in the iterator of kotlin.text.DelimitedRangesSequence for MatchSequence: yields the ranges between matches.
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ranges.IntRange;

public final class MatchIterator implements Iterator<IntRange> {
    private final MatchSequence sequence;
    // -1: not computed yet, 0: done, 1: nextItem holds the next range
    private int nextState = -1;
    private int currentStartIndex;
    private int nextSearchIndex;
    private IntRange nextItem;

    public MatchIterator(MatchSequence sequence) {
        this.sequence = sequence;
        CharSequence input = MatchSequence.getInput(sequence);
        // A negative start becomes 0, and a start past the end becomes the length.
        this.currentStartIndex = Math.min(Math.max(sequence.startIndex, 0), input.length());
        this.nextSearchIndex = currentStartIndex;
    }

    private void calcNext() {
        if (nextSearchIndex < 0) {
            nextState = 0;
            nextItem = null;
            return;
        }
        CharSequence input = MatchSequence.getInput(sequence);
        // Once the search index passes the end there is no match, which yields the tail range.
        Pair<Integer, Integer> match = nextSearchIndex > input.length() ? null
                : (Pair<Integer, Integer>) MatchSequence.getNextMatchFunction(sequence).invoke(input, nextSearchIndex);
        if (match == null) {
            // With the start already at the end, this range is empty; for example, 5..4 for input
            // of length 5.
            nextItem = new IntRange(currentStartIndex, input.length() - 1);
            // -1 records that the tail was emitted, so the next calcNext reports done.
            nextSearchIndex = -1;
        } else {
            int index = match.getFirst();
            int length = match.getSecond();
            nextItem = new IntRange(currentStartIndex, index - 1);
            currentStartIndex = index + length;
            // An empty match would be found again at the same index, so the search moves on by
            // one. For example, a length-0 match at 3 yields the range ending at 2, sets the next
            // start to 3 and searches from 4.
            nextSearchIndex = currentStartIndex + (length == 0 ? 1 : 0);
        }
        nextState = 1;
    }

    @Override
    public boolean hasNext() {
        if (nextState == -1) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public IntRange next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        IntRange result = nextItem;
        nextItem = null;
        nextState = -1;
        return result;
    }
}
