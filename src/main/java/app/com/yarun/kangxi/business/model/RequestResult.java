/*
 * Generic holder that pairs one page of results of type T with its PageableInfo. The constructor
 * sets both. The untyped data field is set only through setData and stays null otherwise.
 */
package app.com.yarun.kangxi.business.model;

/**
 * 分页请求的结果：一页数据、分页信息，以及接收方用来对应请求的附带数据
 */
public class RequestResult<T> {

    private T result;

    private PageableInfo pageableInfo;

    /**
     * Typed as Object, so the receiver must cast it back to whatever the sender stored.
     */
    private Object data;

    public RequestResult(T result, PageableInfo pageableInfo) {
        this.result = result;
        this.pageableInfo = pageableInfo;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public PageableInfo getPageableInfo() {
        return pageableInfo;
    }

    public void setPageableInfo(PageableInfo pageableInfo) {
        this.pageableInfo = pageableInfo;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
