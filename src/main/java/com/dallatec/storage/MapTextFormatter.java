/*
 * Renders a string map as text and declares the interface for decoding bytes into such a map.
 */
package com.dallatec.storage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class MapTextFormatter {
    /**
     * 从map中获取文本
     * 
     * @param map
     * @return
     */
    private static String getMapText(HashMap<String, String> map) {
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<String, String>> set = map.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();

        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            // Each entry becomes "[key:value]" followed by CRLF, in HashMap iteration order rather
            // than insertion order.
            sb.append("[" + entry.getKey() + ":" + entry.getValue() + "]\r\n");
        }

        return sb.toString();
    }

    /**
     * XmlMapDecoder implements this by parsing the bytes as XML.
     */
    interface MapDecoder {
        HashMap<String, String> decode(byte[] bytes);
    }
}
