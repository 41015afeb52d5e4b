// EaseUI stand-in (the app's customised copy of Easemob's chat UI kit, rewritten): the app shows its
// conversations itself (MyDoctorChatListActivity with EaseConversationList) and uses only this fragment's click
// listener type.
package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.chat.EMConversation;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
