/*
 * Adapts XmlMapCodec.parse to MapDecoder; an IOException is printed and null is returned instead
 * of a map.
 */
package com.dallatec.storage;

import java.io.IOException;
import java.util.HashMap;

final class XmlMapDecoder implements MapTextFormatter.MapDecoder {

    @Override
    public HashMap<String, String> decode(byte[] bytes) {
        HashMap<String, String> map = null;

        try {
            map = XmlMapCodec.parse(bytes);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return map;
    }
}
