/*
 * Builds a JSON object body from string pairs added one at a time.
 */
package app.com.yarun.kangxi.business.net;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MapStrReqBody implements ReqBody {
    
    private Map<String, String> map = new HashMap<String, String>();
    
    
    public void add(String name ,String value) {
        // Pairs with an empty name or null value are dropped silently; adding an existing name
        // replaces its earlier value.
        if (TextUtils.isEmpty(name) || value == null) {
            return ;
        }else {
            map.put(name, value);
        }
    }
    
    @Override
    public String toBody() {
        // With no pairs the body is an empty string, not "{}".
        if(map.size() == 0){
            return "";
        }
        return new Gson().toJson(map);
    }

}
