package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralbemex.data.AppVersion;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.UpgradeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 启动：启动页、首页按 TOOLID、返回键、启动时的升级提示 */
public class StartJobsTest extends AppTestBase {

    static TabHost tabs(MainActivity main) {
        return (TabHost) main.findViewById(android.R.id.tabhost);
    }

    @Test
    public void launchShowsHomeToolAndOffersUpgradeOncePerDay() throws Exception {
        MainActivity main = launch(1001);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main") instanceof FragmentHouseLoan);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("房贷计算器2.0\n新增组合贷款上次结果", ((TextView) upgrade.findViewById(R.id.content)).getText().toString());
        upgrade.findViewById(R.id.upgrade_confirm).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://app.example/pages/app_download.html", view.getDataString());

        MainActivity again = launch(1001);
        waitFor(() -> false);
        assertEquals("当天只提示一次", upgrade, ShadowDialog.getLatestDialog());
        again.finish();
    }

    @Test
    public void otherBuildHasItsOwnHomeAndBackGoesHomeThenExits() throws Exception {
        MainActivity main = launch(1002);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main") instanceof FragmentCarloan);
        waitFor(() -> false);
        assertFalse("没有新版本时不提示", ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        AppVersion forced = new AppVersion();
        forced.setIsUp("1");
        forced.setContent("必须升级");
        forced.setUrl("https://app.example/pages/app_download.html");
        forced.setType("1");
        main.handler.obtainMessage(65541, forced).sendToTarget();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertEquals("强制升级不能取消", View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_cancel).getVisibility());
        tabs(main).setCurrentTab(2);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("user") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("user").isVisible());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, tabs(main).getCurrentTab());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitForToast("再按一次退出程序");
        assertFalse(main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedMainShowsOnePage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page != null && page.isAdded() && !page.isHidden()) {
                shown++;
            }
        }
        assertEquals("旋转后标签页的旧页面不能叠在新页面上", 1, shown);
    }
}
