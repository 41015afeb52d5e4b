// Part of the back-end stand-in (see BackendServer): the core endpoints. The published release
// file of the update, the server's health-news pages (the News tab and the articles it links to),
// and a stand-in for the online face service that the real-name check calls (token, then identity
// check of a live photo against name and ID number; the national photo records can't be had, so an
// image that decodes counts as a match).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class CoreEndpoints {

    /** The health articles the news page lists, by id: title and paragraphs. */
    private static final Map<String, String[]> ARTICLES = new LinkedHashMap<>();

    static {
        ARTICLES.put("1", new String[]{"高血压患者的日常饮食",
                "每天食盐不超过5克，少吃腌制食品。",
                "多吃新鲜蔬菜水果，适量摄入低脂奶和鱼类。",
                "戒烟限酒，保持规律作息，按时测量血压。"});
        ARTICLES.put("2", new String[]{"糖尿病患者如何运动",
                "餐后一小时开始运动较为适宜，每次30分钟左右。",
                "以快走、太极拳等有氧运动为主，避免空腹运动。",
                "运动时随身携带糖果，出现心慌出汗及时补充。"});
        ARTICLES.put("3", new String[]{"冬季老年人防跌倒",
                "室内保持光线充足，地面干燥，常用物品放在顺手处。",
                "起床、转身动作放慢，外出穿防滑鞋。",
                "适当锻炼腿部力量，必要时使用助行器。"});
    }

    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

    private CoreEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("/ecservice/health/healthinfo.jsp", call -> Reply.html(newsList()));
        server.on("/ecservice/health/article.jsp", call -> {
            String[] article = ARTICLES.get(call.query().get("id"));
            return article == null ? null : Reply.html(articlePage(article));
        });
        server.on("/ecservice/download/UsercareApp-1.0.apk", call -> Reply.bytes(release("1.0"),
                "application/vnd.android.package-archive"));
        server.on("/face/oauth/2.0/token", CoreEndpoints::faceToken);
        server.on("/face/rest/2.0/face/v3/person/verify", CoreEndpoints::faceVerify);
    }

    /** The published release file: the stand-in holds no build, so a package naming its version. */
    private static byte[] release(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/release.txt"));
            zip.write(("UsercareApp " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head><body style=\"font-family:sans-serif;margin:0;padding:12px;\">" + body + "</body></html>";
    }

    private static String newsList() {
        StringBuilder body = new StringBuilder("<h3>健康资讯</h3><ul style=\"padding-left:18px;\">");
        for (Map.Entry<String, String[]> e : ARTICLES.entrySet()) {
            body.append("<li style=\"margin:12px 0;\"><a href=\"article.jsp?id=").append(e.getKey()).append("\">")
                    .append(e.getValue()[0]).append("</a></li>");
        }
        return page("健康资讯", body.append("</ul>").toString());
    }

    private static String articlePage(String[] article) {
        StringBuilder body = new StringBuilder("<h3>").append(article[0]).append("</h3>");
        for (int i = 1; i < article.length; i++) {
            body.append("<p>").append(article[i]).append("</p>");
        }
        return page(article[0], body.toString());
    }

    /** Query: grant_type=client_credentials, client_id, client_secret. */
    private static Object faceToken(Call call) {
        Map<String, String> form = call.query();
        JSONObject answer = new JSONObject();
        // Any non-empty client id and secret with the client_credentials grant get a token here,
        // whereas the real face service grants tokens only to registered clients.
        if (!"client_credentials".equals(form.get("grant_type")) || isEmpty(form.get("client_id"))
                || isEmpty(form.get("client_secret"))) {
            answer.put("error", "invalid_client");
            answer.put("error_description", "unknown client id");
            return answer;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        // Tokens stay valid for as long as the process runs and never lapse here, although the
        // answer states an expiry of 2592000 seconds (30 days).
        TOKENS.add(token);
        answer.put("access_token", token);
        answer.put("expires_in", 2592000);
        return answer;
    }

    /** JSON: image (base64), image_type, id_card_number, name. */
    private static Object faceVerify(Call call) {
        if (!TOKENS.contains(call.query().get("access_token"))) {
            return faceError(110, "Access token invalid or no longer valid");
        }
        JSONObject request = JSON.parseObject(new String(call.rawBody(), StandardCharsets.UTF_8));
        if (request == null) {
            request = new JSONObject();
        }
        if (!validIdNumber(request.getString("id_card_number"))) {
            return faceError(216600, "id number format error");
        }
        String name = request.getString("name");
        // Only the form of the name is checked here, not whether it belongs to the ID number; the
        // real service checks the pair against its records.
        if (isEmpty(name) || !name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            return faceError(216601, "id number and name not match");
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(request.getString("image") == null ? "" : request.getString("image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        // Only the JPEG or PNG signature in the first bytes is looked at, so a cut-off or
        // unreadable file with that start still passes; the real service rejects an image it
        // cannot read.
        if (!isImage(image)) {
            return faceError(222203, "image check fail");
        }
        JSONObject result = new JSONObject();
        // The score is fixed at 100 for every request that gets this far, where the real service
        // reports the similarity it measured.
        result.put("score", 100);
        JSONObject answer = faceError(0, "SUCCESS");
        answer.put("result", result);
        return answer;
    }

    private static JSONObject faceError(int code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("error_code", code);
        answer.put("error_msg", message);
        return answer;
    }

    private static boolean isImage(byte[] b) {
        boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        boolean png = b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        return jpeg || png;
    }

    private static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
