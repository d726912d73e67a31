/*
 * For each member a CallGroup visits, writes the same held InputStream to that member's target.
 */
package unnamed;

import java.io.InputStream;

public class DispatchListener implements CallGroup.Listener {
    public final CallGroup group;
    public final InputStream message;

    public DispatchListener(CallGroup group, InputStream message) {
        this.group = group;
        this.message = message;
    }

    @Override
    public void onMember(CallGroup.CallGroupMember member) {
        member.target.writeMessage(message);
    }
}
