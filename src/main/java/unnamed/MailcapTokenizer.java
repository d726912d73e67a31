/*
 * Splits a string into tokens one call at a time: runs of token characters become strings, and
 * '/', ';' and '=' come back as their own character codes. Callers loop on nextToken until it
 * returns TOKEN_EOI, reading getValue after each call. In quoted mode, set through setQuoted,
 * everything up to the next ';' is one string with backslash escapes removed, so a value may hold
 * '/' or '='.
 */
package unnamed;

public class MailcapTokenizer {
    public String input;
    /**
     * For '/', ';' and '=' the type is the character code itself, which is why it matches
     * TOKEN_SEPARATOR, TOKEN_SEMICOLON and TOKEN_EQUAL.
     */
    public int tokenType;
    public String tokenValue;
    public int position;
    public int length;
    public boolean quoted;
    /**
     * End character for quoted reads; the constructor sets it to ';' and nothing in this class
     * changes it.
     */
    public char separator;
    static public final int TOKEN_START = 1;
    static public final int TOKEN_UNKNOWN = 0;
    static public final int TOKEN_STRING = 2;
    static public final int TOKEN_EOI = 5;
    static public final int TOKEN_SEPARATOR = '/';
    static public final int TOKEN_SEMICOLON = ';';
    static public final int TOKEN_EQUAL = '=';


    public MailcapTokenizer(String input){
        this.input = input;
        this.position = 0;
        this.length = input.length();
        this.tokenType = TOKEN_START;
        this.tokenValue = "";
        this.quoted  = false;
        this.separator = ';';
    }

    public void setQuoted(boolean flag){
        quoted = flag;
    }

    public int nextToken(){
        // Once the input is used up, each later call returns TOKEN_EOI with a null value.
        if(position < length){
            while(position < length && isWhitespaceChar(input.charAt(position))){
                position++;
            }

            if(position < length){
                char next = input.charAt(position);
                // In quoted mode '/' is not special: input "a/b;c" gives the string "a/b", then
                // ';', then "c".
                if(quoted){
                    if(next == ';' || next == '='){
                        tokenType = next;
                        tokenValue = (new Character(next)).toString();
                        position++;
                    }else {
                        readUntilSeparator();
                    }
                }else{
                    if(isTokenChar(next)){
                        readToken();
                    }else if(next == '/' || next == ';' || next == '='){
                        tokenType = next;
                        tokenValue = (new Character(next)).toString();
                        position++;
                    }else{
                        // Any other character, such as '(' or '"', is returned alone as
                        // TOKEN_UNKNOWN, so every call that finds a character moves forward by at
                        // least one.
                        tokenType = TOKEN_UNKNOWN;
                        tokenValue = (new Character(next)).toString();
                        position++;
                    }
                }
            }else{
                tokenType = TOKEN_EOI;
                tokenValue = null;
            }
        }else{
            tokenType = TOKEN_EOI;
            tokenValue = null;
        }
        return tokenType;
    }

    /**
     * Stops before the separator so the next call returns it as its own token. Leading whitespace
     * was skipped by nextToken but trailing whitespace is kept: " b c ;" yields "b c ".
     */
    public final void readUntilSeparator(){
        int readStart = position;
        boolean atSeparator = false;
        while(position < length && !atSeparator){
            atSeparator = input.charAt(position) == separator;
            if(!atSeparator) position++;
        }
        tokenType = TOKEN_STRING;
        tokenValue = unescape(input.substring(readStart,position));
    }

    /**
     * Only entered when the first character is a token character, so the value is never empty.
     */
    public final void readToken(){
        int readStart = position;
        while(position < length && isTokenChar(input.charAt(position))){
            position++;
        }
        tokenType = TOKEN_STRING;
        tokenValue = input.substring(readStart,position);
    }

    public String getValue(){
        return tokenValue;
    }

    // Is this character in the control character set?
    public static boolean isControlChar(char ch) {
        return (Character.isISOControl(ch));
    }

    // Is this character a white space char?
    public static boolean isWhitespaceChar(char ch) {
        return (Character.isWhitespace(ch));
    }

    // Is this character a separator char?
    public static boolean isSeparatorChar(char ch) {
        boolean result;
        switch (ch) {
            case '(':
            case ')':
            case '<':
            case '>':
            case '@':
            case ',':
            case ';':
            case '/':
            case ':':
            case '\\':
            case '"':
            case '[':
            case ']':
            case '?':
            case '=':
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return (result);
    }

    // Is this character a token char?
    public static boolean isTokenChar(char ch) {
        // Letters, digits, '-', '.', '+' and '*' are token characters; space, tab, '(' and '=' are
        // not.
        return (!isSeparatorChar(ch) && !isControlChar(ch) && !isWhitespaceChar(ch));
    }

    // Returns the string of a token name.
    public static String tokenName(int tokenType) {
        String result;
        switch (tokenType) {
            case TOKEN_UNKNOWN:
                result = "unknown";
                break;
            case TOKEN_STRING:
                result = "string";
                break;
            case TOKEN_EOI:
                result = "EOI";
                break;
            case TOKEN_START:
                result = "start";
                break;
            case TOKEN_EQUAL:
                result = "'='";
                break;
            case TOKEN_SEMICOLON:
                result = "';'";
                break;
            case TOKEN_SEPARATOR:
                result = "'/'";
                break;
            // Any value other than the seven constants maps here.
            default:
                result = "really unknown";
        }
        return (result);
    }

    /**
     * Each backslash is dropped and the character after it is kept as is: a\\b becomes a\b and x\;
     * becomes x;. A backslash as the last character is kept.
     */
    public static String unescape(String input){
        int len = input.length();
        StringBuffer ret = new StringBuffer();
        ret.ensureCapacity(len);
        for(int i = 0; i < len; i++){
            char ch = input.charAt(i);
            if(ch == '\\' && i < len - 1){
                ch = input.charAt(++i);
            }
            ret.append(ch);
        }
        return ret.toString();
    }


}
