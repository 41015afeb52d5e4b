/*
 * Serializable view model that pairs an unread-message count with one OutMessageInfo, both null
 * until set.
 */
package com.telvevio.uhcontrol.model.view;

import com.telvevio.uhcontrol.model.out.OutMessageInfo;
import java.io.Serializable;

public class UnMessageViewInfo implements Serializable {

    /**
     * Boxed Integer, so a count that was never set is null rather than 0, and unboxing it throws.
     */
    private Integer unReadNum;
    private OutMessageInfo messageInfo;

    public Integer getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(Integer unReadNum) {
        this.unReadNum = unReadNum;
    }

    public OutMessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(OutMessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }
}
