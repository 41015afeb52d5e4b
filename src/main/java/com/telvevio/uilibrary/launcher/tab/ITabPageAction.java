/*
 * An empty interface; implementing it adds no methods or behavior.
 */
package com.telvevio.uilibrary.launcher.tab;

public interface ITabPageAction {

}
