/*
 * A ParseException that also carries the parsed input and an optional position, both of which
 * toString appends to the message.
 */
package unnamed;

import javax.mail.internet.ParseException;

public class ParseErrorException extends ParseException {
    public static final long serialVersionUID = 9134583443539323120L;
    public String input = null;
    /**
     * -1 means no position; the two-argument constructor leaves it at that value.
     */
    public int position = -1;

    public ParseErrorException (String s, String src) {
        super (s);
        input = src;
    }

    public ParseErrorException (String s, String src, int pos) {
        super (s);
        input = src;
        position = pos;
    }

    /**
     * Input "a=b" at position 2 appends " in string ``a=b'' at position 2". A null input skips
     * both suffixes, even if a position was set.
     */
    public String toString() {
        String s = super.toString();
        if (input == null) {
            return s;
        }
        s += " in string ``"+input+"''";
        if (position < 0) {
            return s;
        }
        s += " at position " + position;
        return s;
    }
}
