/*
 * Linear layout holding an inflated two-line tip; both constructors run the same setup, so both
 * text views exist before setTipTexts fills them.
 */
package com.ralbemex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbemex.fwdkjsq.R;

public class P2PCharTipView extends LinearLayout {

	private Context context;
	private TextView tipText1;
	private TextView tipText2;

	public P2PCharTipView(Context context) {
		super(context);

		initView(context);
	}

	public P2PCharTipView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	private void initView(Context context) {
		this.context = context;

		// Inflating without attaching returns the layout root, so the lookups below search it
		// before addView makes it this view's child.
		View ll = LayoutInflater.from(context).inflate(
				R.layout.p2pchart_tipview, this, false);
		tipText1 = (TextView) ll.findViewById(R.id.p2p_chart_tip01);
		tipText2 = (TextView) ll.findViewById(R.id.p2p_chart_tip02);

		addView(ll);
	}

	public void setTipTexts(String t1, String t2) {
		tipText1.setText(t1);
		tipText2.setText(t2);
	}

}
