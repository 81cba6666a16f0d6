package com.ralbemex.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralbemex.fwdkjsq.R;

/**
 * 版本更新对话框：强制更新时没有取消按钮，也不能取消
 */
public class UpgradeDialog extends Dialog {

    public UpgradeDialog(Context context) {
        super(context, R.style.dialog);
    }

    public static class UpgradeDialogBuilder {
        private Context context;
        private String title;
        private String message;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private boolean forceUpdate = false;

        public UpgradeDialogBuilder(Context context) {
            this.context = context;
        }

        public UpgradeDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public UpgradeDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public UpgradeDialogBuilder setPositiveListener(OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public UpgradeDialogBuilder setNegativeListener(OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public UpgradeDialogBuilder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public UpgradeDialog create() {
            UpgradeDialog dialog = new UpgradeDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
            ((TextView) view.findViewById(R.id.upgrade_title)).setText(title);
            ((TextView) view.findViewById(R.id.content)).setText(message);
            view.findViewById(R.id.upgrade_confirm).setOnClickListener(
                    new UpgradeButtonListener(dialog, positiveListener, BUTTON_POSITIVE));
            View cancel = view.findViewById(R.id.upgrade_cancel);
            if (forceUpdate) {
                cancel.setVisibility(View.GONE);
                dialog.setCancelable(false);
            } else {
                cancel.setOnClickListener(new UpgradeButtonListener(dialog, negativeListener, BUTTON_NEGATIVE));
            }
            dialog.setContentView(view);
            return dialog;
        }
    }
}
