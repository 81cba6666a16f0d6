/*
 * Stand-in for the app's own server at https://app.example, which can't be had.
 * One program on the JDK's com.sun.net.httpserver, https on 127.0.0.1:443 (stubs/hosts points app.example here),
 * with the certificate the build makes in target/standin.p12 (the tests trust it).
 * State (accounts, tokens, SMS codes) lives in memory; content is read from stubs/server/data/.
 * Replies use the formats net/ parses: XML <Resp code desc ...>, JSON {code,desc,data}, images.
 * Codes a user would get by SMS are written to standard output.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    private static StandInServer running;

    final Path dataDir = Paths.get("stubs/server/data");
    final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    /** 最近发出的短信验证码：用途:手机号 -> 验证码 */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<String, String>();
    public final Accounts accounts;
    final Content content;
    final Calculators calculators;
    public final Products products;
    public final CreditCenter credit;
    final Random random = new Random();
    private final HttpsServer http;

    interface Endpoint {
        Reply handle(Request request) throws Exception;
    }

    private StandInServer(int port) throws IOException {
        accounts = new Accounts(this);
        content = new Content(this);
        calculators = new Calculators(this);
        products = new Products(this);
        credit = new CreditCenter(this);
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http.createContext("/", this::serve);
        http.start();
    }

    /** 测试与启动命令共用：一个进程只起一个 */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(443);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on https://127.0.0.1:443 (app.example)");
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get("target/standin.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "standin".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "standin".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException("target/standin.p12", e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            Endpoint endpoint = endpoints.get(request.path);
            if (endpoint == null && request.path.indexOf('/', 1) > 0) {
                endpoint = endpoints.get(request.path.substring(0, request.path.indexOf('/', 1)) + "/*");
            }
            reply = endpoint == null ? Reply.status(404, "not found") : endpoint.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    /** 发短信：写到输出，并记下以便核对 */
    String sendSms(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(purpose + ":" + phone, code);
        System.out.println("[短信] " + phone + " 验证码 " + code + " (" + purpose + ")");
        return code;
    }

    boolean checkSms(String purpose, String phone, String code) {
        return code != null && code.equals(sentCodes.get(purpose + ":" + phone));
    }

    List<String> dataLines(String name) throws IOException {
        return Files.readAllLines(dataDir.resolve(name), StandardCharsets.UTF_8);
    }

    static String md5(String text) throws Exception {
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** 一个请求：路径、表单字段与 multipart 文件 */
    static class Request {
        String path;
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            request.path = exchange.getRequestURI().getPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (exchange.getRequestURI().getRawQuery() != null) {
                request.parseForm(exchange.getRequestURI().getRawQuery());
            }
            if (type != null && type.startsWith("multipart/form-data")) {
                request.parseMultipart(body.toByteArray(), type.substring(type.indexOf("boundary=") + 9));
            } else {
                request.parseForm(body.toString(StandardCharsets.UTF_8));
            }
            return request;
        }

        void parseForm(String form) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, part.length() - 2);
                String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(name, bytes);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** 一个应答 */
    static class Reply {
        int status = 200;
        String contentType;
        byte[] body;

        static Reply of(String contentType, byte[] body) {
            Reply reply = new Reply();
            reply.contentType = contentType;
            reply.body = body;
            return reply;
        }

        static Reply status(int status, String text) {
            Reply reply = of("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            reply.status = status;
            return reply;
        }

        /** <Resp code desc 其余属性>内容</Resp> */
        static Reply resp(String code, String desc, String inner, String... attrs) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Resp");
            xml.append(attr("code", code)).append(attr("desc", desc));
            for (int i = 0; i + 1 < attrs.length; i += 2) {
                xml.append(attr(attrs[i], attrs[i + 1]));
            }
            xml.append(">").append(inner).append("</Resp>");
            return of("text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply fail(String desc) {
            return resp("0", desc, "");
        }

        static String attr(String name, String value) {
            return " " + name + "=\"" + (value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;")
                    .replace("<", "&lt;").replace(">", "&gt;")) + "\"";
        }

        /** 一个元素：<tag a="b" .../> */
        static String element(String tag, String... attrs) {
            StringBuilder xml = new StringBuilder("<").append(tag);
            for (int i = 0; i + 1 < attrs.length; i += 2) {
                xml.append(attr(attrs[i], attrs[i + 1]));
            }
            return xml.append("/>").toString();
        }
    }
}
