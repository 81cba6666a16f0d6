/*
 * Parses the update-check XML for MainActivity by walking pull-parser events until the end of the
 * document. A Resp tag whose code attribute is not "1" stops parsing; each app tag becomes an
 * AppVersion posted to the activity's handler with what set to 65541. Errors and non-success
 * messages are only logged.
 */
package com.ralbemex.tool;

import android.os.Message;
import android.util.Log;

import com.ralbemex.data.AppVersion;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

import org.xmlpull.v1.XmlPullParser;

class MainUpdateCallback extends ResultCallback<XmlHelperData> {
    final MainActivity activity;
    final String url;

    MainUpdateCallback(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }


    @Override
    public void onError(Request request, Exception e) {
        Log.i("MainActivity", "获取更新数据失败url" + url);
    }


    @Override
    public void onResponse(XmlHelperData data) {
        Log.i("MainActivity", "获取更新数据成功");
        // The parser from data is consumed in place, starting from whatever event it is currently
        // on.
        XmlPullParser parser = data.getParser();
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if ("Resp".equals(tagName)) {
                            String code = parser.getAttributeValue(null, "code");
                            // A missing code attribute also fails this check, so nothing after
                            // such a Resp tag is reported.
                            if (!"1".equals(code)){
                                return;

                            }
                        } else if ("app".equals(tagName)) {
                            String isUp = parser.getAttributeValue(null, "isup");
                            String content = parser.getAttributeValue(null, "content");
                            // This local url shadows the field; the field still holds the request
                            // URL that onError logs.
                            String url = parser.getAttributeValue(null, "url");
                            if (isUp.equals("1")) {
                                Log.i("MainActivity", "app need update :" + isUp);
                            }
                            AppVersion version = new AppVersion();
                            version.setIsUp(isUp);
                            version.setContent(content);
                            version.setUrl(url);
                            version.setType(parser.getAttributeValue(null, "type"));
                            // obtainMessage plus sendToTarget hands the AppVersion to
                            // activity.handler, so the handler's thread acts on it rather than
                            // this callback.
                            Message msg = activity.handler.obtainMessage();
                            msg.what = 65541;
                            msg.obj = version;
                            msg.sendToTarget();
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any parse or I/O exception ends the walk; messages already sent for earlier app tags
            // still stand.
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(String message) {
        Log.i("MainActivity", "获取更新数据");

    }
}
