/*
 * Runs a background countdown that posts one Handler message per second, each carrying the count
 * still left in arg1.
 */
package com.ralbemex.common;

import android.os.Handler;
import android.os.Message;

public class CountdownThread extends Thread {
	private Handler handler;
	private int remaining;
	private boolean stopped = false;
	private int intervalMillis = 1000;

	public CountdownThread(int remaining, Handler handler) {
		this.remaining = remaining;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		// With remaining 3, the messages carry 2, 1 and 0 before the loop ends.
		int times = remaining - 1;
		while (times >= 0 && !stopped) {
			Message msg = Message.obtain();
			msg.what = 60;
			msg.arg1 = times;
			handler.sendMessage(msg);
			try {
				Thread.sleep(intervalMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// cancel interrupts the sleep, so breaking here ends the countdown at once.
				break;
			}
			times--;
		}
	}

	public void cancel() {
		if (this.isAlive()) {
			this.interrupt();
			setStopped(true);
		}
	}

	public void setStopped(boolean stop) {
		this.stopped = stop;
	}
}
