/*
 * Handles the JSON reply of a product-list request for FragmentP2PCompare. Each callback returns
 * at once if the fragment is no longer attached, and otherwise stops the list's pull-to-refresh
 * first. Errors and server messages show a toast and switch to the no-data view only when no
 * products are held, so a list already on screen stays. A good reply replaces the contents of the
 * fragment's products list and sorts it again by the fragment's current sortType.
 */
package com.ralbemex.tool;

import android.widget.Toast;

import com.google.gson.Gson;
import com.ralbemex.net.bean.FinancialProductBean;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

class FinancialProductCallback extends ResultCallback<String> {

    final FragmentP2PCompare fragment;

    FinancialProductCallback(FragmentP2PCompare f) {
        fragment = f;
    }

    @Override
    public void onError(Request request, Exception e) {
        if (fragment.isAdded()) {
            fragment.listView.stopRefresh();
            Toast.makeText(fragment.getActivity(), "请求出错", Toast.LENGTH_LONG).show();
            if (fragment.products == null || fragment.products.isEmpty()) {
                fragment.showNoData();
            }
        }
    }

    @Override
    public void onResponse(String data) throws XmlPullParserException, IOException {
        if (!fragment.isAdded()) return;
        fragment.listView.stopRefresh();

        try {
            Gson gson = new Gson();
            // Gson needs the type token's generic list type because a plain List class does not
            // carry the element type.
            List<FinancialProductBean> newProducts = gson.fromJson(data, new FinancialProductTypeToken(this).getType());
            // No-data is shown only when nothing was held and nothing arrived; a held list with an
            // empty reply falls through and is cleared to empty.
            if (fragment.products == null || (fragment.products.isEmpty() && newProducts.isEmpty())) {
                fragment.showNoData();
                return;
            }

            fragment.products.clear();
            fragment.products.addAll(newProducts);
            fragment.sortBy(fragment.sortType);
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), "数据解析异常", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onMessage(String msg) {
        if (fragment.isAdded()) {
            fragment.listView.stopRefresh();
            Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_LONG).show();
            if (fragment.products == null || fragment.products.isEmpty()) {
                fragment.showNoData();
            }
        }
    }
}
