/*
 * Stand-in server: P2P wealth products (getFinProList.go) read from data/products.json, and votes
 * (editFinPro.go) added to the products' counters in memory, so the next list shows them.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Products {

    static final String[] VOTE_KEYS = {"profitNum", "convenienceNum", "inTimeNum", "safeNum"};

    final StandInServer server;
    final JsonArray products;

    Products(StandInServer server) throws java.io.IOException {
        this.server = server;
        products = new Gson().fromJson(new String(Files.readAllBytes(server.dataDir.resolve("products.json")),
                StandardCharsets.UTF_8), JsonArray.class);
        server.endpoints.put("/credit/getFinProList.go", this::list);
        server.endpoints.put("/credit/editFinPro.go", this::vote);
    }

    synchronized StandInServer.Reply list(StandInServer.Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.addProperty("desc", "查询成功");
        reply.add("data", products);
        return Calculators.json(reply.toString());
    }

    synchronized StandInServer.Reply vote(StandInServer.Request request) {
        for (int i = 0; i < products.size(); i++) {
            JsonObject product = products.get(i).getAsJsonObject();
            if (product.get("pid").getAsString().equals(request.get("pid"))) {
                for (String key : VOTE_KEYS) {
                    if ("1".equals(request.get(key))) {
                        product.addProperty(key, product.get(key).getAsInt() + 1);
                    }
                }
                return Calculators.json("{\"code\":\"1\",\"desc\":\"投票成功\"}");
            }
        }
        return Calculators.json("{\"code\":\"0\",\"desc\":\"没有这个产品\"}");
    }

    /** 产品的某项票数（测试核对用） */
    public synchronized int votes(String pid, String key) {
        for (int i = 0; i < products.size(); i++) {
            JsonObject product = products.get(i).getAsJsonObject();
            if (product.get("pid").getAsString().equals(pid)) {
                return product.get(key).getAsInt();
            }
        }
        return -1;
    }
}
