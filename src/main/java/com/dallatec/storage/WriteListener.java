package com.dallatec.storage;

/**
 * 文件写入监听（BinaryFileWriter 只保存它，不回调）
 */
public interface WriteListener
{
}
