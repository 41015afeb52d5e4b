// Easemob chat SDK stand-in (local replacement, no chat server): the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
