/*
 * Contract for request objects that render themselves as a body string.
 */
package app.com.yarun.kangxi.business.net;

public interface ReqBody {

    public String toBody();
    
}
