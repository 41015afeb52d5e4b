/*
 * Public entry point that forwards map-to-XML serialization to XmlMapCodec, which returns null
 * when it fails. It also holds a private routine that walks a map in HashMap order, building one
 * [key:value] line per entry.
 */
package com.dallatec.storage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class XmlMapUtil {
    private static void logMap(HashMap<String, String> map) {
        String tag = XmlMapUtil.class.getSimpleName();

        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<String, String>> set = map.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();

        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            sb.append("[" + entry.getKey() + ":" + entry.getValue() + "]\r\n");
        }
    }

    /**
     * 将Map转化为XML
     * 
     * @param map
     * @return 转化后的 XML byte串
     */
    public static byte[] serialize(HashMap<String, String> map) {
        return XmlMapCodec.serialize(map);
    }
}
