/*
 * Mutable result of one request, filled by NetOption.send: responseCode is set on every path
 * there, and the other fields are set only after a JSON body has been parsed.
 */
package app.com.yarun.kangxi.framework.component.net;

/**
 * 网络请求的返回：传输结果、服务器结果码与描述、原始 JSON 以及解析后的对象。
 * 服务器返回 {"code":"1","message":"...","data":...}，code 为 "1" 表示成功。
 */
public class NetResponse {

    public enum ResponseCode {
        /** 服务器已应答 */
        Succeed,
        /** 网络不可达或连接失败 */
        NetworkError,
        /** 超时 */
        Timeout,
        /** HTTP 状态码不是 2xx */
        ServerError,
        /** 应答不是 JSON */
        ParseError
    }

    private ResponseCode responseCode;
    /**
     * The server's "code" value; null when the body lacks it or the request failed.
     */
    private String resultCode;
    private String resultDesc;
    /**
     * Raw body text, set only on Succeed.
     */
    private String data;
    /**
     * Whatever the subclass's handleResponse returned; null on every failure code.
     */
    private Object obj;

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(ResponseCode responseCode) {
        this.responseCode = responseCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * 应答的原始 JSON 文本
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
