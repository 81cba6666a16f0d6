package com.ralbemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 各页面依赖的控件规则，按页面的用法驱动 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static void touch(WheelView wheel, int action, float y) {
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void wheelSelectsTheItemItIsScrolledTo() throws Exception {
        final String[] picked = new String[2];
        DateWheelDialog dateDialog = new DateWheelDialog(activity, "首次还款时间", new DateWheelDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String year, String month) {
                picked[0] = year;
                picked[1] = month;
            }
        });
        dateDialog.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView yearWheel = (WheelView) dialog.findViewById(R.id.wheel_year);
        assertEquals("2015", yearWheel.getSelectedText());

        // 向上拖动两项多一点，松手后停在 2017
        int unit = Utils.dpToPx(activity, 36f);
        touch(yearWheel, MotionEvent.ACTION_DOWN, 300);
        touch(yearWheel, MotionEvent.ACTION_MOVE, 300 - unit);
        touch(yearWheel, MotionEvent.ACTION_MOVE, 300 - 2 * unit - unit / 4);
        touch(yearWheel, MotionEvent.ACTION_UP, 300 - 2 * unit - unit / 4);
        for (int i = 0; i < 300 && !"2017".equals(dateDialog.selectedYear); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, yearWheel.getSelected());

        // 拖过首项时回到首项
        touch(yearWheel, MotionEvent.ACTION_DOWN, 0);
        touch(yearWheel, MotionEvent.ACTION_MOVE, 40 * unit);
        touch(yearWheel, MotionEvent.ACTION_UP, 40 * unit);
        for (int i = 0; i < 300 && !"1997".equals(dateDialog.selectedYear); i++) {
            Thread.sleep(10);
        }
        dialog.findViewById(R.id.list_dialog_cancle).performClick();
        assertEquals("1997", picked[0]);
        assertEquals("10", picked[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listDialogShowsNewItemsAndForwardsTheTap() {
        final List<Integer> selected = new ArrayList<Integer>();
        ListDialog listDialog = new ListDialog(activity, "分期银行", new ListDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                selected.add(position);
            }
        });
        listDialog.setItems(Arrays.asList("招商银行", "工商银行"));
        listDialog.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list_dialog_list);
        shadowOf(list).populateItems();
        listDialog.setItems(Arrays.asList("3期", "6期", "12期"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, list.getChildCount());
        assertTrue(shadowOf(list).performItemClick(2));
        assertEquals(Arrays.asList(2), selected);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void xListViewRefreshesOnStartAndOnPull() {
        final int[] refreshed = new int[1];
        XListView listView = new XListView(activity, null);
        listView.setAdapter(new ArrayAdapter<String>(activity, R.layout.list_dialog_item, Arrays.asList("一")));
        activity.setContentView(listView);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                refreshed[0]++;
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView.startRefresh();
        assertEquals(1, refreshed[0]);
        listView.stopRefresh();

        // 下拉不足头部高度不刷新，超过则刷新
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
        listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1, refreshed[0]);
        listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 2000, 0));
        assertEquals(2, refreshed[0]);

        // 下拉头的「SALE」动画不依附控件时，开始、停止都不出错
        SaleLoadingDrawable sale = new SaleLoadingDrawable(activity);
        sale.start();
        sale.stop();
        assertFalse(sale.isRunning());
    }

    @Test
    public void switchTitleTellsEachTapOnce() {
        final List<Integer> tapped = new ArrayList<Integer>();
        CaiyiSwitchTitle title = new CaiyiSwitchTitle(activity);
        title.setTabs(Arrays.asList("城市", "自定义"), new CaiyiSwitchTitle.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                tapped.add(position);
            }
        });
        ((ViewGroup) title.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), tapped);
        assertEquals(1, title.getNowPageId());
    }
}
