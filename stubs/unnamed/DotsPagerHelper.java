// Stand-in for the dots indicator library's (com.tbuonomo.viewpagerdotsindicator) page-change helper: turns the
// pager's scroll into (page, next page, offset) steps and hands the dots that are left behind to
// onPageSelected(int), which sets them back to their normal look.
package unnamed;

import android.support.v4.view.ViewPager;

public abstract class DotsPagerHelper implements ViewPager.OnPageChangeListener {
    private int lastPosition = -1, lastNext = -1;

    public abstract void onPageScrolled(int position, int nextPosition, float positionOffset);

    public abstract int getCount();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int next = position + 1 < getCount() ? position + 1 : -1;
        if (lastPosition != -1 && lastPosition != position && lastPosition != next && lastPosition < getCount()) {
            onPageSelected(lastPosition);
        }
        if (lastNext != -1 && lastNext != position && lastNext != next && lastNext < getCount()) {
            onPageSelected(lastNext);
        }
        onPageScrolled(position, next, positionOffset);
        lastPosition = position;
        lastNext = next;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // the dots follow the scroll offsets only
    }
}
