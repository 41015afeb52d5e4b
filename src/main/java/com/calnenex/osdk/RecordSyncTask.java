/*
 * Works out an SDK validation status, saves it to the session and then starts the recording with
 * the given mode and callback, whatever the status is. If the local validateSdk() returns -1, the
 * status is "0200" and no request is sent. Otherwise a validation request goes out through iHttp,
 * and the response's HTTP code, result code and status are mapped to a short status string.
 */
package com.calnenex.osdk;

import com.calnenex.osdk.network.request.SdkValidateRequest;
import com.calnenex.osdk.net.response.ResponseParser;
import com.calnenex.osdk.network.response.SdkValidateResponse;
import com.calnenex.request.unicode.JsonUnescaper;

final class RecordSyncTask implements Runnable {
    private final EcgOpenApiHelper.RECORD_MODE mode;
    private final EcgOpenApiCallback.RecordCallback callback;
    final OsdkCore client;

    RecordSyncTask(OsdkCore osdkCore, EcgOpenApiHelper.RECORD_MODE mode, EcgOpenApiCallback.RecordCallback callback) {
        this.client = osdkCore;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Validation state saved to the session before the recording starts
        String errcode;
        if(this.client.validateSdk() == -1) {
            errcode = "0200";
        }else{
            SdkValidateRequest userSdkValidateReq = new SdkValidateRequest();
            SdkValidateResponse userSdkValidateRsp = new SdkValidateResponse(new ResponseParser());
            String packageName = this.client.packageName;
            String appSecret = this.client.appSecret;
            String appKey = this.client.appKey;
            String deviceSerial = this.client.getDeviceSerial();
            // The credentials and device serial are filled in only when JsonUnescaper.isEmpty is
            // false for all three of package name, secret and key; otherwise the request is sent
            // with those fields left unset.
            if(!JsonUnescaper.isEmpty(packageName) && !JsonUnescaper.isEmpty(appSecret) && !JsonUnescaper.isEmpty(appKey)) {
                userSdkValidateReq.packageName = packageName;
                userSdkValidateReq.appSecret = appSecret;
                userSdkValidateReq.appKey = appKey;
                userSdkValidateReq.deviceSerial = deviceSerial;
            }
            // A failed request is only logged; the HTTP code check below then decides the status,
            // and any code other than 200 gives "0".
            try {
                this.client.iHttp.execute(userSdkValidateReq, userSdkValidateRsp);
            } catch(Exception e) {
                e.printStackTrace();
            }
            if(userSdkValidateRsp.getHttpCode() == 200) {
                // With HTTP 200, result code 200 passes status "1" or "2" through and maps any
                // other status to "0". Codes 902 and 903 become "0902" and "0903", and 904 becomes
                // "2", the same as code 200 with status "2". Any other code gives "0".
                switch (userSdkValidateRsp.code) {
                    case 200:
                        if("1".equals(userSdkValidateRsp.status)) {
                            errcode = "1";
                        }else if("2".equals(userSdkValidateRsp.status)) {
                            errcode = "2";
                        }else{
                            errcode = "0";
                        }
                        break;
                    case 902:
                        errcode = "0902";
                        break;
                    case 903:
                        errcode = "0903";
                        break;
                    case 904:
                        errcode = "2";
                        break;
                    default:
                        errcode = "0";
                }
            }else{
                errcode = "0";
            }
        }
        // The status is written to the session before startRecord is called.
        this.client.iSession.setStatus(errcode);
        this.client.startRecord(this.mode, this.callback);
    }
}
