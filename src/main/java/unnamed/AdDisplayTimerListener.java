/*
 * When an ad is displayed, shows a short toast and stores the current time under the "disable_ad"
 * preference. It then reads that stamp back and sets AppConfig.showAdult from the whole minutes
 * elapsed since it. At 30 minutes or more the flag becomes true and the stamp is reset to -1;
 * under 30 it becomes false. The hidden, clicked and not-displayed callbacks do nothing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class AdDisplayTimerListener implements AdDisplayListener {
    public final SettingsFragment fragment;

    public AdDisplayTimerListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void adDisplayed(Ad ad) {
        Toast.makeText(fragment.getActivity(), "Tạm ẩn quảng cáo 30 phút", Toast.LENGTH_SHORT).show();
        SettingsFragment.getPrefsEditor(fragment).putLong("disable_ad", System.currentTimeMillis());
        SettingsFragment.getPrefsEditor(fragment).apply();
        // A value of -1, the default or the reset marker, means no stamp, so the minute check is
        // skipped.
        long disableAd = SettingsFragment.getPrefs(fragment).getLong("disable_ad", -1);
        if (disableAd > -1) {
            long time = System.currentTimeMillis() - disableAd;
            // Integer division floors to whole minutes: 1,799,999 ms gives 29 and 1,800,000 ms
            // gives 30.
            long min = time / (60 * 1000);
            if (min >= 30) {
                AppConfig.showAdult = true;
                SharedPreferences.Editor e = SettingsFragment.getPrefs(fragment).edit();
                e.putLong("disable_ad", -1);
                e.apply();
            } else {
                AppConfig.showAdult = false;
            }
        }
    }

    @Override
    public void adHidden(Ad ad) {

    }

    @Override
    public void adClicked(Ad ad) {

    }

    @Override
    public void adNotDisplayed(Ad ad) {

    }
}
