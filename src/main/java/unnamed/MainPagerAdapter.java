/*
 * Supplies the four tabs of a view pager. Positions 0 to 3 map to the home, account, news and
 * settings fragments and to their string-resource titles.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vit.animetv.R;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The fragment most recently built by getItem, which need not be the page on screen, because
     * the pager can create neighbouring pages ahead of time.
     */
    public Fragment currentFragment;
    /**
     * Must not exceed the four positions that getItem and getPageTitle handle.
     */
    public int pageCount = 4;
    public Activity activity;

    public MainPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                currentFragment = new HomeFragment();
                break;
            case 1:
                currentFragment = new AccountFragment();
                break;
            case 2:
                currentFragment = new NewsFragment();
                break;
            case 3:
                currentFragment = new SettingsFragment();
                break;

        }

        return currentFragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return activity.getResources().getString(R.string.title_home);
            case 1:
                return activity.getResources().getString(R.string.title_user);
            case 2:
                return activity.getResources().getString(R.string.title_news);
            case 3:
                return activity.getResources().getString(R.string.title_more);
            // Positions outside 0 to 3 get the base class title, which is null.
            default:
                return super.getPageTitle(position);
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
