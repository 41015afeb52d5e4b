// EaseUI stand-in (the app's customised copy of Easemob's chat UI kit, rewritten): user profiles and avatars
// for the chat screens. Avatars are image names on the app's server (its download folder) or full URLs.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.telvevio.uhcontrol.config.CSConfig;

public class EaseUserUtils {

    private EaseUserUtils() {
    }

    /** The app's profile of the chat account, or null if it has none. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    /** The URL of an avatar image: a full URL as it is, a bare name under the server's download folder. */
    public static String getAvatarUrl(String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            return null;
        }
        if (avatar.startsWith("http://") || avatar.startsWith("https://")) {
            return avatar;
        }
        String base = CSConfig.URL_FILE.endsWith("/") ? CSConfig.URL_FILE : CSConfig.URL_FILE + "/";
        return base + (avatar.startsWith("/") ? avatar.substring(1) : avatar);
    }

    /**
     * Shows the user's avatar in the view, with corners rounded by cornerRadiusDp; a grey disc while it loads
     * and when the user has none.
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView, int cornerRadiusDp) {
        EaseUser user = getUserInfo(username);
        String url = user == null ? null : getAvatarUrl(user.getAvatar());
        Drawable placeholder = defaultAvatar();
        if (url == null) {
            imageView.setImageDrawable(placeholder);
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        int radius = Math.round(cornerRadiusDp * context.getResources().getDisplayMetrics().density);
        if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    static Drawable defaultAvatar() {
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.rgb(0xB0, 0xB8, 0xC0));
        return disc;
    }
}
