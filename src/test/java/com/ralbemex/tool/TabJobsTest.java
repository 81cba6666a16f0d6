package com.ralbemex.tool;

import java.util.ArrayList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralbemex.data.QuickItemData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.UpgradeDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 发现与个人中心两个标签页 */
public class TabJobsTest extends AppTestBase {

    static <T extends Fragment> T openTab(MainActivity main, int index, String tag) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
        return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void findShowsCategoriesArticlesBannersAndRefreshesWhenShownAgain() throws Exception {
        MainActivity main = launch(1002);
        FragmentFind find = openTab(main, 1, "find");
        waitFor(() -> find.listAdapter.getCount() == 4);
        View root = find.getView();
        assertEquals(3, ((GridView) find.headerView.findViewById(R.id.find_class_gridview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, find.recommendMain.getVisibility());
        ListView list = (ListView) root.findViewById(R.id.find_list);
        assertEquals("信用卡逾期的后果", FindJobsTest.rowText(list, 2, R.id.article_title));
        FindJobsTest.row(list, 2).performClick();
        WebActivity web = next(WebActivity.class);
        assertEquals("信用卡逾期的后果", text(web, R.id.header_title));
        GridView banners = (GridView) find.headerView.findViewById(R.id.find_recommend_gridview);
        banners.getAdapter().getView(0, null, banners).performClick();
        assertEquals("公积金贷款新政", text(next(WebActivity.class), R.id.header_title));

        openTab(main, 2, "user");
        // 隐藏期间清空列表：重新显示时刷新才会把文章再取回来
        find.listAdapter.setItems(new ArrayList<QuickItemData>());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitFor(() -> find.listAdapter.getCount() == 4);
        assertEquals(4, find.listAdapter.getCount());
    }

    @Test
    public void userCenterLoggedOutThenLoggedInAndVersion() throws Exception {
        MainActivity main = launch(1002);
        FragmentUsercenter user = openTab(main, 2, "user");
        View root = user.getView();
        assertEquals("待君登鹿", text(root, R.id.usercenter_nickname));
        root.findViewById(R.id.usercenter_version).performClick();
        waitForToast("当前版本已是最新版");
        root.findViewById(R.id.usercenter_aboutus).performClick();
        assertEquals("版本 1.0", text(next(AboutActivity.class), R.id.about_version));

        root.findViewById(R.id.usercenter_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.login_phone, "13800138000");
        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_btn);
        waitFor(() -> "小鹿".equals(text(root, R.id.usercenter_nickname)));
        assertEquals("小鹿", text(root, R.id.usercenter_nickname));
        root.findViewById(R.id.usercenter_login).performClick();
        next(ProfileActivity.class);
    }

    @Test
    public void userCenterVersionWithCachedUpgrade() throws Exception {
        MainActivity main = launch(1001);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        FragmentUsercenter user = openTab(main, 2, "user");
        user.getView().findViewById(R.id.usercenter_version).performClick();
        assertTrue(user.upgradeDialog.isShowing());
        assertEquals("房贷计算器2.0\n新增组合贷款上次结果", ((TextView) user.upgradeDialog.findViewById(R.id.content)).getText().toString());
        user.upgradeDialog.findViewById(R.id.upgrade_confirm).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://app.example/pages/app_download.html", view.getDataString());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
