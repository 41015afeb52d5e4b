/*
 * Success and failure callback pairs for two POCT result queries; the second adds page, size,
 * total and pageCount alongside the OutPoctProjectResult list.
 */
package com.telvevio.uhcontrol.httpservice.callback;

import com.telvevio.uhcontrol.model.out.OutPoctProjectResult;

import java.util.List;

public interface PoctCallback {
    interface NewPoctResultCallback {
        void onNewPoctResultSuccess(List<OutPoctProjectResult> results);

        void onNewPoctResultFail(int errCode);
    }

    interface AllPoctResultCallback {
        void onAllPoctResultSuccess(int page, int size, int total, int pageCount, List<OutPoctProjectResult> poctModels);

        void onAllPoctResultFail(int errCode);
    }
}
