package unnamed;

import androidx.viewpager.widget.ViewPager;

/** Follows the main screen's pages: the current position, told to a hint card waiting for a change. */
public final class ListController extends ViewPager.SimpleOnPageChangeListener {
    public int position;
    public HintCardView listener;

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        HintCardView card = listener;
        if (card != null) {
            card.removeCallbacks(card.task);
            card.post(card.task);
        }
    }
}
