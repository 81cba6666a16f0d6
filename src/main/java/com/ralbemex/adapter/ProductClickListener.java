/*
 * Opens P2PDetailActivity for a clicked product row, passing the adapter's whole list as JSON plus
 * the clicked product's id.
 */
package com.ralbemex.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.ralbemex.net.bean.FinancialProductBean;
import com.ralbemex.tool.P2PDetailActivity;

class ProductClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final FinancialProductBean product;

    ProductClickListener(ProductAdapter adapter, FinancialProductBean product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, P2PDetailActivity.class);
        // Starting an activity from a context that is not an Activity needs NEW_TASK, and the
        // adapter's context may be either kind.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The list is serialized at click time, so it reflects the adapter's data then, not when
        // the row was bound.
        intent.putExtra("ALL_PRODUCT_KEY", new Gson().toJson(adapter.dataList));
        intent.putExtra("PRODUCT_ID_KEY", product.getPid());
        adapter.context.startActivity(intent);
    }
}
