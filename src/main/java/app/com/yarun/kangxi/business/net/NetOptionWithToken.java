/*
 * Supplies request headers for the NetOption layer and decides, through the abstract isNeedToken,
 * whether login token headers are built at all. When a UserInfo with a token is stored under
 * "userInfo" in memory storage, each call encrypts that token with AES and sends the ciphertext
 * together with the UUID it was paired with. Otherwise only the device header is sent.
 */
package app.com.yarun.kangxi.business.net;

import app.com.yarun.kangxi.business.BussinessConstants;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.framework.component.net.INetCallBack;
import app.com.yarun.kangxi.framework.component.net.NameValuePair;
import app.com.yarun.kangxi.framework.component.net.NetOption;
import app.com.yarun.kangxi.framework.component.net.message.BasicNameValuePair;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.cryptor.AES;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class NetOptionWithToken extends NetOption{
    
    @Override
    protected void send(INetCallBack callBack) {
        super.send(callBack);
    }
    
    protected abstract boolean isNeedToken();
    
    @Override
    protected List<NameValuePair> getRequestProperties() {
        List<NameValuePair> headerProperties = null;
        // Returns null when no token is needed, so subclasses extending this list have to handle
        // null.
        if (isNeedToken()) {
            headerProperties = getRequestHeadTokenProperties();
        }
        return headerProperties;
    }
    
    

    /**
     * 添加token信息
     * @return
     */
    public static List<NameValuePair> getRequestHeadTokenProperties() {
        List<NameValuePair> headerProperties = new ArrayList<NameValuePair>();
        UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        if (userInfo != null && userInfo.getToken() != null) {
            // A new UUID per call gives a different TOKENID on each request. The full UUID goes
            // out in the UNIQ header, and its first 8 characters are the second argument given to
            // AES.encrypt.
            UUID uniq = UUID.randomUUID();
            String tokenId = AES.encrypt(userInfo.getToken(),uniq.toString().substring(0, 8));
            headerProperties.add(new BasicNameValuePair("TOKENID",tokenId)); //tokenId
            headerProperties.add(new BasicNameValuePair("UNIQ",uniq.toString())); // uniq
            headerProperties.add(new BasicNameValuePair("device",BussinessConstants.device)); //device
        }else {
            // Without a logged-in user or a token, only the device header is sent.
            headerProperties.add(new BasicNameValuePair("device",BussinessConstants.device));
        }
        return headerProperties;
    }

}
