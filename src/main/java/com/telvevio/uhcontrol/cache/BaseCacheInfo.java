package com.telvevio.uhcontrol.cache;

import java.io.Serializable;

/**
 * ACache 里存放的对象的基类。
 */
public class BaseCacheInfo implements Serializable {
}
