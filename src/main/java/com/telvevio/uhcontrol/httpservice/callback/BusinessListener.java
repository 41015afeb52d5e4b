/*
 * Callback contract for an overview refresh: counts plus a name-to-Long map on success, an error
 * code on failure.
 */
package com.telvevio.uhcontrol.httpservice.callback;

import java.util.Map;

public class BusinessListener {
    public interface BusinessOverrviewListener {
        void onRefreshOverView(int followup, int remindfollowup, int overtime, int unassign, Map<String, Long> doubleModel);

        void onRefreshOverFail(int errorCode);
    }
}
