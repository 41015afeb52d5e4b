/*
 * Minimal name/value pair used for request headers; NetOption skips any pair whose name or value
 * is null.
 */
package app.com.yarun.kangxi.framework.component.net;

/**
 * 请求头的名称/值对
 */
public interface NameValuePair {

    String getName();

    String getValue();
}
