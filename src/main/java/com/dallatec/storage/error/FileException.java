/*
 * Checked exception that carries only a message text.
 */
package com.dallatec.storage.error;

/**
 * 文件读写异常的基类
 */
public class FileException extends Exception
{
    private static final long serialVersionUID = 4818263947625311890L;

    public FileException(String message)
    {
        super(message);
    }
}
