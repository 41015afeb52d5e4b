/*
 * Converts between a flat string map and XML using the platform pull parser and serializer.
 * serialize writes each entry as an element named by its key, with its value as text. parse reads
 * each element's text back into the map under its tag name.
 */
package com.dallatec.storage;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class XmlMapCodec {
    /**
     * Shared MapDecoder whose decode delegates to parse.
     */
    static final MapTextFormatter.MapDecoder decoder = new XmlMapDecoder();

    private static MapTextFormatter.MapDecoder getDecoder() {
        return decoder;
    }

    /**
     * 解析 XML 得到 HashMap
     * 
     * @param bytes
     * @return 解析后的 HashMap
     */
    public static HashMap<String, String> parse(byte[] bytes) throws IOException {
        XmlPullParser pullParser = Xml.newPullParser();
        HashMap<String, String> map = new HashMap<String, String>();

        try {
            // A failure here is only printed, and parsing still goes on.
            pullParser.setInput(new ByteArrayInputStream(bytes), "UTF-8");
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        }

        // A failure from getEventType or next() is carried into the next loop pass, where it is
        // printed and parsing stops with the entries read so far.
        boolean success = true;
        int eventType = 0;
        XmlPullParserException error = null;

        try {
            eventType = pullParser.getEventType();

        } catch (XmlPullParserException e) {
            error = e;
            success = false;
        }

        while (true) {
            if (success == false) {
                error.printStackTrace();
                break;
            } else {
                // The error check comes first, so a failed next() ends the loop before the stale
                // eventType is examined.
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }

            String tag = null;
            String value = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    XmlMapCodec.class.getSimpleName();
                    break;
                case XmlPullParser.START_TAG:
                    XmlMapCodec.class.getSimpleName();

                    tag = pullParser.getName();
                    XmlMapCodec.class.getSimpleName();
                    value = null;
                    // nextText() 读取开始标签内的文本并把游标移到结束标签；读取出错时忽略该字段
                    try {
                        // An element whose content is not plain text makes nextText throw, and
                        // that element is skipped after printing. A repeated tag keeps the last
                        // value read.
                        value = pullParser.nextText();
                    } catch (XmlPullParserException parserException) {
                        parserException.printStackTrace();
                    }

                    XmlMapCodec.class.getSimpleName();
                    if (value != null) {
                        map.put(tag, value);
                    }

                    break;
            }

            try {
                // An IOException from next or nextText is not caught here and leaves parse.
                eventType = pullParser.next();
            } catch (XmlPullParserException e1) {
                error = e1;
                success = false;
            }

        }

        // Holds whatever was read before END_DOCUMENT or the first parser error.
        return map;
    }

    /**
     * 将map转为xml形式
     * 
     * @param map
     * @return xml形式的数据
     */
    public static byte[] serialize(HashMap<String, String> map) {

        XmlSerializer serializer = null;
        ByteArrayOutputStream bytes = null;

        byte[] descriptor = null;
        try {
            serializer = Xml.newSerializer();
            bytes = new ByteArrayOutputStream();
            serializer.setOutput(bytes, "utf-8");
            // Writes the XML declaration with standalone set, then one top-level element per entry
            // with no enclosing root: {a=1} gives <a>1</a> after the declaration.
            serializer.startDocument("utf-8", true);

            Set<Map.Entry<String, String>> set = map.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();

            while (it.hasNext()) {
                Entry<String, String> entry = it.next();
                String tag = entry.getKey();
                String text = entry.getValue();

                serializer.startTag(null, tag);
                serializer.text(text);
                serializer.endTag(null, tag);
            }

            serializer.endDocument();

            descriptor = bytes.toByteArray();
        } catch (Exception e) {
            // Any exception, including a NullPointerException for a null map, is printed and null
            // is returned, so callers must handle a null result.
            e.printStackTrace();
        }

        return descriptor;
    }
}
