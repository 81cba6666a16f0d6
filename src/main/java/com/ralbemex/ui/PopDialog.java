/*
 * Builds a themed dialog with an optional title, a message, confirm and cancel buttons and a close
 * button. Callers fill PopDialogBuilder through chained setters and then call create(). create()
 * inflates the layout, hides each part whose text is absent, and attaches small listener classes
 * that hold the builder and the dialog to the buttons. Whether a button gets a handler depends on
 * its listener at create() time. The confirm handler reads positiveListener from the builder at
 * click time, so setting a different listener after create() changes what a confirm click does.
 */
package com.ralbemex.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralbemex.fwdkjsq.R;

public class PopDialog extends Dialog {
    public PopDialog(Context context, int theme) {
        super(context, theme);
    }

    public PopDialog(Context context) {
        // create() always builds dialogs through this constructor, so they all get the
        // R.style.dialog theme.
        this(context, R.style.dialog);
    }

    public static class PopDialogBuilder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        /**
         * These fields are package-visible so that the separate click listener classes can read
         * them when a button is tapped.
         */
        OnClickListener positiveListener;
        OnClickListener negativeListener;
        /**
         * Defaults to false, and no setter here changes it, so create() hides the close button.
         */
        private boolean cancelable;

        public PopDialogBuilder(Context context) {
            this.context = context;
        }

        public PopDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public PopDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public PopDialogBuilder setPositiveButton(CharSequence text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public PopDialogBuilder setNegativeButton(CharSequence text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public PopDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each create() call makes a new dialog, and tapping outside that dialog cancels it.
            final PopDialog dialog = new PopDialog(context);
            dialog.setCanceledOnTouchOutside(true);
            View view = inflater.inflate(R.layout.view_pop_dialog, null);
            // A null or empty title hides the whole title container, not only the text view.
            if (TextUtils.isEmpty(title)) {
                view.findViewById(R.id.pop_title_parent).setVisibility(View.GONE);
            } else {
                ((TextView) view.findViewById(R.id.pop_title)).setText(title);
            }

            Button btnConfirm = (Button) view.findViewById(R.id.pop_confirm);
            Button btnCancel = (Button) view.findViewById(R.id.pop_cancel);
            View btnDivider = view.findViewById(R.id.pop_btn_divider);
            //在允许取消的情况下，提供一个关闭按键供用户点击
            View closeBtn = view.findViewById(R.id.pop_close);
            if (cancelable) {
                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setOnClickListener(new DismissClickListener(this, dialog));
            } else {
                closeBtn.setVisibility(View.GONE);
            }

            // When positive text is null, the confirm button is hidden, the cancel button takes
            // the single-button background and the divider is removed. Text with a null listener
            // shows a button that gets no click handler here.
            if (null != positiveText) {
                btnConfirm.setText(positiveText);
                if (null != positiveListener) {
                    btnConfirm.setOnClickListener(new ConfirmClickListener(this, dialog));
                }
            } else {
                btnConfirm.setVisibility(View.GONE);
                btnCancel.setBackgroundResource(R.drawable.btn_setup_selector);
                btnDivider.setVisibility(View.GONE);
            }

            // This branch mirrors the positive one. If both texts are null, both buttons and the
            // divider are hidden.
            if (null != negativeText) {
                btnCancel.setText(negativeText);
                if (null != negativeListener) {
                    btnCancel.setOnClickListener(new NegativeClickListener(this, dialog));
                }
            } else {
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setBackgroundResource(R.drawable.btn_setup_selector);
                btnDivider.setVisibility(View.GONE);
            }

            TextView content = (TextView) view.findViewById(R.id.pop_content);
            // A null message leaves the content text empty.
            content.setText(message);

            dialog.setContentView(view);
            return dialog;
        }
    }
}
