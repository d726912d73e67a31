package unnamed;

import javax.mail.internet.ParseException;

/**
 * Splits text into tokens. Types: -1 unquoted word, -2 quoted string, -3 comment, -4 end,
 * otherwise the delimiter character's own code.
 */
public class Tokenizer 
{
	/**
	 * Shared end marker returned every time the input is exhausted.
	 */
	public static final Token END_TOKEN = new Token (-4, null);
	public String text;
	public int tokenStart;
	public int pos;
	public int mark;
	public int length;
	public String delimiters;

	public boolean skipComments; // when true, comments are not included in token list

	public Tokenizer(String text, String delimiters, boolean skipComments) {
		// A null text is treated as empty, so the first token is END_TOKEN.
		this.text = text == null ? "" : text;
		this.skipComments = skipComments;
		this.delimiters = delimiters;
		this.tokenStart = 0;
		this.mark = 0;
		this.pos = 0;
		this.length = this.text.length ();
	}

	public Tokenizer(String text, String delimiters) {
		this (text, delimiters, true);
	}

	public String remaining() {
		// returns the portion of the text that has not been processed yet
		return this.text.substring (this.mark);
	}

	/**
	 * Reads from pos; readToken first rewinds pos to mark.
	 */
	public final Token nextToken() throws ParseException {
		// read the next token from the input text
		boolean escapeFound = false;
		char start;
		if (this.pos >= this.length) { // beyond end of text
			return END_TOKEN;
		}
		if (skipWhitespace () == -4) { // beyond end of text
			return END_TOKEN;
		}
		start = this.text.charAt (this.pos);
		// Comments nest, so "(a (b) c)" is one comment "a (b) c". The loop repeats so consecutive
		// skipped comments are all consumed.
		while (start == '(') {
			// found start of comment
			int commentStart = ++this.pos;
			int parenCount = 1;
			// find balanced right parenthesis
			while (parenCount > 0 && this.pos < this.length) {
				// check next char
				char c = this.text.charAt (this.pos);
				// A backslash skips the following character, so "\)" does not change the paren
				// count.
				if (c == '\\') {
					escapeFound = true;
					// escaped, so skip two
					this.pos ++;
				} else if (c == '\r') {
					escapeFound = true;
				} else if (c == '(') {
					parenCount ++;
				} else if (c == ')') {
					parenCount --;
				}
				// move on
				this.pos ++;
			}
			if (parenCount == 0) {
				// we ended up at the position after the comment

				if (this.skipComments) { // skip comment
					// jump to next token
					if (skipWhitespace () == -4) {
						return END_TOKEN;
					}
				} else { // return comment
					String s;

					if (escapeFound) {
						// pos - 1 leaves out the closing parenthesis.
						s = unescape (this.text, commentStart, this.pos - 1);
					} else {
						s = this.text.substring (commentStart, this.pos - 1);
					}
					return new Token (-3, s);
				}
			} else { // reached end of string without balanced parenthesis
				throw new ParseException ("Unbalanced comments");
			}
			start = this.text.charAt (this.pos);
		}
		if (start == '"') { // start of quoted string
			// scan forward until next quote or end
			int quotedStart = ++this.pos;
			while (this.pos < this.length) {
				// peek at next char
				char c = this.text.charAt (this.pos);
				if (c == '\\') {
					escapeFound = true;
					// Skipping the escaped character keeps "\"" from ending the string.
					this.pos ++;
				} else if (c == '\r') {
					escapeFound = true;
				} else if (c == '"') { // found matching closing quote
					// token is text except outer quotes
					String s;
					if (escapeFound) {
						s = unescape (this.text, quotedStart, this.pos);
					} else {
						s = this.text.substring (quotedStart, this.pos);
					}
					this.pos++;
					return new Token (-2, s);
				}
				// for any other character, there's nothing to do
				this.pos ++;
			}
			throw new ParseException ("Unbalanced quoted string");
		}
		// Characters outside 32 to 126 fall through to the single-character token below even if
		// not listed as delimiters.
		if (start >= ' ' && start <= 126 && (this.delimiters.indexOf (start) < 0)) {
			// gather unquoted string
			int startPos = this.pos;
			// A word stops at space, '(', '"', a delimiter or a non-printable character; that
			// character is left for the next call.
			while ((this.pos < this.length) && (
				((this.text.charAt (this.pos) >= ' ' && (this.text.charAt (this.pos) <= 126)) &&
				(this.text.charAt (this.pos) != '(' && this.text.charAt (this.pos) != ' ')) &&
				(this.text.charAt (this.pos) != '"' && (this.delimiters.indexOf (this.text.charAt (this.pos)) < 0))
			)) {
				this.pos ++;
			}
			// token is everything up to the character just before pos
			return new Token (-1, this.text.substring (startPos, this.pos));
		}
		// delimiter token
		this.pos ++;
		return new Token (start, new String (new char [] {start}));
	}

	public Token readToken() throws ParseException {
		// Starts from mark and then moves mark to the end of the token read, so successive calls
		// advance.
		this.pos = this.mark;
		Token t = nextToken ();
		this.tokenStart = this.pos;
		this.mark = this.tokenStart;
		return t;
	}

	// returns the position of the next non-whitespace character, or -4 at the end of the text
	public final int skipWhitespace() {
		// advance past any whitespace (10 or 13 are included)
		while (true) {
			if (this.pos >= this.length) {
				return -4;
			}
			char c = this.text.charAt (this.pos);
			// Only space, tab, CR and LF count as whitespace.
			if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
				this.pos ++;
			} else {
				return this.pos;
			}
		}
	}

	public static String unescape (String s, int start, int end) {
		// remove escape characters from the string given

		StringBuffer buffer = new StringBuffer ();
		char c;
		boolean escaped = false;
		boolean crFound = false;

		for (int i = start; i < end; i ++) {
			c = s.charAt (i);
			// The CR is never kept, and an LF right after it is dropped. Escaped characters are
			// kept literally, e.g. a\"b becomes a"b.
			if (c == '\n' && crFound) {
				// drop a line feed that follows a carriage return
				crFound = false;
			} else if (escaped) {
				buffer.append (c);
				escaped = false;
				crFound = false;
			} else if (c == '\\') {
				escaped = true;
				crFound = false;
			} else if (c == '\r') {
				crFound = true;
				escaped = false;
			} else {
				buffer.append (c);
				crFound = false;
				escaped = false;
			}
		}
		return buffer.toString ();
	}


	public static class Token
	{
		public int type;
		public String value;

		public Token(int type, String value)
		{
			this.type = type;
			this.value = value;
		}

		public int getType()
		{
			return this.type;
		}

		public String getValue()
		{
			return this.value;
		}
	}
}
