/*
 * Click handler that calls sendCode on the countdown's activity with that activity's phoneNumber,
 * read at click time.
 */
package com.ralbemex.tool;

import android.view.View;

class VerificationResendClickListener implements View.OnClickListener {
    final VerificationCountdown countdown;

    VerificationResendClickListener(VerificationCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void onClick(View v) {
        countdown.activity.sendCode(countdown.activity.phoneNumber);
    }
}
