/*
 * Subclasses supply the recipient storage through the abstract addRecipients, getRecipients and
 * commit, and addRecipient and getAllRecipients are built only on those calls. RecipientType
 * values are shared instances, TO, CC and BCC, and each prints the header name it carries.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.mail.Address;
import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.Session;

/**
 * Base for messages that keep To, Cc and Bcc recipients.
 */
public abstract class MessageRecipients implements Part {

  /**
   * flags, closed and folder start at 0, false and null, and no code in this class changes them.
   */
  public int flags = 0;

  public boolean closed = false;

  public Folder folder = null;

  // The Session associated with this message.
  public Session session = null;

  /**
   * Class to denote the type of a recipient. Standard recipient
   * types are supplied as static final members of this class.
   */

  public static class RecipientType implements Serializable {

    public static final RecipientType TO = new RecipientType("To");
    public static final RecipientType CC = new RecipientType("Cc");
    public static final RecipientType BCC = new RecipientType("Bcc");

    public String type;

    public RecipientType(String type) {
      this.type = type;
    }

    // Ensures that the correct singleton instance is returned after deserialization.
    public Object readResolve() throws ObjectStreamException {
      // Matching is exact and case-sensitive, so a stored type of "cc" throws
      // InvalidObjectException.
      if (this.type.equals("To"))
      {
        return TO;
      } else if (this.type.equals("Cc")) {
        return CC;
      } else if (this.type.equals("Bcc")) {
        return BCC;
      } else {
        throw new InvalidObjectException("Attempt to resolve unknown RecipientType: " + this.type);
      }
    }

    /**
     * Fixed, so streams written with this class stay readable after edits that would change a
     * computed id.
     */
    public static final long serialVersionUID = -7479791750606340008L;

    public String toString() {
      return type;
    }
  }

  public void addRecipient(RecipientType type, Address address) throws MessagingException {
    // Wraps the single address in a one-element array, so subclasses only have to implement the
    // array form.
    Address[] a = { address };
    this.addRecipients(type, a);
  }

  public MessageRecipients() {
  }

  /**
   * Creates a message bound to the given session.
   */
  public MessageRecipients(Session session) {
    this.session = session;
  }

  public Address[] getAllRecipients() throws MessagingException {
    Address[] to = this.getRecipients(RecipientType.TO);
    Address[] cc = this.getRecipients(RecipientType.CC);
    Address[] bcc = this.getRecipients(RecipientType.BCC);
    // With no Cc and no Bcc, the To array is returned as is; it may be null, and it is the same
    // reference that getRecipients returned.
    if (cc == null && bcc == null) {
      return to;
    } else {
      // Example: To with 2 addresses, Cc null and Bcc with 1 gives an array of length 3, with To
      // at indices 0 and 1 and Bcc at index 2; null lists add 0 to the length and are skipped.
      Address[] all = new Address[(to != null ? to.length : 0) +
							(cc != null ? cc.length : 0) +
							(bcc != null ? bcc.length : 0)];
      int pos = 0;
      if (to != null) {
        System.arraycopy(to, 0, all, pos, to.length);
        pos += to.length;
      }

      if (cc != null) {
        System.arraycopy(cc, 0, all, pos, cc.length);
        pos += cc.length;
      }

      if (bcc != null) {
        System.arraycopy(bcc, 0, all, pos, bcc.length);
      }

      return all;
    }
  }

  public abstract void addRecipients(RecipientType type, Address[] addresses) throws MessagingException;

  public abstract Address[] getRecipients(RecipientType type) throws MessagingException;

  public abstract void commit() throws MessagingException;
}
