/*
 * Receives the archive-tag result that FamilyHealthCenter requests, and turns each tag field into
 * the new-message badge on one of the activity's five health-center buttons through the activity's
 * setArchiveTagView. Failures are ignored.
 */
package com.telvevio.usercareapp.view.workspace.person.family;

import android.support.annotation.Nullable;

import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.out.OutPeopleInfoTag;

// 档案标签的监听
class ArchiveTagCallback implements ResultBeanCallback<OutPeopleInfoTag> {
    final FamilyHealthCenter activity;

    ArchiveTagCallback(FamilyHealthCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(OutPeopleInfoTag data) {
        // The response can arrive after the views are gone. If any of the five bound buttons is
        // null, the whole update is skipped rather than applying part of it.
        if (activity.myHealthCenterButton1 == null || activity.myHealthCenterButton2 == null
                || activity.myHealthCenterButton3 == null || activity.myHealthCenterButton4 == null
                || activity.myHealthCenterButton5 == null) {
            return;
        }
        activity.setArchiveTagView(activity.myHealthCenterButton1, data.getPrescription());
        activity.setArchiveTagView(activity.myHealthCenterButton2, data.getComplication());
        activity.setArchiveTagView(activity.myHealthCenterButton3, data.getFollowForm());
        activity.setArchiveTagView(activity.myHealthCenterButton4, data.getReservationService());
        activity.setArchiveTagView(activity.myHealthCenterButton5, data.getIpoct());
    }

    @Override
    public void onFail(int errorCode, @Nullable String message, int httpResponseCode) {

    }
}
