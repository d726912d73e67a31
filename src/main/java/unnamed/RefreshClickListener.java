/*
 * On click, calls refresh on the handler that the given PermissionRequest holds; the clicked view
 * is ignored.
 */
package unnamed;

import android.view.View;

public class RefreshClickListener
  implements View.OnClickListener
{
  public final PermissionRequest host;

  public RefreshClickListener(PermissionRequest paramPermissionRequest)
  {
    host = paramPermissionRequest;
  }
  
  @Override
  public void onClick(View paramView)
  {
    PermissionRequest.getHandler(host).refresh();
  }
}
