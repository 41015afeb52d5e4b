// Easemob chat SDK stand-in (local replacement, no chat server): told when the set of conversations changes.
package com.hyphenate;

public interface EMConversationListener {
    void onConversationUpdate();
}
