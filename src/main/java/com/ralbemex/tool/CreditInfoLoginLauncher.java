package com.ralbemex.tool;

import android.content.Intent;

class CreditInfoLoginLauncher implements Runnable {
    final CreditInfoRegisterSecondActivity activity;

    CreditInfoLoginLauncher(CreditInfoRegisterSecondActivity creditInfoRegisterSecondActivity) {
        this.activity = creditInfoRegisterSecondActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, CreditInfoLoginActivity.class);
        this.activity.startActivity(intent);
    }
}
