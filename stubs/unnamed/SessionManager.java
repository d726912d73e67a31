// Stand-in for the device-volume observer of StartApp's embedded Open Measurement SDK (not served): between start()
// and stop() it watches the system settings and reports each change of the media volume (0..1) to its listener.
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class SessionManager extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final ServiceConfig config;
    private final VolumeListener listener;
    private float volume;

    public SessionManager(Handler handler, Context context, ServiceConfig config, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.config = config;
        this.listener = listener;
    }

    private float currentVolume() {
        return config.toVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    public void start() {
        volume = currentVolume();
        listener.onVolumeChanged(volume);
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float now = currentVolume();
        if (now != volume) {
            volume = now;
            listener.onVolumeChanged(now);
        }
    }
}
