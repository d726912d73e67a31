package unnamed;

public class ReleasePlayerTask
  implements Runnable
{
  public final PlayerController player;
  
  public ReleasePlayerTask(PlayerController player)
  {
    this.player = player;
  }
  
  /**
   * Releases PlaybackManager's current player at run time and does nothing when none is set.
   */
  @Override
  public void run()
  {
    if (PlaybackManager.getCurrent() != null) {
      PlaybackManager.getCurrent().release();
    }
  }
}
