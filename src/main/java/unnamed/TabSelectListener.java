package unnamed;

import android.support.design.widget.TabLayout;

import com.dravato.datota.animetv.MainActivity;

/**
 * Swaps the tab icons: the selected tab shows its alternate icon (odd index 2 * position + 1), the
 * tab left shows its plain one (even index 2 * position), as loadPreferences sets them at start.
 */
public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.setIcon(MainActivity.getTabIcons(activity)[tab.getPosition() * 2 + 1]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setIcon(MainActivity.getTabIcons(activity)[tab.getPosition() * 2]);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The tab keeps its selected icon.
    }
}
