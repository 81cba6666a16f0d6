/*
 * Runnable that opens CreditInfoLoginActivity from CreditInfoRegisterSecondActivity without
 * finishing the current screen.
 */
package com.ralbemex.tool;

import android.content.Intent;

class CreditInfoLoginLauncher implements Runnable {
    final CreditInfoRegisterSecondActivity activity;

    CreditInfoLoginLauncher(CreditInfoRegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, CreditInfoLoginActivity.class);
        this.activity.startActivity(intent);
    }
}
