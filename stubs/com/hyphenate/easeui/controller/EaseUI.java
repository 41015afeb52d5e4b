// EaseUI stand-in (the app's customised copy of Easemob's chat UI kit, rewritten): starts the local chat client
// and holds the app's user profile provider, the new-message notifier and the chat activities in front.
package com.hyphenate.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {

    /** The app tells EaseUI who a chat account is and who the logged-in user is. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);

        EaseUser getSelf();
    }

    private static final EaseUI instance = new EaseUI();

    private Context appContext;
    private EaseNotifier notifier;
    private final List<Activity> activityList = new ArrayList<>();

    /** Until the app sets its own: no profiles, and the logged-in account as a bare user. */
    private EaseUserProfileProvider userProvider = new EaseUserProfileProvider() {
        @Override
        public EaseUser getUser(String username) {
            return null;
        }

        @Override
        public EaseUser getSelf() {
            String current = EMClient.getInstance().getCurrentUser();
            return current == null ? null : new EaseUser(current);
        }
    };

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EMClient.getInstance().init(appContext, options);
        notifier = new EaseNotifier(appContext);
        activityList.clear();
        return true;
    }

    public Context getContext() {
        return appContext;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }
}
