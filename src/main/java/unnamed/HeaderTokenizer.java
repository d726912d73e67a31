/*
 * Splits a header string into tokens: text up to '=' or whitespace, a lone '=', or a double-quoted
 * string without its quotes. Tokens in pendingTokens are served before any input is read, and
 * position, shared by hasMoreTokens and nextToken, marks how far reading has got.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Vector;

public class HeaderTokenizer {
    public String input;
    public int position = 0;
    public int length;
    /**
     * Used as a stack: nextToken removes the last element first.
     */
    public Vector pendingTokens = new Vector();

    public HeaderTokenizer(String input) {
        this.input = input;
        length = input.length();
    }

    public boolean hasMoreTokens() {
        if (pendingTokens.size() > 0)
            return true;

        // Moves position past whitespace, so trailing blanks count as no more tokens.
        skipWhitespace();
        return position < length;
    }

    public String nextToken() {
        int i = pendingTokens.size();
        String s;
        if (i > 0) {
            s = ((String) pendingTokens.elementAt(i - 1));
            pendingTokens.removeElementAt(i - 1);
        } else {
            skipWhitespace();
            int i2 = position;
            if (i2 >= length)
                throw new NoSuchElementException();
            char c = input.charAt(i2);

            if (c == '"') {
                position++; // This is the opening '"'.
                boolean quoted = false;
                // Find the closing '"'; a '\' skips the character after it.
                while (position < length) {
                    char c2 = input.charAt(position++);
                    if (c2 == '\\') {
                        if (position < length) position++;
                        quoted = true;
                    } else if (c2 == '"') {
                        // With a backslash inside, every backslash in the span is dropped: "a\"b"
                        // gives a"b.
                        if (quoted) {
                            StringBuffer sb = new StringBuffer();
                            for (int ii = i2 + 1; ii < position - 1; ii++) {
                                c = input.charAt(ii);
                                if (c != '\\')
                                    sb.append(c);
                            }
                            return (sb.toString());
                        }
                        // With no backslash, the text between the quotes is returned as is.
                        return (input.substring(i2 + 1, position - 1));
                    }
                }
            } else {
                // A lone '=' is a token; otherwise read until '=' or whitespace.
                String special = "=";
                if (special.indexOf(c) >= 0)
                    position++;
                else
                    while (position < length &&
                            special.indexOf(input.charAt(position)) < 0 &&
                            !Character.isWhitespace(input.charAt(position)))
                        position++;

            }

            // Also reached for an unclosed quote, which returns the opening quote and the rest:
            // "abc gives "abc. Input a=b c gives a, =, b and c.
            return input.substring(i2, position);
        }
        return s;
    }

    public final void skipWhitespace() {
        while ((position < length) && Character.isWhitespace(input.charAt(position)))
            position++;
    }

}
