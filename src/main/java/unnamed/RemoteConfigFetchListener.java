package unnamed;

import android.support.annotation.NonNull;

import com.dravato.datota.animetv.SplashActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * End of the splash's remote config fetch: fetched values are activated before the home screen
 * reads them. A failed fetch goes straight to the home screen on the values already active.
 */
public class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    public final SplashActivity activity;

    public RemoteConfigFetchListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            SplashActivity.getRemoteConfig(activity).activateFetched();
            SplashActivity.startAfterFetch(activity);
        } else {
            SplashActivity.launchMain(activity);
        }
    }
}
