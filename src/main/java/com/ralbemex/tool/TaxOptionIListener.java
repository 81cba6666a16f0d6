/*
 * Check handler that swaps the icon on soleOwnerCheck between the yes and no images to mirror the
 * checked state.
 */
package com.ralbemex.tool;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import com.ralbemex.fwdkjsq.R;

class TaxOptionIListener implements CompoundButton.OnCheckedChangeListener {

    final FragmentTax fragment;

    TaxOptionIListener(FragmentTax f) {
        fragment = f;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the icon changes; the checked state is left alone, and soleOwnerCheck is updated
        // whichever button triggered the call.
        if (isChecked) {
            //从资源文件读
            Drawable drawableRight = fragment.getResources().getDrawable(
                    R.mipmap.yes);
            //设置drawableRight图片
            fragment.soleOwnerCheck.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
        } else {
            //从资源文件读
            Drawable drawableRight = fragment.getResources().getDrawable(
                    R.mipmap.no);
            //设置drawableRight图片
            fragment.soleOwnerCheck.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
        }
    }
}
