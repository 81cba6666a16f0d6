/*
 * Opens the credit detail activity when a record view is clicked, passing a title built from the
 * record's title text and the record's detail list as extras.
 */
package com.ralbemex.ui;

import android.content.Intent;
import android.view.View;

import com.ralbemex.tool.CreditInfoDetailRecordActivity;

import java.util.ArrayList;

/**
 * 点击信用卡记录
 */
class CreditRecordClickListener implements View.OnClickListener {
    final CreditInfoRecordView recordView;

    CreditRecordClickListener(CreditInfoRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(recordView.context, CreditInfoDetailRecordActivity.class);
        // The title extra is the displayed title text with a fixed suffix appended.
        intent.putExtra("title", recordView.titleText.getText() + "明细");
        // The cast requires details to be an ArrayList of Parcelable items at runtime, or the
        // click throws.
        intent.putParcelableArrayListExtra("detailList", (ArrayList) recordView.details);
        recordView.context.startActivity(intent);
    }
}
