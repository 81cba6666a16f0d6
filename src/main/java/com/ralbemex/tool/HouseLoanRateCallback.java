/*
 * Reads loan rates from an XML reply and stores them in UserPreferences for FragmentHouseLoan.
 * Each Loan start tag supplies two description and rate pairs, SD and GJJ. Each pair is saved only
 * when both of its values are non-empty, so a half-filled pair never overwrites stored values.
 * Errors, server messages and parse failures are all ignored, leaving the earlier preferences in
 * place.
 */
package com.ralbemex.tool;

import android.text.TextUtils;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class HouseLoanRateCallback extends ResultCallback<XmlHelperData> {

    final FragmentHouseLoan fragment;

    HouseLoanRateCallback(FragmentHouseLoan f) {
        fragment = f;
    }

    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) throws XmlPullParserException, IOException {
        // The check keeps getActivity() non-null for the UserPreferences calls below.
        if (!fragment.isAdded()) return;

        XmlPullParser parser = xmlHelperData.getParser();
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("Loan".equals(parser.getName())) {
                        String sdDesc = parser.getAttributeValue(null, "SDDesc");
                        String sdRate = parser.getAttributeValue(null, "SDRate");
                        String gjjDesc = parser.getAttributeValue(null, "GJJDesc");
                        String gjjRate = parser.getAttributeValue(null, "GJJRate");
                        // TextUtils.isEmpty is true for null as well as for an empty string, so a
                        // missing attribute also skips its pair; with SDRate present but SDDesc
                        // absent, nothing is saved for SD.
                        if (!TextUtils.isEmpty(sdDesc) && !TextUtils.isEmpty(sdRate)) {
                            UserPreferences.getInstance(fragment.getActivity()).setLoanSdDesc(sdDesc);
                            UserPreferences.getInstance(fragment.getActivity()).setLoanSdRate(sdRate);
                        }
                        if (!TextUtils.isEmpty(gjjDesc) && !TextUtils.isEmpty(gjjRate)) {
                            UserPreferences.getInstance(fragment.getActivity()).setLoanGjjDesc(gjjDesc);
                            UserPreferences.getInstance(fragment.getActivity()).setLoanGjjRate(gjjRate);
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onMessage(String msg) {
    }
}
