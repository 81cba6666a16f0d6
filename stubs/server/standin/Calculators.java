/*
 * Stand-in server: the calculators' data, read from data/: house-loan base rates (houseloanrate.go),
 * data versions, 五险一金 city rates and prepayment rate tables (calculate.go func=getversion|wxyj|fangdai),
 * and each calculator's latest version (toolUpgrade.go).
 */
package standin;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class Calculators {

    final StandInServer server;

    Calculators(StandInServer server) {
        this.server = server;
        server.endpoints.put("/credit/houseloanrate.go", this::houseLoanRate);
        server.endpoints.put("/credit/calculate.go", this::calculate);
        server.endpoints.put("/credit/toolUpgrade.go", this::upgrade);
    }

    Properties settings() throws Exception {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(server.dataDir.resolve("calculate.properties"), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    StandInServer.Reply houseLoanRate(StandInServer.Request request) throws Exception {
        Properties p = settings();
        return StandInServer.Reply.resp("1", "ok", StandInServer.Reply.element("Loan", "SDDesc", p.getProperty("SDDesc"),
                "SDRate", p.getProperty("SDRate"), "GJJDesc", p.getProperty("GJJDesc"), "GJJRate", p.getProperty("GJJRate")));
    }

    StandInServer.Reply calculate(StandInServer.Request request) throws Exception {
        String func = request.get("func");
        if ("getversion".equals(func)) {
            Properties p = settings();
            return json("{\"code\":1,\"desc\":\"ok\",\"data\":{\"wxyj\":" + p.getProperty("wxyj")
                    + ",\"fangdai\":" + p.getProperty("fangdai") + "}}");
        }
        if ("wxyj".equals(func)) {
            return json(String.join("\n", server.dataLines("cityRate.json")));
        }
        if ("fangdai".equals(func)) {
            return json(String.join("\n", server.dataLines("housePerPayRate.json")));
        }
        return json("{\"code\":0,\"desc\":\"未知的func\"}");
    }

    /** 客户端版本低于该计算器的最新版本时 isup=1；type=1 为强制升级 */
    StandInServer.Reply upgrade(StandInServer.Request request) throws Exception {
        String latest = settings().getProperty("upgrade." + request.get("toolid"));
        if (latest == null) {
            return StandInServer.Reply.resp("1", "已是最新版本", StandInServer.Reply.element("app", "isup", "0", "content", "", "url", ""));
        }
        String[] parts = latest.split("\\|");
        boolean older = Integer.parseInt(request.get("bversion")) < Integer.parseInt(parts[0]);
        return StandInServer.Reply.resp("1", "ok", StandInServer.Reply.element("app", "isup", older ? "1" : "0",
                "content", parts[1], "url", parts[2], "type", parts.length > 3 ? parts[3] : "0"));
    }

    static StandInServer.Reply json(String text) {
        return StandInServer.Reply.of("application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
