package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbemex.fwdkjsq.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 发现页的分类文章、精品推荐与内置浏览器 */
public class FindJobsTest extends AppTestBase {

    /** 列表第 i 行（跳过下拉头）的视图 */
    static View row(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(i + list.getHeaderViewsCount(), null, list);
    }

    static String rowText(ListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    @Test
    public void categoryArticlesOpenInBrowser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class);
        intent.putExtra("TITLE_KEY", "房贷知识");
        intent.putExtra("TYPEID_KEY", "1");
        ArticleActivity articles = start(ArticleActivity.class, intent);
        assertEquals("房贷知识", text(articles, R.id.header_title));
        waitFor(() -> articles.articleAdapter.getCount() == 2);
        ListView list = (ListView) articles.findViewById(R.id.article_list);
        assertEquals("等额本息和等额本金怎么选", rowText(list, 0, R.id.article_title));
        assertEquals("什么时候提前还款最省钱", rowText(list, 1, R.id.article_subtitle));

        row(list, 1).performClick();
        WebActivity web = next(WebActivity.class);
        assertEquals("提前还款划算吗", text(web, R.id.header_title));
        assertEquals("https://app.example/pages/prepay.html",
                shadowOf((WebView) web.findViewById(R.id.alipay_web_view)).getLastLoadedUrl());
    }

    @Test
    public void goodAppsFillAndOpenTheirUrl() throws Exception {
        GoodAppActivity apps = start(GoodAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodAppActivity.class));
        waitFor(() -> apps.adapter.getCount() == 2);
        ListView list = (ListView) apps.findViewById(R.id.goodapp_list);
        assertEquals("车贷计算器", rowText(list, 1, R.id.goodapp_title));
        assertEquals("每一笔收支都清楚", rowText(list, 0, R.id.goodapp_subtitle));
        row(list, 1).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.example/pages/app_cdjsq.html", view.getDataString());

        // 断网时下拉：提示后收起刷新
        shadowOf((ConnectivityManager) apps.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        apps.listView.startRefresh();
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse((Boolean) ReflectionHelpers.getField(apps.listView, "refreshing"));
    }

    @Test
    public void browserLinksBackAndClose() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("WEBPAGE_TITLE", "公积金贷款新政");
        intent.putExtra("WEBPAGE_URL", "https://app.example/pages/gjj.html");
        WebActivity web = start(WebActivity.class, intent);
        WebView webView = (WebView) web.findViewById(R.id.alipay_web_view);
        assertEquals("关闭", text(web, R.id.header_right));

        // 页面里的电话链接交给系统，其他链接留在本页
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4000000000");
        assertEquals("tel:4000000000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://app.example/pages/repay.html");
        assertEquals("https://app.example/pages/repay.html", shadowOf(webView).getLastLoadedUrl());

        web.clickAndroid("JSACTION_MORECARD", "");
        assertTrue(!web.isFinishing());
        web.clickAndroid("JSACTION_CLOSE", "");
        assertTrue(web.isFinishing());

        WebActivity other = start(WebActivity.class, intent);
        click(other, R.id.header_back);
        assertTrue("没有历史时返回即关闭", other.isFinishing());
    }
}
