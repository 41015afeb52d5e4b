// EaseUI stand-in (the app's customised copy of Easemob's chat UI kit, rewritten): small chat helpers.
package com.hyphenate.easeui.utils;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Locale;

public class EaseCommonUtils {

    private EaseCommonUtils() {
    }

    /** 1 a single chat, 2 a group chat, any other a chat room. */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 1) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        }
        return EMConversation.EMConversationType.ChatRoom;
    }

    /**
     * Sets the letter the contact list groups the user under: the first letter of the nickname (or username),
     * for a Chinese character the first letter of its pinyin, "#" for anything else.
     */
    public static void setUserInitialLetter(EaseUser user) {
        String name = !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : user.getUsername();
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {
            String first = name.substring(0, name.offsetByCodePoints(0, 1));
            if (Character.UnicodeScript.of(first.codePointAt(0)) == Character.UnicodeScript.HAN
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                first = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(first);
            }
            char c = first.isEmpty() ? '#' : first.toUpperCase(Locale.ROOT).charAt(0);
            if (c >= 'A' && c <= 'Z') {
                letter = String.valueOf(c);
            }
        }
        user.setInitialLetter(letter);
    }
}
