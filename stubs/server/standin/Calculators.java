/*
 * Stand-in server: the calculators' data, read from data/: house-loan base rates (houseloanrate.go),
 * data versions, 五险一金 city rates and prepayment rate tables (calculate.go func=getversion|wxyj|fangdai).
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

    static StandInServer.Reply json(String text) {
        return StandInServer.Reply.of("application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
