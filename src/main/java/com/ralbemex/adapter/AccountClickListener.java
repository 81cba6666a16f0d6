/*
 * Opens the credit report screen for one account when its row is clicked, handing that account's
 * data to the new activity; the adapter is held only to reach its context.
 */
package com.ralbemex.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbemex.data.CreditInfoAccountData;
import com.ralbemex.tool.CreditInfoReportActivity;

class AccountClickListener implements View.OnClickListener {
    final CreditInfoAccountData accountData;
    final CreditAccountAdapter adapter;

    AccountClickListener(CreditAccountAdapter adapter, CreditInfoAccountData accountData) {
        this.adapter = adapter;
        this.accountData = accountData;
    }

    @Override
    public void onClick(View v) {
        // The receiving activity must read the extra under the same "accountData" key.
        Intent intent = new Intent(adapter.context, CreditInfoReportActivity.class);
        intent.putExtra("accountData", accountData);
        adapter.context.startActivity(intent);
    }
}
