/*
 * Horizontal scrolling strip of text tabs with a sliding underline, driven either by a ViewPager
 * or by direct tab clicks. Titles become TabView children of a single TabContainer; when their
 * natural width is smaller than the strip, both onMeasure methods stretch every tab by an equal
 * share and widen the indicator inset to match. currentPage is the shared selection state:
 * switchTab recolors labels, centers the chosen tab and animates the underline edges, while
 * TabContainer.onDraw paints the underline from indicatorLeft and indicatorRight. Call
 * setupWithViewPager or setTabs to build the tabs; whichever ran last decides whether selection
 * goes through the pager or straight to switchTab.
 */
package com.ralbemex.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;
import java.util.List;

public class CaiyiSwitchTitle extends HorizontalScrollView implements View.OnClickListener {

    private int activeTextColor; // tab文字颜色
    private int inactiveTextColor; // tab文字颜色
    private int tabTextSize; // tab文字大小
    private int indicatorColor; // title下的线的颜色
    int indicatorHeight; // title下的线条 高度
    private int tabPadding; // tab距左右边界的间距
    /**
     * Starts at half of tabPadding; TabContainer.onMeasure adds half of each tab's extra width, so
     * the underline keeps its place relative to the label when tabs are stretched.
     */
    private int indicatorInset; // title下边线条距tab的间距
    private boolean showDivider;
    private int dividerColor;

    TabContainer tabContainer;
    /**
     * A right edge of 0 means the underline is not placed yet: TabContainer.onDraw then derives
     * both edges from the current tab and scrolls that tab to the middle.
     */
    int indicatorLeft = 0, indicatorRight = 0; // title下边线的左右坐标

    /**
     * Index of the highlighted tab; it may be set before any tabs exist and is clamped to the
     * title range when tabs are built.
     */
    private int currentPage = 0;
    private ViewPager viewPager;
    private OnTabSelectedListener tabSelectedListener;
    private OnPageSelectedListener pageSelectedListener;

    private List<String> tabTitles = new ArrayList<String>();
    Paint indicatorPaint;

    private ValueAnimator leftAnimator, rightAnimator; // 下边线左边缘和右边缘的动画

