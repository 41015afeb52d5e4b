// EaseUI stand-in (the app's customised copy of Easemob's chat UI kit, rewritten): what a chat screen would give
// to draw some messages with rows of its own. The app's chat screen gives none (it returns null), so the type
// has no members here.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
