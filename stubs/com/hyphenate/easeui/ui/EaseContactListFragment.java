// EaseUI stand-in (the app's customised copy of Easemob's chat UI kit, rewritten): the app keeps its own contact
// list (ContactListFragment) and uses only this fragment's click listener type.
package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseContactListFragment extends Fragment {

    public interface EaseContactListItemClickListener {
        /** A contact row was tapped. */
        void onListItemClicked(EaseUser user);

        /** The button on a contact row was tapped. */
        void onListButtonClicked(EaseUser user);
    }
}
