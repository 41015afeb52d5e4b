/*
 * Converts between bytes and Base64 text over the A–Z, a–z, 0–9, '+', '/' alphabet with '='
 * padding. encode walks the input three bytes at a time through encodeBlock, which packs them into
 * a 24-bit int and reads four 6-bit indices through getChar. decode reverses this four characters
 * at a time with getValue. main runs a round trip through RSAUtil and prints each stage.
 */
package com.telvevio.uhcontrol.util;

public class Base64 {
    public static String encode(byte[] data) {
        // Empty input skips the loop and yields an empty string; a last group of one or two bytes
        // is padded inside encodeBlock.
        StringBuffer sb = new StringBuffer();
        int len = data.length;
        int i = 0;
        while (i < len) {
            sb.append(encodeBlock(data, i));
            i += 3;
        }
        return sb.toString();
    }

    /**
     * 将3个字节编码为4个字符
     *
     * @param bs     3个字节的数组
     * @param offset 做字节数组的那个元素的索引
     * @return 编码后的字符数组
     */
    protected static char[] encodeBlock(byte[] bs, int offset) {
        // 编码的算法，用00000000 00000000 00000000的24位存储3个字节的数据

        // 首先确认字节长度是3, 2, 1中的哪一个
        int byteLen = bs.length - offset - 1;
        // 如果还剩不足3个字节，那么需要补位
        int rest = byteLen >= 2 ? 2 : byteLen;

        // 丛bs中提取3个字节到int型变量中
        int inbuf = 0;
        // 一个循环，最多执行3次，每次处理1个字节
        for (int i = 0; i <= rest; i++) {
            // 从bs中读取一个字节
            byte b = bs[offset + i];
            // 得到的int型整数可以是负的，比如说byte类型的-1，会变成int类型的-1
            int bt = (int) b;
            if (bt < 0)
                bt += 256;
            // Byte i lands in bits 16, 8 or 0 and missing bytes stay zero; e.g. "Ma" (0x4D, 0x61)
            // gives inbuf 0x4D6100.
            inbuf = inbuf + (bt << ((2 - i) * 8));
        }

        // 从24位中分别读取6位数据，总共4次，分别代表4个字符
        // 因为64个字符用6位二进制数表示，所以个位数字是0～63
        char[] ret = new char[4];
        int charIndex = 0;
        // 总是生成4个字符,即使原字节数不够
        for (charIndex = 0; charIndex < 4; charIndex++) {
            // 得到一个6位的整数
            int order = inbuf >>> ((3 - charIndex) * 6) & 0x3f;
            // For 0x4D6100 the indices are 19, 22, 4, 0, giving "TWEA" before padding.
            ret[charIndex] = getChar(order);
        }
        // 如果byteLen小于2，不足的表示使用'='补位
        if (byteLen < 1) {
            // byteLen is the remaining byte count minus one, so with one byte left both last
            // characters become '=', and with two left only ret[3] does, turning "TWEA" into
            // "TWE=".
            ret[2] = '=';
        }
        if (byteLen < 2) {
            ret[3] = '=';
        }
        return ret;
    }

    public static byte[] decode(String s) {
        byte[] ret = null;
        int lastIndex = s.length() - 1;
        int padding = 0;
        // Counts trailing '=' characters; an empty string makes charAt(-1) throw
        // StringIndexOutOfBoundsException.
        while (s.charAt(lastIndex) == '=') {
            padding++;
            lastIndex--;
        }
        // Four characters carry three bytes, less one per '='; for "TWE=" this is 6*4/8-1 = 2.
        int len = 6 * s.length() / 8 - padding;
        ret = new byte[len];
        int offset = 0;
        // Reads four characters per step, so the input length is expected to be a multiple of
        // four.
        for (int i = 0; i < s.length(); i += 4) {
            int inbuf = getValue(s.charAt(i)) << 18;
            inbuf = inbuf + (getValue(s.charAt(i + 1)) << 12);
            inbuf = inbuf + (getValue(s.charAt(i + 2)) << 6);
            inbuf = inbuf + getValue(s.charAt(i + 3));
            for (int j = 0; j < 3; j++) {
                // Stops at the computed length so the zero bits from padding are not written as
                // bytes.
                if (offset + j >= ret.length)
                    break;
                ret[offset + j] = (byte) ((inbuf >> (2 - j) * 8) & 0xff);
            }
            offset += 3;
        }
        return ret;
    }

    public static void main(String[] args) {

        String msg = "hello abcdefggsdfasdfasdf";
        try {
            System.out.println("加密前：" + msg);
            String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZlLfCnN993XEjTgl6MlZwHSPWTfabQt0aFvAA1ymMNlK93CXoXEga3rty2n7NJNtuEzj2uyj4nAQGju+aWFVyyaDkA6qVReFOaVtha+s7E83G8zgbOCYKb5YGCN+Q+vrzvT76HznXkdFN2fAEVHa6yCW8Ryf2/kJgLjsDnLzDAQIDAQAB";
            msg = encode(RSAUtil.encryptByPublicKey(msg.getBytes(),publicKey));
            System.out.println("加密后:" + msg);
            String privateKey = "YOUR_PRIVATE_KEY";
            // The result is read as UTF-8, while getBytes() above used the platform default
            // charset.
            msg = new String(RSAUtil.decryptByPrivateKey(decode(msg),privateKey), "utf-8");
            System.out.println("解密后：" + msg);
        } catch (Exception e) {
        }
    }

    /**
     * Maps an index 0–63 to its alphabet character, and any other value gives '?'.
     */
    protected static char getChar(int i) {
        if (i >= 0 && i <= 25)
            return (char) ('A' + i);
        else if (i >= 26 && i <= 51)
            return (char) ('a' + i - 26);
        else if (i >= 52 && i <= 61)
            return (char) ('0' + i - 52);
        else if (i == 62)
            return '+';
        else if (i == 63)
            return '/';
        else
            return '?';
    }

    /**
     * Inverse of getChar; '=' maps to 0 so padded groups add zero bits, and other characters
     * outside the alphabet give -1.
     */
    protected static int getValue(char c) {
        if (c >= 'A' && c <= 'Z')
            return c - 'A';
        else if (c >= 'a' && c <= 'z')
            return c - 'a' + 26;
        else if (c >= '0' && c <= '9')
            return c - '0' + 52;
        else if (c == '+')
            return 62;
        else if (c == '/')
            return 63;
        else if (c == '=')
            return 0;
        else
            return -1;
    }

}
