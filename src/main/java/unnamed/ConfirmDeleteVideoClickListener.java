package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.activities.DownloadAnimeActivity;

public class ConfirmDeleteVideoClickListener implements DialogInterface.OnClickListener {
    public final DownloadAnimeActivity activity;
    public final Movie video;

    public ConfirmDeleteVideoClickListener(DownloadAnimeActivity activity, Movie video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The video leaves the shown list here; DeleteVideoTask removes its record and its file and
        // then refreshes the list.
        DownloadAnimeActivity.getDownloadedVideos(activity).remove(video);
        DownloadAnimeActivity.deleteVideo(activity, video.getPathLocal());
        dialogInterface.dismiss();
    }
}
