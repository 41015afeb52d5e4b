/*
 * Ordered login history that starts as an empty list; UserInfoCacheManager inserts the newest
 * entry at index 0.
 */
package app.com.yarun.kangxi.business.model.login;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录历史列表
 */
public class LoginHistoryList {

    private List<LoginHistory> histories = new ArrayList<>();

    public List<LoginHistory> getHistories() {
        return histories;
    }

    public void setHistories(List<LoginHistory> histories) {
        this.histories = histories;
    }
}
