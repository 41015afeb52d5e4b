/*
 * Shows the user's family relationships loaded through ResidentProxy, with a progress dialog
 * during the load and one of three panels (empty, network error, page error) when the result is
 * empty or fails. The toolbar fades from transparent to opaque white as the scroll view moves
 * across the banner, using the banner height measured after layout. The toolbar action opens
 * MyFamilyAddListActivity, and an OK result reloads the list. An edit button in a row calls
 * clickEdit, which records the row position and opens ModifyUseNoteActivity; that screen's OK
 * result writes the returned note into the same row. initData depends on initView having already
 * created progressDialog.
 */
package com.telvevio.usercareapp.view.workspace.person.newfamily;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.FamilyRelationship;
import com.telvevio.uhcontrol.proxy.ResidentProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.GradationScrollView;
import com.telvevio.usercareapp.common.ScrolledListView;
import com.telvevio.usercareapp.common.StatusBarUtil;
import com.telvevio.usercareapp.view.workspace.person.newfamily.adapter.NewMyFamilyAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@ActivityInject(
        contentViewId = R.layout.activity_my_family,
        toolbarTitle = R.string.my_family,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarDo = R.mipmap.icon_title_add
)
public class NewMyFamilyActivity extends BaseActivity implements GradationScrollView.ScrollViewListener
        , BaseActivity.ToolbarListener ,NewMyFamilyAdapter.EditCallBack {
    /**
     * Request codes that let onActivityResult tell the note-edit result apart from the add-family
     * result.
     */
    private static final int SET_USERNAME = 51;
    private static final int TO_ADD_FAMILYS = 52;

    @BindView(R.id.iv_banner)
    RelativeLayout ivBanner;
    @BindView(R.id.listview)
    ScrolledListView listView;
    @BindView(R.id.scrollview)
    GradationScrollView scrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;
    @BindView(R.id.list_null_tv_id)
    TextView nullTv;

    private final Dog dog = Dog.getDog("usercareapp", NewMyFamilyActivity.class);
    /**
     * Banner height in pixels, set once layout is done; it is the scroll distance over which the
     * toolbar fades in.
     */
    private int height;
    private final String mPageName = "/Code";
    private NewMyFamilyAdapter mAdapter;
    /**
     * The single list the adapter shows, so positions from clickEdit index the same items the user
     * sees.
     */
    private final ArrayList<FamilyRelationship> mFamilyRelationships=new ArrayList<>();
    private CommProgressDialog progressDialog = null;

    @Override
    protected void initView() {
        // Must run before any bound view is used below, because the @BindView fields are null
        // until this call.
        ButterKnife.bind(this);

        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setColor(this, 0x83D8F6, 0);
        ivBanner.setFocusable(true);
        ivBanner.setFocusableInTouchMode(true);
        ivBanner.requestFocus();
        // toolbar starts fully transparent over the banner
        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));


        if (progressDialog == null) {
            progressDialog = new CommProgressDialog(mContext);
        }
        // Cancelling the loading dialog also closes the screen, so the user never stays on a
        // half-loaded list.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog.dismiss();
                finish();
            }
        });

        // Text shown in the empty-list panel when no relationships come back.
        nullTv.setText("\u8fd8\u6ca1\u6709\u6dfb\u52a0\u5bb6\u4eba");

    }

    @Override
    protected void initListener() {
        addToolbarListener(this);
        // getHeight is 0 before layout, so the height is read in a global layout callback, and the
        // scroll listener is attached only then, so onScrollChanged never runs with an unset
        // height.
        ivBanner.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        toolbar.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        height = ivBanner.getHeight();
                        scrollView.setScrollViewListener(NewMyFamilyActivity.this);
                    }
                });
    }

    @Override
    protected void initData(Bundle extras) {
        if (mAdapter==null){
            mAdapter = new NewMyFamilyAdapter(this,this);
        }

        listView.setAdapter(mAdapter);
        // Shown before the request starts; both callbacks dismiss it.
        progressDialog.show();
        setListData();
    }

    private void setListData(){

        ResidentProxy.getInstance(this).getNewFamilys(String.valueOf(1), new ResultListCallback<FamilyRelationship>() {
            @Override
            public void onResultListSuccess(List<FamilyRelationship> list) {
                dog.i("onFamilyRelationshipSuccess:"+list);
                // nullRl is null once the bindings have been cleared, so a late response returns
                // without touching views.
                if (nullRl == null) {
                    return;
                }
                progressDialog.dismiss();
                // Null and empty results both show only the empty panel and leave the previous
                // list data unchanged.
                if (list == null || list.size() == 0) {
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                    nullRl.setVisibility(View.VISIBLE);
                } else {
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                    nullRl.setVisibility(View.GONE);
                    // The shared list is cleared before copying, so a reload after adding a family
                    // replaces the rows instead of appending duplicates.
                    mFamilyRelationships.clear();
                    mFamilyRelationships.addAll(list);
                    mAdapter.refreshData(mFamilyRelationships,true);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int code, @Nullable String error, int responseCode) {
                dog.i("onFamilyRelationshipFail:"+code);
                if (nullRl == null) {
                    return;
                }
                progressDialog.dismiss();
                dog.i("onFamilyRelationshipFail:8673");
                // Code 200 shows the empty panel, codes 1 to 4 show the network error panel, and
                // any other code shows the page error panel; in each case the other two panels are
                // hidden.
                switch (code) {
                    case 200:
                        nullRl.setVisibility(View.VISIBLE);
                        errNetworkRl.setVisibility(View.GONE);
                        errPageRl.setVisibility(View.GONE);
                        break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            errNetworkRl.setVisibility(View.VISIBLE);
                            errPageRl.setVisibility(View.GONE);
                            nullRl.setVisibility(View.GONE);
                            break;
                        default:
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.VISIBLE);
                            nullRl.setVisibility(View.GONE);
                            break;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // At or above the top, the toolbar is fully transparent (alpha 0) over the banner.
        if (y <= 0) {
            StatusBarUtil.setColor(this, 0x83D8F6, 0);

            toolbar.setBackgroundColor(Color.argb((int) 0, 77, 166, 241));
        } else if (y > 0 && y <= height) { // fade the toolbar in (alpha 0-255) while scrolling across the banner
            // Example: with height 200 and y 50, scale is 0.25 and alpha is 63.75, cast to 63. y
            // never exceeds height here, so alpha stays at most 255.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            StatusBarUtil.setColor(this, 0xFFFFFF, 0);
            toolbar.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
        }
    }

    @Override
    public void onToolbarDo() {
        Intent intent = new Intent(this, MyFamilyAddListActivity.class);
        startActivityForResult(intent,TO_ADD_FAMILYS);
    }
    /**
     * Row index saved by clickEdit for the note-edit result; -1 means no row has been chosen.
     */
    private int position=-1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SET_USERNAME:
                String dat = data.getStringExtra("data");
                // The bounds check keeps a stale position from throwing if the list changed while
                // the edit screen was open; the adapter is refreshed either way.
                if (position >= 0 && position < mFamilyRelationships.size()) {
                    mFamilyRelationships.get(position).setUserNote(dat);
                }
                mAdapter.refreshData(mFamilyRelationships,false);
                mAdapter.notifyDataSetChanged();
                break;
            case TO_ADD_FAMILYS:
                // Reloads from the server instead of inserting locally, so the list shows exactly
                // what the server returns.
                setListData();
                break;
        }
    }

    @Override
    public void clickEdit(View view) {
        // The adapter must tag each edit view with its Integer row index; any other tag type fails
        // this cast.
        position= (int) view.getTag();
        switch (view.getId()) {
            case R.id.edit_btn:
                Intent intent=new Intent(this,ModifyUseNoteActivity.class);
                Bundle bundle=new Bundle();
                // The whole relationship object is passed as a Serializable extra, and the edit
                // screen returns only the new note string under "data".
                bundle.putSerializable("family_relationship_key",mFamilyRelationships.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent,SET_USERNAME);
                break;
        }
    }
}
