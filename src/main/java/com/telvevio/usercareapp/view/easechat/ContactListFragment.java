/*
 * Shows a sorted list of chat contacts taken from a map the host supplies, leaving out four preset
 * entry keys and any blacklisted ids. setUpView reads the item-click and scroll listeners only
 * once, so they take effect only if set before onActivityCreated; the map itself is read again on
 * every refresh. getContactList rebuilds the shared contactList from the map. refresh runs on
 * resume or when the fragment is shown again, then posts a message so the handler copies
 * contactList into the adapter. The hidden flag stops a hidden fragment from refreshing on resume.
 */
package com.telvevio.usercareapp.view.easechat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.easedb.MyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * contact list
 */
public class ContactListFragment extends Fragment {
	/**
	 * Assigned in onActivityCreated from the layout's view with the platform list id, so it is
	 * null before then.
	 */
	public ListView listView;
	private Map<String, EaseUser> contactsMap;
	private EaseContactAdapter adapter;
	/**
	 * Working list rebuilt by getContactList; the adapter is only ever given copies of it, so
	 * clearing it here does not empty what is on screen.
	 */
	private List<EaseUser> contactList;
	private AbsListView.OnScrollListener listOnScrollListener;
	private EaseContactListFragment.EaseContactListItemClickListener listItemClickListener;
	/**
	 * Last value passed to onHiddenChanged; it starts false, so the first onResume refreshes.
	 */
	private boolean hidden;
	private final static int MSG_UPDATE_LIST = 0;
    /**
     * Handles MSG_UPDATE_LIST by replacing the adapter's whole contents with a copy of
     * contactList; before setUpView has created the adapter, the message is ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_LIST:
                    if (adapter != null) {
                        adapter.clear();
                        adapter.addAll(new ArrayList<EaseUser>(contactList));
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_contact_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            // The inflated layout must contain a ListView with android.R.id.list for setUpView to
            // attach the adapter.
            listView = (ListView) view.findViewById(android.R.id.list);
        }
        
        setUpView();
    }
    
	
    /**
     * set contacts map, key is the hyphenate id
     * @param contactsMap
     */
    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }
    

    private void setUpView() {
        // The list is created here, so getContactList has a list to clear on first use; the
        // adapter gets a separate copy.
        contactList = new ArrayList<>();
        getContactList();
        // 获取设置contactlist
        adapter = new EaseContactAdapter(getActivity(), 0, new ArrayList<>(contactList));
        listView.setAdapter(adapter);
        if (listOnScrollListener != null) {
            listView.setOnScrollListener(listOnScrollListener);
        }

        if (listItemClickListener != null) {
            // Reads the user through getItemAtPosition, so it resolves against the adapter's copy
            // rather than contactList.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                EaseUser user = (EaseUser) listView.getItemAtPosition(position);
                listItemClickListener.onListItemClicked(user);
            });

            // The adapter's child button carries its row position as a tag; views without a tag
            // are ignored.
            adapter.setChildViewOnClickListener(v -> {
                Object o = v.getTag();
                if (o != null) {
                    int position = (Integer)o;
                    EaseUser user = (EaseUser) listView.getItemAtPosition(position);
                    listItemClickListener.onListButtonClicked(user);
                }
            });
        }

    }


    //read contact list from local
    private void getContactList() {
    	// Cleared first so that, with no map set, callers get an empty list rather than stale
    	// entries.
    	contactList.clear();
        if (contactsMap == null) {
            return;
        }
        // Iteration locks the map object, so it only excludes writers that lock the same map.
        synchronized (this.contactsMap){
	        Iterator<Map.Entry<String, EaseUser>> iterator = contactsMap.entrySet().iterator();
	        // The blacklist is fetched once per rebuild and checked against each map key.
	        List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
	        while (iterator.hasNext()) {
	            Map.Entry<String, EaseUser> entry = iterator.next();
	            //屏蔽一些 UI 上的 Preset contact
				if ("item_new_friends".equals(entry.getKey()) || "item_groups".equals(entry.getKey())
						|| "item_chatroom".equals(entry.getKey()) || "item_robots".equals(entry.getKey())) continue;
	        	if(!blackList.contains(entry.getKey())){
			            EaseUser value = entry.getValue();
							// The logged-in doctor's entry, matched by username or health id, gets
							// "#" so the sort places it first; every other entry gets its letter
							// from EaseCommonUtils.
							String doctorId = MyInfo.getInstance(getContext()).getDoctorId();
							if (doctorId != null && (doctorId.equals(value.getUsername()) || doctorId.equals(value.getHealthId())))
							value.setInitialLetter("#");
						else {
							EaseCommonUtils.setUserInitialLetter(value);
						}

			        // Relies on EaseUser equality, so two keys holding equal users add only one
			        // row.
			        if (!contactList.contains(value)) {
			        	contactList.add(value);
			        }
		    	}
	        }
        }
        // Same letter sorts by nickname; otherwise "#" comes first and other letters compare as
        // strings. For example, letters B, #, A give the order #, A, B.
        Collections.sort(contactList, (lhs, rhs) -> {
			if(lhs.getInitialLetter().equals(rhs.getInitialLetter())){
				return lhs.getNickname().compareTo(rhs.getNickname());
			}else{
				if("#".equals(lhs.getInitialLetter())){
					return -1;
				}else if("#".equals(rhs.getInitialLetter())){
					return 1;
				}
				return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
			}
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Becoming visible again rebuilds the list, because the map may have changed while hidden.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refresh();
        }
    }

	//refresh ui
	private void refresh(){		
		// The list is rebuilt on the calling thread; the adapter only picks it up when the handler
		// later processes the posted message.
		getContactList();
	    Message msg = handler.obtainMessage(MSG_UPDATE_LIST);
	    handler.sendMessage(msg);
	}

	/**
	 * set contact list item click listener
	 *
     */
    public void setContactListItemClickListener(EaseContactListFragment.EaseContactListItemClickListener listItemClickListener) {
        // Read only in setUpView, so setting it after the view is set up adds no click handling.
        this.listItemClickListener = listItemClickListener;

	}

    /**
     * Attached only in setUpView, under the same timing rule as the click listener.
     */
    public void setListOnScrollListener(AbsListView.OnScrollListener listOnScrollListener){
		this.listOnScrollListener = listOnScrollListener;
	}
}
