/*
 * Builds MIME boundary strings and Message-ID values from a shared static counter, a buffer's hash
 * code and the current time in milliseconds.
 */
package unnamed;

import javax.mail.Session;
import javax.mail.internet.InternetAddress;

public class MimeIds {
   public static int partCounter = 0;

   public static String newBoundary() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("----=_Part_");
      buffer.append(nextPartNumber());
      buffer.append("_");
      // StringBuffer does not override hashCode, so this is the buffer object's identity hash, not
      // a hash of its text.
      buffer.append(buffer.hashCode());
      buffer.append('.');
      buffer.append(System.currentTimeMillis());
      return buffer.toString();
   }

   /**
    * Synchronized so concurrent callers each get a different counter value; past Integer.MAX_VALUE
    * the int wraps negative.
    */
   public static synchronized int nextPartNumber() {
      return partCounter++;
   }

   public static String newMessageId(Session session) {
      InternetAddress address = InternetAddress.getLocalAddress(session);
      String user;
      // Without a local address from the session, a fixed local user name is used.
      if (address != null) {
         user = address.getAddress();
      } else {
         user = "javamailuser@localhost";
      }

      StringBuffer buffer = new StringBuffer();
      buffer.append(buffer.hashCode());
      buffer.append('.');
      buffer.append(nextPartNumber());
      buffer.append('.');
      buffer.append(System.currentTimeMillis());
      buffer.append('.');
      buffer.append("JavaMail.");
      buffer.append(user);
      return buffer.toString();
   }
}
