/*
 * Saves the user profile from an XML reply for FragmentUsercenter. Each info start tag yields the
 * user name, nick id, phone and photo URL attributes, which are written to UserPreferences and
 * then shown through refreshUserInfo. If several info tags arrive, the last one's values remain.
 * Errors, server messages and parse exceptions are all ignored.
 */
package com.ralbemex.tool;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

import org.xmlpull.v1.XmlPullParser;

class UserInfoCallback extends ResultCallback<XmlHelperData> {

    final FragmentUsercenter fragment;

    UserInfoCallback(FragmentUsercenter f) {
        fragment = f;
    }

    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) {
        XmlPullParser parser = xmlHelperData.getParser();
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("info".equals(parser.getName())) {
                        String cuserName = parser.getAttributeValue(null, "cusername");
                        String cnickId = parser.getAttributeValue(null, "cnickid");
                        String cphone = parser.getAttributeValue(null, "cphone");
                        String userPhotoUrl = parser.getAttributeValue(null, "ctinyurl");
                        // All four values are written without any check, and getAttributeValue
                        // returns null for a missing attribute, so an absent attribute is passed
                        // on as null.
                        UserPreferences.getInstance(fragment.getActivity()).setUserName(cuserName);
                        UserPreferences.getInstance(fragment.getActivity()).setNickName(cnickId);
                        UserPreferences.getInstance(fragment.getActivity()).setUserPhone(cphone);
                        UserPreferences.getInstance(fragment.getActivity()).setUserPhoto(userPhotoUrl);
                        fragment.refreshUserInfo();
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
