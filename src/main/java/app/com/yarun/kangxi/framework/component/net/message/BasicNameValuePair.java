/*
 * Immutable NameValuePair that holds the two strings as given.
 */
package app.com.yarun.kangxi.framework.component.net.message;

import app.com.yarun.kangxi.framework.component.net.NameValuePair;

/**
 * 名称/值对的基本实现
 */
public class BasicNameValuePair implements NameValuePair {

    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // For example, name "token" with value null gives "token=null".
        return name + "=" + value;
    }
}
