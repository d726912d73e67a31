package unnamed;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZVideoPlayerManager;

public class ReleasePlayerTask
  implements Runnable
{
  public final JZMediaInterface player;
  
  public ReleasePlayerTask(JZMediaInterface player)
  {
    this.player = player;
  }
  
  /**
   * Releases JZVideoPlayerManager's current player at run time and does nothing when none is set.
   */
  @Override
  public void run()
  {
    if (JZVideoPlayerManager.getCurrentJzvd() != null) {
      JZVideoPlayerManager.getCurrentJzvd().release();
    }
  }
}
