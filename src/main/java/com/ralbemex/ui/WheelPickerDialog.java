/*
 * Shows a two-wheel picker in a dialog that is created on first use, and reports the chosen left
 * and right indices to an OnPickListener on submit. The first toggle() builds the view and the
 * dialog. Later calls dismiss the dialog if it is showing, or reset both wheels to the defaults
 * and show it again. The wheel listeners write settled indices into leftSelected and
 * rightSelected, and the submit button passes these on. setDefaults changes the defaults used at
 * the next build or reshow.
 */
package com.ralbemex.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;

public class WheelPickerDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private String title;
    private ArrayList<String> leftItems;
    private ArrayList<String> rightItems;
    private OnPickListener listener;
    private TextView titleView;
    private WheelView leftWheel, rightWheel;
    int leftSelected = 0, rightSelected = 0;
    /**
     * Unless setDefaults changes it, the right wheel starts on index 1 and the left wheel on index
     * 0.
     */
    private int leftDefault = 0, rightDefault = 1;

    public WheelPickerDialog(Context context, String title, ArrayList<String> leftItems, ArrayList<String> rightItems, OnPickListener listener) {
        this.context = context;
        this.title = title;
        // The lists are copied, so later changes by the caller do not reach the wheels. A null
        // list makes addAll throw a NullPointerException.
        this.leftItems = new ArrayList<>();
        this.leftItems.addAll(leftItems);
        this.rightItems = new ArrayList<>();
        this.rightItems.addAll(rightItems);
        this.listener = listener;
    }

    public void toggle() {
        if (null == dialog) {
            View view = LayoutInflater.from(context).inflate(R.layout.p2pcompare_pop_layout, null);
            view.findViewById(R.id.p2pcompare_pop_close).setOnClickListener(this);
            view.findViewById(R.id.p2pcompare_pop_submit).setOnClickListener(this);
            titleView = (TextView) view.findViewById(R.id.p2pcompare_pop_title);
            leftWheel = (WheelView) view.findViewById(R.id.p2pcompare_pop_left);
            rightWheel = (WheelView) view.findViewById(R.id.p2pcompare_pop_right);
            titleView.setText(title);
            leftWheel.setData(leftItems);
            leftWheel.setOnSelectListener(new LeftWheelListener(this));
            leftWheel.setDefault(leftDefault);
            rightWheel.setOnSelectListener(new RightWheelListener(this));
            rightWheel.setData(rightItems);
            rightWheel.setDefault(rightDefault);

            dialog = new Dialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);

            dialog.show();
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                // Each reshow puts the wheels back on the defaults and drops the scroll position
                // from the previous showing.
                leftWheel.setDefault(leftDefault);
                rightWheel.setDefault(rightDefault);
                dialog.show();
            }
        }
    }

    public void setDefaults(int left, int right) {
        // Chained assignment sets both the default and the current selection. For example,
        // setDefaults(2, 3) followed by a submit without scrolling gives onPick(2, 3), unless a
        // wheel reports a different settled index.
        leftSelected = leftDefault = left;
        rightSelected = rightDefault = right;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.p2pcompare_pop_close:
                // The close button's view exists only after the dialog is built, but the null
                // check keeps a direct call harmless.
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.p2pcompare_pop_submit:
                // Submit reports whatever indices were last stored, then dismisses. dialog is
                // non-null here because the button belongs to the dialog's own view.
                listener.onPick(leftSelected, rightSelected);
                dialog.dismiss();
                break;
        }
    }

    public interface OnPickListener {
        void onPick(int left, int right);
    }
}
