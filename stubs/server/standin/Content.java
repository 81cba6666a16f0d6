/*
 * Stand-in server: the 发现 tab's articles and banners, the recommended apps, images and article pages.
 * Content is read from data/find.xml, data/apps.xml and data/pages/.
 */
package standin;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Content {

    final StandInServer server;

    Content(StandInServer server) {
        this.server = server;
        server.endpoints.put("/credit/tool_article.go", this::articles);
        server.endpoints.put("/credit/qualitySpread.go", this::apps);
        server.endpoints.put("/img/*", this::image);
        server.endpoints.put("/pages/*", this::page);
    }

    /** 不带 typeid 时为发现页：分类、文章、推荐位；带 typeid 时为该分类的文章 */
    StandInServer.Reply articles(StandInServer.Request request) throws Exception {
        String typeId = request.get("typeid");
        StringBuilder inner = new StringBuilder();
        for (String line : server.dataLines("find.xml")) {
            line = line.trim();
            boolean article = line.startsWith("<ArticleItem");
            if (typeId.isEmpty() ? line.startsWith("<") : article && line.contains("typeid=\"" + typeId + "\"")) {
                inner.append(line);
            }
        }
        return StandInServer.Reply.resp("1", "查询成功", inner.toString());
    }

    StandInServer.Reply apps(StandInServer.Request request) throws Exception {
        return StandInServer.Reply.resp("1", "查询成功", String.join("", server.dataLines("apps.xml")));
    }

    /** /img/*：图片一律为一张占位图 */
    StandInServer.Reply image(StandInServer.Request request) throws Exception {
        return StandInServer.Reply.of("image/png", Files.readAllBytes(server.dataDir.resolve("placeholder.png")));
    }

    StandInServer.Reply page(StandInServer.Request request) throws Exception {
        Matcher name = Pattern.compile("/pages/([a-z0-9_]+\\.html)").matcher(request.path);
        if (!name.matches() || !Files.exists(server.dataDir.resolve("pages").resolve(name.group(1)))) {
            return StandInServer.Reply.status(404, "not found");
        }
        return StandInServer.Reply.of("text/html; charset=utf-8",
                Files.readAllBytes(server.dataDir.resolve("pages").resolve(name.group(1))));
    }
}
