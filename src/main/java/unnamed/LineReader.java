/*
 * Input stream filter that reads lines one byte at a time, storing each byte as a char in a buffer
 * kept across calls.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class LineReader extends FilterInputStream {
   public char[] buffer = null;

   public LineReader(InputStream in) {
      super(in);
   }

   // Reads a line terminated by \n, \r or \r\n; returns null at end of stream
   public String readLine() throws IOException {
      InputStream in = this.in;
      char[] buffer = this.buffer;
      if (buffer == null) {
         buffer = new char[128];
         this.buffer = buffer;
      }

      int room = buffer.length;
      int index = 0;
      int c;
      while (true) {
         c = in.read();
         // 10 is \n: the line ends without storing it; -1 ends the line at end of stream.
         if (c == -1 || c == 10) {
            break;
         }

         // 13 is \r: a second \r right after it is skipped, and any other following byte is pushed
         // back for the next read, wrapping the stream in a PushbackInputStream the first time.
         if (c == 13) {
            int next = in.read();
            if (next == 13) {
               next = in.read();
            }

            if (next != 10 && next != -1) {
               if (!(in instanceof PushbackInputStream)) {
                  in = new PushbackInputStream(in);
                  this.in = in;
               }

               ((PushbackInputStream) in).unread(next);
            }
            break;
         }

         // When room runs out the buffer is replaced by one of index plus 128 chars and the chars
         // read so far are copied over.
         if (--room < 0) {
            buffer = new char[index + 128];
            room = buffer.length - index - 1;
            System.arraycopy(this.buffer, 0, buffer, 0, index);
            this.buffer = buffer;
         }

         buffer[index++] = (char) c;
      }

      // Null only when the stream ended before any char; an empty line gives an empty string.
      if (c == -1 && index == 0) {
         return null;
      } else {
         return String.copyValueOf(buffer, 0, index);
      }
   }
}
