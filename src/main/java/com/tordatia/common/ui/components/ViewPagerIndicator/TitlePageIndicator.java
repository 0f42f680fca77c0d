package com.tordatia.common.ui.components.ViewPagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of page titles above a ViewPager: the current page's title in the middle in selectedColor,
 * its neighbours to the left and right in textColor. Tapping a side title turns to that page.
 * Page changes are passed on to pageChangeListener.
 */
public class TitlePageIndicator extends View implements ViewPager.OnPageChangeListener {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int selectedColor;
    public int textColor;
    public ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textColor = 0xFF888888;
        selectedColor = 0xFFFFFFFF;
        textPaint.setColor(textColor);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int height = (int) (fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom() + (int) textPaint.getTextSize();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = getWidth();
        float third = width / 3f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float y = (getHeight() - fm.ascent - fm.descent) / 2f;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            float center = width / 2f + (i - currentPage - pageOffset) * third;
            if (center < -third || center > width + third) {
                continue;
            }
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = "";
            }
            boolean selected = i == (pageOffset > 0.5f ? currentPage + 1 : currentPage);
            textPaint.setColor(selected ? selectedColor : textColor);
            textPaint.setFakeBoldText(selected);
            canvas.drawText(title, 0, title.length(), center, y, textPaint);
        }
        textPaint.setColor(textColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float third = getWidth() / 3f;
            int page = viewPager.getCurrentItem();
            if (event.getX() < third && page > 0) {
                viewPager.setCurrentItem(page - 1);
            } else if (event.getX() > 2 * third && page < viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(page + 1);
            }
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageOffset == 0) {
            currentPage = position;
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            currentPage = viewPager.getCurrentItem();
            pageOffset = 0;
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
