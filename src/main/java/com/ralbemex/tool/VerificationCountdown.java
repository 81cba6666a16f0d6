/*
 * Runs the resend button's countdown by reposting itself on the button once per second and
 * decrementing activity.countdown on each tick. When the count is used up it restores the button.
 */
package com.ralbemex.tool;

import android.graphics.Color;

import com.ralbemex.fwdkjsq.R;

class VerificationCountdown implements Runnable {
    final VerificationCodeActivity activity;

    VerificationCountdown(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With countdown 3, the button shows 3s, 2s and 1s over three ticks, and the fourth run
        // about three seconds later enables resending.
        if (activity.countdown > 0) {
            activity.redoButton.setText(activity.countdown + "s");
            activity.redoButton.setTextColor(Color.parseColor("#d0d0d0"));
            activity.countdown--;
            activity.redoButton.postDelayed(this, 1000);
        } else {
            activity.redoButton.setText(activity.getResources().getString(R.string.regetverificationcode));
            activity.redoButton.setClickable(true);
            activity.redoButton.setTextColor(Color.parseColor("#333333"));
            // A new resend listener is attached each time the countdown finishes.
            activity.redoButton.setOnClickListener(new VerificationResendClickListener(this));
        }
    }
}
