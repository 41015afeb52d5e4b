/*
 * Base for request parameters: subclasses supply the path and an ordered map, and file holds an
 * optional upload that ApiClient passes alongside the map.
 */
package com.calnenex.request;

import com.calnenex.request.unicode.JsonUnescaper;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public abstract class RequestParams {
   public abstract String getRequestPath();
   public abstract LinkedHashMap getParams();

    public File file;

    @Override
    public String toString() {
        LinkedHashMap params = getParams();
        StringBuilder sb = new StringBuilder();
        // The LinkedHashMap keeps insertion order, so the text lists pairs as added, e.g. {a=1,
        // b=2} prints " a,1; b,2;".
        Set<String> set = params.keySet();
        Iterator<String> iter = set.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            // Each value is cast to String, so a non-String value throws ClassCastException.
            String value = (String) params.get(key);
            sb.append(" " + key + "," + value + ";");
        }

        return sb.toString();
    }

    private static boolean unescape(String source) {
        return JsonUnescaper.isEscaped(source);
    }

}
