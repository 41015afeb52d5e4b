// Easemob chat SDK stand-in (local replacement, no chat server): contacts of the logged-in account.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

    EMContactManager() {
    }

    /** Nothing here puts an account on a black list, so it is always empty. */
    public List<String> getBlackListUsernames() {
        return new ArrayList<>();
    }
}
