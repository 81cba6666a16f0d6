/*
 * Forwards a click to P2PSupportAdapter.vote with the name and id of the product captured when the
 * listener was built.
 */
package com.ralbemex.adapter;

import android.view.View;

import com.ralbemex.net.bean.FinancialProductBean;

class VoteClickListener implements View.OnClickListener {

    final P2PSupportAdapter adapter;
    final FinancialProductBean product;

    VoteClickListener(P2PSupportAdapter adapter, FinancialProductBean product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        adapter.vote(product.getPName(), product.getPid());
    }
}
