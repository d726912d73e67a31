package unnamed;

public class MimeIds {
   public static int partCounter = 0;

   /**
    * Part number, the buffer's identity hash and current time keep boundaries from separate calls
    * distinct.
    */
   public static String newBoundary() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("----=_Part_");
      buffer.append(nextPartNumber());
      buffer.append("_");
      buffer.append(buffer.hashCode());
      buffer.append('.');
      buffer.append(System.currentTimeMillis());
      return buffer.toString();
   }

   /**
    * Synchronized so concurrent callers never share a number; wraps negative past
    * Integer.MAX_VALUE.
    */
   public static synchronized int nextPartNumber() {
      return partCounter++;
   }

   public static String newMessageId(es session) {
      qs address = qs.a(session);
      String user;
      if (address != null) {
         user = address.b();
      } else {
         // Used when no address is found.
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
