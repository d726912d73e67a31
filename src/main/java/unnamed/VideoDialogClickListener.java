package unnamed;

import android.content.DialogInterface;

import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

public class VideoDialogClickListener implements DialogInterface.OnClickListener {
    public final JZVideoPlayerStandard player;
    public VideoDialogClickListener(JZVideoPlayerStandard player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed before the player is updated; JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED
        // is static, so it affects every player.
        player.onEvent(JZUserActionStandard.ON_CLICK_START_WIFIDIALOG);
        player.startVideo();
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
    }
}
