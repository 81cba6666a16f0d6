package com.ralbemex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ralbemex.common.Utils;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.ralbemex.net.http.request.RequestBuilder;
import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

/** net/ 的返回规则：经 RequestBuilder 与 HttpClient 请求测试里起的 HTTP 服务 */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {

    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    HttpServer server;
    String base;
    String lastForm;
    int status;
    byte[] body;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(in);
            lastForm = in.toString("UTF-8");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static class Recorder<T> extends ResultCallback<T> {
        final List<String> events = new ArrayList<String>();
        Object result;

        @Override
        public void onError(Request request, Exception e) {
            events.add("error:" + e.getMessage());
        }

        @Override
        public void onResponse(T response) {
            result = response;
            events.add("response");
        }

        @Override
        public void onMessage(String message) {
            events.add("message:" + message);
        }

        @Override
        public void onToken(String accessToken, String appId) {
            events.add("token:" + accessToken + "," + appId);
        }

        @Override
        public void onAfter() {
            events.add("after");
        }
    }

    /** 发出请求并在主线程上等到 onAfter */
    <T> Recorder<T> send(String reply, Recorder<T> callback) throws Exception {
        return send(200, reply.replace("'", "\"").getBytes("UTF-8"), callback);
    }

    <T> Recorder<T> send(int status, byte[] body, Recorder<T> callback) throws Exception {
        this.status = status;
        this.body = body;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", "13800000000");
        params.put("skipped", null);
        new RequestBuilder().url(base)
                .params(params).execute(callback);
        for (int i = 0; i < 500 && !callback.events.contains("after"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        return callback;
    }

    @Test
    public void jsonStringRuleGivesDataOrDesc() throws Exception {
        Recorder<String> ok = send("{'code':'1','desc':'ok','data':{'a':1}}", new Recorder<String>() {});
        assertEquals("{\"a\":1}", ok.result);
        assertEquals("uid=13800000000", lastForm);
        assertEquals("[message:失败了, after]",
                send("{'code':'0','desc':'失败了'}", new Recorder<String>() {}).events.toString());
        assertEquals("[message:数据格式有误, after]", send("notjson", new Recorder<String>() {}).events.toString());
        assertEquals("[message:未查询到信息, after]", send("", new Recorder<String>() {}).events.toString());
    }

    @Test
    public void jsonObjectRuleHandsOnToken() throws Exception {
        Recorder<JSONObject> r = send("{'code':'2','accessToken':'t1','appId':'a1'}", new Recorder<JSONObject>() {});
        assertEquals("[token:t1,a1, response, after]", r.events.toString());
        assertEquals("[message:数据解析异常, after]", send("[1]", new Recorder<JSONObject>() {}).events.toString());
    }

    @Test
    public void xmlRespIsParsed() throws Exception {
        Recorder<XmlHelperData> r = send("<?xml version='1.0'?><Resp code='1' desc='成功' accessToken='t2' appId='a2'><item v='x'/></Resp>",
                new Recorder<XmlHelperData>() {});
        assertEquals("[token:t2,a2, response, after]", r.events.toString());
        XmlHelperData data = (XmlHelperData) r.result;
        assertEquals("1", data.getCode());
        assertEquals("成功", data.getDesc());
        assertEquals("Resp", data.getParser().getName());
        data.getParser().nextTag();
        assertEquals("x", data.getParser().getAttributeValue(null, "v"));

        assertEquals("[message:密码错误, after]",
                send("<Resp code='0' desc='密码错误'/>", new Recorder<XmlHelperData>() {}).events.toString());
        assertEquals("[message:无返回信息, after]",
                send("<Other code='1'/>", new Recorder<XmlHelperData>() {}).events.toString());
    }

    @Test
    public void bitmapAndGsonTypes() throws Exception {
        Recorder<Bitmap> image = send(200, PNG, new Recorder<Bitmap>() {});
        assertEquals(1, ((Bitmap) image.result).getWidth());
        assertEquals("[message:没有图片, after]", send("text", new Recorder<Bitmap>() {}).events.toString());
        Recorder<JsonObject> bean = send("{'wxyj':3}", new Recorder<JsonObject>() {});
        assertEquals(3, ((JsonObject) bean.result).get("wxyj").getAsInt());
    }

    @Test
    public void httpErrorAndNetworkFailureGoToOnError() throws Exception {
        assertEquals("[error:服务器错误, after]", send(500, "服务器错误".getBytes("UTF-8"), new Recorder<String>() {}).events.toString());
        server.stop(0);
        Recorder<String> down = send("x", new Recorder<String>() {});
        assertTrue(down.events.toString(), down.events.get(0).startsWith("error:"));
    }

    @Test
    public void streamReadErrorEndsTheRead() throws Exception {
        final String[] read = {"未结束"};
        Thread reader = new Thread(() -> read[0] = Utils.streamToString(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("断开");
            }
        }));
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertNull(read[0]);
    }
}