    public CaiyiSwitchTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The paint must exist before init, which sets its color and style.
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context, attrs, defStyle);
    }

    public CaiyiSwitchTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaiyiSwitchTitle(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        // ScrollView 只能有一个子View
        tabContainer = new TabContainer(context);
        // Added first so getChildCount() in onMeasure sees it; all tabs go into this container,
        // never directly into the scroll view.
        addView(tabContainer, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        Resources res = context.getResources();

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CaiyiSwitchTitle, defStyle, 0);
        activeTextColor = array.getColor(R.styleable.CaiyiSwitchTitle_activeTextColor, res.getColor(R.color.switchTitleTxtActive));
        inactiveTextColor = array.getColor(R.styleable.CaiyiSwitchTitle_inactiveTextColor, res.getColor(R.color.switchTitleTxtDisable));
        indicatorHeight = array.getDimensionPixelSize(R.styleable.CaiyiSwitchTitle_indicatorHeight, res.getDimensionPixelSize(R.dimen.switchTitleLineHeight));
        indicatorColor = array.getColor(R.styleable.CaiyiSwitchTitle_indicatorColor, res.getColor(R.color.switchTitleline));
        tabTextSize = array.getDimensionPixelSize(R.styleable.CaiyiSwitchTitle_tabTextSize, res.getDimensionPixelSize(R.dimen.switchTitleTxtSize));
        tabPadding = array.getDimensionPixelSize(R.styleable.CaiyiSwitchTitle_tabPadding, res.getDimensionPixelSize(R.dimen.switchTitleTabPadding));
        // Default inset: the underline stops halfway into each tab's side padding, e.g. tabPadding
        // 20 leaves it 10 px short of each tab edge.
        indicatorInset = tabPadding / 2;

        showDivider = array.getBoolean(R.styleable.CaiyiSwitchTitle_showDivider, false);
        // Falls back to a fixed light grey when the attribute is absent.
        dividerColor = array.getColor(R.styleable.CaiyiSwitchTitle_dividerColor, Color.parseColor("#cfcfcf"));
        array.recycle();

        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStyle(Paint.Style.FILL);
        initAnimators();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no tabs there is nothing to size, so the view simply takes the sizes in the specs.
        if (getChildCount() > 0 && tabContainer.getChildCount() > 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 先按平时的方式测量
            int width = getMeasuredWidth();
            // The first pass measured the container at its natural width; if that is narrower than
            // this view, it is measured again with an EXACTLY spec of the inner width, which makes
            // TabContainer.onMeasure spread the gap over its tabs.
            if (tabContainer.getMeasuredWidth() < width) { // 后面将tabContainer按控件宽度填充
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom(), tabContainer
                                .getLayoutParams().height);
                int childWidthSpec = MeasureSpec.makeMeasureSpec(
                        width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
                tabContainer.measure(childWidthSpec, childHeightSpec);
            }
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (tabContainer != null && tabContainer.getChildCount() > 0) {
            // Re-derives the underline from the current tab's laid-out position after a resize,
            // using the inset in force at that moment.
            View v = tabContainer.getChildAt(currentPage);
            indicatorLeft = v.getLeft() + indicatorInset;
            indicatorRight = v.getRight() - indicatorInset;
            tabContainer.invalidate();
        }
    }

    /**
     * 根据列表中的记录数建立tab
     */
    private void buildTabs(List<String> titles) {
        // Reset because TabContainer.onMeasure may have widened the inset for the previous set of
        // tabs.
        indicatorInset = tabPadding / 2;
        tabContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TabView tv = new TabView(getContext(), i);
            tv.setLabelText(titles.get(i));
            if (currentPage == i) {
                tv.setLabelColor(activeTextColor);
            } else {
                tv.setLabelColor(inactiveTextColor);
            }
            tv.setOnClickListener(this);
            tabContainer.addView(tv, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * @return : 当前选中的tab的索引值
     */
    public int getNowPageId() {
        return currentPage;
    }

    /**
     * @return : 当前选中的tab的文字
     */
    public CharSequence getNowPageTitle() {
        // Needs at least one title, since currentPage indexes tabTitles directly.
        return tabTitles.get(currentPage);
    }

    /**
     * 设置当前选中的tab
     */
    public void selectPage(int p) {
        // Before tabs exist the index is only stored; setupWithViewPager or setTabs clamps it
        // later.
        if (tabTitles.size() == 0) {
            currentPage = p;
        } else {
            // Out-of-range requests are clamped, e.g. 9 with 6 titles selects 5 and -1 selects 0.
            p = Math.max(0, Math.min(p, tabTitles.size() - 1));
            if (currentPage != p) {
                // With a pager the change comes back through PageChangeForwarder.onPageSelected,
                // which calls switchTab; without one the tabs switch here, and the listener
                // receives the new index because switchTab has already updated currentPage.
                if (viewPager != null) {
                    viewPager.setCurrentItem(p);
                } else {
                    switchTab((TabView) tabContainer.getChildAt(currentPage),
                            (TabView) tabContainer.getChildAt(p));

                    if (tabSelectedListener != null) {
                        tabSelectedListener.onTabSelected(currentPage);
                    }
                }
            }
        }
    }

    /**
     * 与viewPager关联生成Tab
     */
    public void setupWithViewPager(ViewPager pager, List<String> titles,
                                   OnPageSelectedListener listener) {
        tabTitles.clear();
        // A null list falls back to six built-in labels; an empty non-null list reaches the check
        // below and throws.
        if (titles == null) {
            tabTitles.add("投注");
            tabTitles.add("合买");
            tabTitles.add("开奖");
            tabTitles.add("排行");
            tabTitles.add("预测");
            tabTitles.add("玩法");
        } else {
            tabTitles.addAll(titles);
        }
        // Thrown after tabTitles has been replaced, so on failure the titles change while the tabs
        // are not rebuilt.
        if (pager == null || tabTitles.size() == 0) {
            throw new IllegalArgumentException();
        }
        viewPager = pager;
        currentPage = Math.max(0, Math.min(currentPage, tabTitles.size() - 1));
        buildTabs(tabTitles);
        pageSelectedListener = listener;
        // The two listener kinds are exclusive: pager mode reports only through
        // pageSelectedListener.
        tabSelectedListener = null;
        // The pager is moved before the forwarder is attached, so this initial selection does not
        // pass through switchTab.
        viewPager.setCurrentItem(currentPage);
        // setOnPageChangeListener replaces any listener already set on the pager.
        viewPager.setOnPageChangeListener(new PageChangeForwarder());
    }

    /**
     * 根据标题创建tab
     */
    public void setTabs(List<String> titles, OnTabSelectedListener selectedListener) {
        // Null or empty titles are ignored, and the existing tabs and listeners stay as they were.
        if (titles == null || titles.size() == 0)
            return;
        tabTitles.clear();
        tabTitles.addAll(titles);
        currentPage = Math.max(0, Math.min(currentPage, tabTitles.size() - 1));
        buildTabs(tabTitles);
        // Without a pager, selectPage and onClick switch tabs directly and report through
        // selectedListener.
        viewPager = null;
        pageSelectedListener = null;
        tabSelectedListener = selectedListener;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof TabView) {
            // Each TabView carries the index it was built with, which matches its position in
            // tabContainer.
            int p = ((TabView) view).getIndex();
            if (p != currentPage) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(p);
                } else {
                    selectPage(p);
                }
            }
        }
    }

    /**
     * 切换tab动画
     */
    private void switchTab(TabView fromTab, TabView toTab) {
        // Before the first layout (width 0) scrolling and animation are skipped; the index and
        // colors still change, and the underline is placed later by onSizeChanged or onDraw.
        if (fromTab != toTab && getWidth() != 0) {
            // Center the tab in the scroll view
            smoothScrollTo(toTab.getLeft() - (getWidth() - toTab.getWidth()) / 2, 0);

            animateIndicator(fromTab.getLeft() + indicatorInset,
                    fromTab.getRight() - indicatorInset,
                    toTab.getLeft() + indicatorInset,
                    toTab.getRight() - indicatorInset);
        }
        // Updated even when both tabs are the same, so currentPage always matches toTab
        // afterwards.
        currentPage = toTab.getIndex();
        fromTab.setLabelColor(inactiveTextColor);
        toTab.setLabelColor(activeTextColor);
    }

    /**
     * leftAnimator 驱动下边线左边缘的滑动, rightAnimator 驱动下边线右边缘的滑动
     */
    private void initAnimators() {

        // Each animator carries one underline edge and its listener receives this view; both share
        // the 300 ms duration and easing, so the edges take equal time to travel.
        leftAnimator = new ValueAnimator();
        leftAnimator.setDuration(300L);
        leftAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        leftAnimator.addUpdateListener(new TitleTopAnimListener(this));

        rightAnimator = new ValueAnimator();
        rightAnimator.setDuration(300L);
        rightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rightAnimator.addUpdateListener(new TitleBottomAnimListener(this));
    }

    /**
     * 划线的动画
     */
    private void animateIndicator(int fromL, int fromR, int toL, int toR) {
        // Running animations are canceled first so a quick second switch restarts both edges from
        // the given start positions.
        if (leftAnimator.isRunning()) {
            leftAnimator.cancel();
        }
        if (rightAnimator.isRunning()) {
            rightAnimator.cancel();
        }

        leftAnimator.setIntValues(fromL, toL);
        rightAnimator.setIntValues(fromR, toR);

        // The edge on the side of travel leaves 100 ms earlier: moving right, the right edge
        // starts first, so the underline stretches toward the new tab before its left edge catches
        // up; moving left, the roles swap.
        if (fromL < toL) {
            leftAnimator.setStartDelay(100L);
            rightAnimator.setStartDelay(0L);
        } else {
            leftAnimator.setStartDelay(0L);
            rightAnimator.setStartDelay(100L);
        }
        leftAnimator.start();
        rightAnimator.start();
    }

    /**
     * Row of TabViews that also paints the underline along its bottom edge. Unqualified calls such
     * as setFillViewport and smoothScrollTo resolve to the enclosing scroll view, since
     * LinearLayout declares neither.
     */
    class TabContainer extends LinearLayout {

        public TabContainer(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setFillViewport(true);
            // A ViewGroup skips onDraw by default; this turns drawing on so the underline is
            // painted.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas c) {
            super.onDraw(c);
            // Skipped when currentPage has no tab yet or when the edges are crossed.
            if (getChildCount() > currentPage && indicatorLeft <= indicatorRight) {
                // An unplaced underline, e.g. on the first draw, takes its edges from the current
                // tab, and the strip scrolls to center that tab.
                if (indicatorRight == 0) {
                    View v = getChildAt(currentPage);
                    indicatorLeft = v.getLeft() + indicatorInset;
                    indicatorRight = v.getRight() - indicatorInset;

                    int tx = v.getLeft() - (CaiyiSwitchTitle.this.getWidth() - v.getWidth()) / 2;
                    smoothScrollTo(tx, 0);
                }
                // The bar spans indicatorHeight px up from the container's bottom.
                c.drawRect(indicatorLeft, getHeight() - indicatorHeight,
                        indicatorRight, getHeight(), indicatorPaint);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // UNSPECIFIED or AT_MOST give the natural wrap-content layout; an EXACTLY width, such
            // as the one from the outer onMeasure, stretches the tabs.
            int specMode = MeasureSpec.getMode(widthMeasureSpec);
            if (specMode == MeasureSpec.UNSPECIFIED
                    || specMode == MeasureSpec.AT_MOST) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else if (specMode == MeasureSpec.EXACTLY && getChildCount() > 0) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int childCount = getChildCount();
                // getMeasuredWidth still holds the previous natural-width pass, so print is the
                // gap per tab: width 720, natural 600 and 3 tabs give 40. Integer division drops
                // any remainder.
                int print = (width - this.getMeasuredWidth()) / childCount;

                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(
                            heightMeasureSpec, getPaddingTop()
                                    + getPaddingBottom(), child.getLayoutParams().height);
                    int childWidthSpec = MeasureSpec.makeMeasureSpec(
                            child.getMeasuredWidth() + print, MeasureSpec.EXACTLY);

                    child.measure(childWidthSpec, childHeightSpec);
                }

                setMeasuredDimension(width,
                        MeasureSpec.getSize(heightMeasureSpec));

                // Skipped while a switch animates so the moving edges are not overwritten; the
                // inset grows by half the share, e.g. a 40 px share with tabPadding 20 gives 20 +
                // 10 = 30.
                if (print != 0 && !leftAnimator.isRunning()
                        && !rightAnimator.isRunning()) {
                    indicatorInset = print / 2 + tabPadding / 2;
                    // getLeft and getRight still come from the last layout, since children are
                    // laid out only after measuring.
                    View v = getChildAt(currentPage);
                    int tmp = v.getLeft() + indicatorInset;
                    if (tmp != indicatorLeft) {
                        indicatorLeft = tmp;
                        indicatorRight = v.getRight() - indicatorInset;
                        // Queues a redraw of only the strip under the current tab.
                        postInvalidate(v.getLeft(), getHeight() - indicatorHeight,
                                v.getRight(), getHeight());
                    }
                }
            }
        }

    }

    /**
     * Bridges pager page changes to the tabs. The outside listener runs before switchTab, so
     * during that call getNowPageId still returns the old page.
     */
    private class PageChangeForwarder implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            if (pageSelectedListener != null) {
                pageSelectedListener.onPageSelected(position);
            }
            TabView fromTv = (TabView) tabContainer.getChildAt(currentPage);
            TabView toTv = (TabView) tabContainer.getChildAt(position);
            switchTab(fromTv, toTv);
        }

        /**
         * Scroll progress is ignored; the underline moves only once a page is selected.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * One tab: a centered label with tabPadding on both sides and, when showDivider is set, a 1 px
     * line on its right edge.
     */
    private class TabView extends RelativeLayout {

        private int index;

        private TextView label;
        private View divider;

        public TabView(Context context, int i) {
            super(context);
            index = i;
            setupViews(context);
        }

        private int getIndex() {
            return index;
        }

        private void setupViews(Context context) {
            label = new TextView(context);
            // Raw pixels, because tabTextSize was read with getDimensionPixelSize.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            label.setGravity(Gravity.CENTER);
            label.setBackgroundResource(R.drawable.common_btn_selector);
            label.setPadding(tabPadding, 0, tabPadding, 0);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.addRule(CENTER_HORIZONTAL);
            lp.addRule(CENTER_VERTICAL);
            addView(label, lp);

            if (showDivider) {
                divider = new View(context);
                divider.setBackgroundColor(dividerColor);
                lp = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
                lp.addRule(ALIGN_PARENT_RIGHT);
                lp.addRule(CENTER_VERTICAL);
                lp.setMargins(0, 0, 0, 0);
                addView(divider, lp);
            }
        }

        private void setLabelText(String s) {
            label.setText(s);
        }

        private void setLabelColor(int color) {
            label.setTextColor(color);
        }
    }

    /**
     * Pager-mode callback, given the newly selected page before the tabs switch.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int page);
    }

    /**
     * Click-mode callback, given the new tab index after the tabs have switched.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int tab);
    }
}
