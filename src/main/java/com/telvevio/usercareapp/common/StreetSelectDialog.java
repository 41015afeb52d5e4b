/*
 * Shows a two-wheel picker: the first wheel lists the streets passed to the constructor, the
 * second lists the communities under the chosen street, and confirm reports the pick through
 * ChooseResidentCallback. Community lists are fetched per street through DictionaryProxy and
 * cached in a map keyed by street id, so returning to a street reuses its list. Scrolling the
 * street wheel runs updateCommunities, which either reads the cache or starts a fetch. A fetch's
 * reply only repaints the community wheel if that street is still selected. An optional selectKey,
 * set before the first show, preselects a street and a community.
 */
package com.telvevio.usercareapp.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutStreetInfo;
import com.telvevio.uhcontrol.proxy.DictionaryProxy;
import com.telvevio.uilibrary.wheel.OnWheelChangedListener;
import com.telvevio.uilibrary.wheel.WheelView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StreetSelectDialog extends AlertDialog implements View.OnClickListener,
        OnWheelChangedListener {

    private Context mContext;
    private View mConfirmView, mCancelView;
    private ChooseResidentCallback callback;
    private DictionaryProxy mDictionaryProxy;

    /**
     * 街道相关
     */
    private String mCurrentStreetName; //当前街道名称
    private String mCurrentStreetId; //当前街道id
    private WheelView mStreet, mCommunity;
    private ListStreetArrayWheelAdapter<OutStreetInfo> mStreetAdapter, mCommunityAdapter;
    /**
     * Community lists keyed by street id. The first reply for a street wins, and an empty list is
     * stored like any other, so that street is not fetched again. Failed fetches store nothing.
     */
    private final Map<String, List<OutStreetInfo>> mCommunitiesDatasMap = new HashMap<>();
    private List<OutStreetInfo> mStreetDatas; //街道列表
    private String mCurrentCommunityName = "";//当前小区名称
    private String mCurrentCommunityId = "";  //当前小区id

    /**
     * Id used to preselect on open. After confirm it holds the id that was reported. Streets are
     * matched on its first seven characters and communities on the whole string. It is cleared
     * once a non-empty community list has used it.
     */
    private String selectKey;

    public StreetSelectDialog(Context context) {
        super(context);
    }

    public StreetSelectDialog(Context context, int themeResId, List<OutStreetInfo> streetDatas) {
        super(context, themeResId);
        mDictionaryProxy=DictionaryProxy.getInstance(context);
        mContext = context;
        mStreetDatas = streetDatas;
    }

    public String getSelectKey() {
        return selectKey;
    }

    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
    }

    /**
     * Must run after initView, because it wires adapters into both wheels. With a selectKey, the
     * first street whose id shares its first seven characters with the key is selected; an id or
     * key shorter than seven characters makes substring throw. With no key or no match, the first
     * street is selected.
     */
    private void initData(){
        mStreetAdapter = new ListStreetArrayWheelAdapter<>(mContext, new ArrayList<>());
        mCommunityAdapter = new ListStreetArrayWheelAdapter<>(mContext, new ArrayList<>());
        mStreet.setViewAdapter(mStreetAdapter);
        mCommunity.setViewAdapter(mCommunityAdapter);
        mStreetAdapter.refreshData(mStreetDatas);
        if (!TextUtils.isEmpty(selectKey)) {
            for (int i = 0; i < mStreetDatas.size(); i++) {
                if (mStreetDatas.get(i).getId().substring(0, 7).equals(selectKey.substring(0, 7)))
                {
                    mStreet.setCurrentItem(i);
                    updateCommunities();
                    mStreet.invalidateWheel(true);
                    return;
                }
            }
        }
        mStreet.setCurrentItem(0);
        updateCommunities();
        mStreet.invalidateWheel(true);
    }

    /**
     * 当街道改变时，更新小区
     */
    private void updateCommunities() {
        // The street is looked up by the wheel's index, so the adapter and mStreetDatas must hold
        // the same list in the same order. With no streets, nothing changes and the community
        // wheel keeps what it showed.
        int pCurrent = mStreet.getCurrentItem();
        if(mStreetDatas!=null&&mStreetDatas.size()>0) {
            mCurrentStreetName = mStreetDatas.get(pCurrent).getName();
            mCurrentStreetId = mStreetDatas.get(pCurrent).getId();
            if(mCommunitiesDatasMap.containsKey(mCurrentStreetId)) {
                //如果街道有小区列表缓存，则更新
                updateCommunitiesWithData(mCurrentStreetId);
            } else {
                // 如果没有，则获取相应街道的小区列表
                getCommunities(mCurrentStreetId);
            }
        }
    }

    /**
     * 根据街道id，获取相应的小区列表
     * @param streetId
     */
    private void getCommunities(final String streetId) {
        // The reply arrives later and the user may have scrolled on by then, so streetId is
        // compared with mCurrentStreetId before the wheel is touched.
        mDictionaryProxy.getStreetDictionaries(streetId, new ResultListCallback<OutStreetInfo>() {
            @Override
            public void onResultListSuccess(List<OutStreetInfo> results) {
                // If a reply for this street is already cached, for example after two requests
                // raced, the later reply is dropped. A reply for a street that is no longer
                // selected is still cached for when that street is revisited.
                if(!mCommunitiesDatasMap.containsKey(streetId)) {
                    // 把数据放入缓存
                    mCommunitiesDatasMap.put(streetId, results);
                    //更新视图
                    if (streetId.equals(mCurrentStreetId)) {
                        updateCommunitiesWithData(streetId);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMessage, int unknow) {
                // Failures are not cached, so returning to this street fetches again. For the
                // selected street, the wheel is emptied and the community fields are cleared,
                // which makes confirm fall back to the street id.
                if (streetId.equals(mCurrentStreetId)) {
                    mCurrentCommunityId = "";
                    mCurrentCommunityName = "";
                    mCommunityAdapter.refreshData(new ArrayList<OutStreetInfo>());
                    mCommunity.invalidateWheel(true);
                }
            }
        });
    }

    /**
     * 更新小区视图
     * @param streetId
     */
    private void updateCommunitiesWithData(String streetId) {
        // The entry must already be cached: updateCommunities checks the map and getCommunities
        // fills it before calling here.
        List<OutStreetInfo> communities = mCommunitiesDatasMap.get(streetId);
        mCommunityAdapter.refreshData(communities);
        int cCurrent = 0;
        if (communities.size() == 0) {
            // 如果街道下面没有小区数据，则都赋空值
            mCurrentCommunityId = "";
            mCurrentCommunityName = "";
        } else {
            // selectKey is matched against full community ids; with no match, cCurrent stays 0.
            // Clearing it afterwards means later street changes default to the first community
            // instead of searching again.
            if (!TextUtils.isEmpty(selectKey)) {
                for (int i = 0; i < communities.size(); i++) {
                    if (communities.get(i).getId().equals(selectKey))
                    {
                        cCurrent  = i;
                        break;
                    }
                }
                //使用后重置
                selectKey = "";
            }
            // 如果街道下面有小区数据，则赋选中值，默认第一个
            mCurrentCommunityName = communities.get(cCurrent).getName();
            mCurrentCommunityId = communities.get(cCurrent).getId();
            mCommunity.setCurrentItem(cCurrent);
        }
        mCommunity.invalidateWheel(true);
        mCommunity.requestLayout();
        mCommunity.invalidate();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_select_menu);

        // initView must come first, because initListener and initData use the views it looks up.
        initView();
        initListener();
        initData();

    }

    /**
     * Stores the callback that confirm calls, so use this rather than a bare show(). The first
     * show runs onCreate, which builds the wheels.
     */
    public void display(ChooseResidentCallback callback) {
        this.callback = callback;
        this.show();
        this.getWindow().setGravity(Gravity.CENTER);
    }

    private void initView() {
        mConfirmView = findViewById(R.id.chose_business_dialog_confirm_id);
        mCancelView = findViewById(R.id.chose_business_dialog_cancel_id);

        mStreet = (WheelView) findViewById(R.id.id_province);
        mCommunity = (WheelView) findViewById(R.id.id_city);
    }

    private void initListener() {
        mConfirmView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        mStreet.addChangingListener(this);
        mCommunity.addChangingListener(this);
        mStreet.setVisibleItems(5);
        mCommunity.setVisibleItems(5);
    }

    @Override
    public void onClick(View v) {
        if(!StaticMethod.enableClick()) return;
        switch (v.getId()) {
            case R.id.chose_business_dialog_cancel_id:
                dismiss();
                break;
            case R.id.chose_business_dialog_confirm_id:
                // Reports the community id, or the street id when no community is selected (empty
                // list or failed fetch). The label joins both names: street "East" with no
                // community gives "East".
                selectKey = mCurrentCommunityId;
                if (TextUtils.isEmpty(mCurrentCommunityId)) {
                    selectKey = mCurrentStreetId;
                }
                callback.onResidentSelect(selectKey, mCurrentStreetName + mCurrentCommunityName);
                dismiss();
                break;
            default:
                break;
        }
    }



    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A street change reloads the communities. A community change reads the current street's
        // cached list at the wheel's index; if that list is not cached yet, the current community
        // values stay as they are.
        if (oldValue != newValue) {
            if (wheel == mStreet) {
                updateCommunities();
            } else if (wheel == mCommunity) {
                List<OutStreetInfo> communities = mCommunitiesDatasMap.get(mCurrentStreetId);
                if (communities != null) {
                    mCurrentCommunityName = communities.get(mCommunity.getCurrentItem()).getName();
                    mCurrentCommunityId = communities.get(mCommunity.getCurrentItem()).getId();
                }
            }
        }
    }

    /**
     * Receives the reported id and the label built from the street name and the community name.
     */
    public interface ChooseResidentCallback {
        void onResidentSelect(String residentId, String street);
    }
}
