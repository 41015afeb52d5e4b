// Part of the back-end stand-in (see BackendServer): the answers handlers give.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.telvevio.uhcontrol.config.ErrorCode;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class Reply {

    /** A non-JSON answer: image or file bytes, or a page. */
    public static final class Raw {
        final byte[] bytes;
        final String contentType;

        Raw(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private Reply() {
    }

    /** {"_c":"200","_m":"", key: value}; a null key gives the bare success envelope. */
    public static JSONObject ok(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put("_c", "200");
        o.put("_m", "");
        if (key != null) {
            o.put(key, value);
        }
        return o;
    }

    public static JSONObject fail(String code, String message) {
        JSONObject o = new JSONObject();
        o.put("_c", code);
        o.put("_m", message);
        return o;
    }

    /** The app's error code as digits in both "_c" and "_m" (the login screens compare "_m"). */
    public static JSONObject fail(ErrorCode code) {
        String digits = String.valueOf(code.getCode());
        return fail(digits, digits);
    }

    /** One page of {@code all} as the request asks for it by currentPage and showCount. */
    public static JSONObject page(List<?> all, JSONObject request) {
        return page(all, request.getIntValue("currentPage"), request.getIntValue("showCount"));
    }

    /** One page of {@code all}: {currentPage,totalPage,totalResult,showCount,pd}; pages count from 1. */
    public static JSONObject page(List<?> all, int currentPage, int showCount) {
        int size = Math.max(showCount, 1);
        int page = Math.max(currentPage, 1);
        int from = Math.min((page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        JSONObject o = new JSONObject();
        o.put("currentPage", page);
        o.put("totalPage", (all.size() + size - 1) / size);
        o.put("totalResult", all.size());
        o.put("showCount", size);
        o.put("pd", all.subList(from, to));
        return o;
    }

    public static Raw bytes(byte[] bytes, String contentType) {
        return new Raw(bytes, contentType);
    }

    public static Raw html(String page) {
        return new Raw(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
