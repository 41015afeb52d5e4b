package com.dallatec.storage;

import com.dallatec.file.codec.DataSink;
import com.dallatec.file.codec.Listener;
import com.dallatec.file.codec.RecordListener;
import com.dallatec.file.codec.SampleSink;
import com.dallatec.file.codec.SettingsSink;

/**
 * 一个对象同时接收解码出的全部数据：波形、辅助数据、设置、记录与统计。
 */
public interface DumpListener extends SampleSink, DataSink, SettingsSink, RecordListener, Listener
{
}
