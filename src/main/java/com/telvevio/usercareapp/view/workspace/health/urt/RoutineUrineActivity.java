/*
 * Shows a person's routine urine test records, fetched from the server ten per page, and uploads
 * new readings from a paired Bluetooth device whose name contains "BC01". initData picks peopleId,
 * either from the extras or from the logged-in user, and builds the CallBack that setupChat passes
 * to the chat service. onStart, onActivityResult and pull-to-refresh (re)connect that service.
 * Readings arrive as EventBus events on the main thread. Readings not uploaded before are sent to
 * the server, the device is told to delete its stored data, and the list reloads from page 1.
 * curPageIndex is shared by the paging, failure and upload paths, and reconnect and onDestroy
 * synchronize on the activity.
 */
package com.telvevio.usercareapp.view.workspace.health.urt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.contec.jar.BC401.DeviceCommand;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InRoutineUrineData;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.model.out.OutRoutineUrineData;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uhcontrol.proxy.MachineProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.adapter.RoutineUrineAdapter;
import com.telvevio.usercareapp.view.workspace.health.ecg.BleDeviceListActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户个人,尿常规记录
 */
@ActivityInject(
        contentViewId = R.layout.activity_routine_urine,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.routine_urine_title,
        toolbarDoTitle = R.string.title_activity_link
)
public class RoutineUrineActivity extends BaseActivity implements BaseActivity.ToolbarListener,ICallBack {

    @BindView(R.id.ur_list)
    ZrcListView zrcListView;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;

    /**
     * Ties the device picker started in onToolbarDo to the branch that handles its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 1000;
    private static final Dog dog = Dog.getDog("usercareapp",RoutineUrineActivity.class);

    RoutineUrineAdapter mAdapter;
    private final String mPageName = "/Health/RoutineUrine";

    private CallBack call;
    private BluetoothAdapter btAdapt;
    private BluetoothDevice device;
    private BluetoothChatService mChatService;
    /**
     * Readings this activity has uploaded successfully. It grows only in updateData's success
     * path, and resetUpDate uses their use times to drop repeats from later batches.
     */
    private final List<InRoutineUrineData> inRoutineUrineDatas = new ArrayList<>();
    Handler handler;
    CommProgressDialog progressDialog = null;
    /**
     * One-based page number. onResumeView and a successful upload reset it to 1, and load-more
     * raises it by one. A network failure on a later page lowers it again, so the next load-more
     * asks for the same page.
     */
    int curPageIndex = 1;
    /**
     * Stays null unless initData fills it from the extras or from the logged-in user. The same
     * value goes to MtBuf and to every list request.
     */
    private String peopleId = null;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);//注册事件订阅
        btAdapt = BluetoothAdapter.getDefaultAdapter();  //设置蓝牙可以被发现的时间长度
        // Asks the user to make this phone discoverable for 300 seconds.
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(discoverableIntent);
        // Keeps the first bonded device whose name contains "BC01" and skips devices with a null
        // name. If none matches, device stays null and onStart shows the search label instead of
        // reconnecting.
        Set<BluetoothDevice> pairedDevices = btAdapt.getBondedDevices();
        for (BluetoothDevice dev : pairedDevices) {
            dog.i( "onActivityResult ---  requestCode--dev.getName()="+dev.getName());
            if (dev.getName() != null) {
                 if (dev.getName().contains("BC01")) {
                     device = dev;
                     break;
                 }
            }
        }
        handler = new Handler();
        CustomZrcHeader headerView = new CustomZrcHeader(mContext);
        zrcListView.setHeadable(headerView);
        CustomZrcFooter footerView = new CustomZrcFooter(mContext);
        zrcListView.setFootable(footerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dog.i("onActivityResult ---  requestCode="+requestCode+",resultCode="+ resultCode);
        // A cancelled picker returns here, before data is read, so the current device is kept.
        if (resultCode == Activity.RESULT_CANCELED) {
         return;
        }
        if (requestCode == REQUEST_CODE) {
            // The link button stays disabled while the reconnect is pending; the runnable passed
            // to reconnect re-enables it. A non-BC01 choice re-enables it at once in the else
            // branch.
            toolbarDoTitle.setEnabled(false);
            device = data.getParcelableExtra("BluetoothDeviceObject");
            if (device.getName() != null && device.getName().contains("BC01")) {
                 // Stops any session with the previous device before reconnect starts a new one.
                 if (mChatService != null) {
                     mChatService.stop();
                 }
                    reconnect(new Runnable() {
                        @Override
                        public void run() {
                            btAdapt.startDiscovery();
                            toolbarDoTitle.setEnabled(true);
                            toolbarDoTitle.setText("已连接");
                        }
                    });
            } else {
                ToastUtil.showShortToast(this, R.string.device_urt_no);
                toolbarDoTitle.setEnabled(true);
            }

        }
    }

    @Override
    public void onToolbarDo() {
        // With Bluetooth off, only a toast is shown and the picker is not opened.
        if (!btAdapt.isEnabled()) {
            ToastUtil.showShortToast(this, R.string.device_bt_un_open);
            return;
        }
        Intent serverIntent = new Intent(this, BleDeviceListActivity.class);
        startActivityForResult(serverIntent, REQUEST_CODE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The service is created once per activity instance; later onStart calls reuse it.
        if (mChatService == null) {
            setupChat();
        }
        // With a known device, every start stops the session and reconnects after reconnect's
        // pause, without a follow-up step.
        if (device == null) {
            toolbarDoTitle.setText("搜索设备");
        } else {
            dog.i( "onActivityResult ---  requestCode=12");
            if (mChatService != null) {
                mChatService.stop();
            }
            dog.i( "onActivityResult ---  requestCode=13");
            reconnect(null);
        }
    }

    /**
     * Restarts the chat service against the device after the 2000 ms pause, slept on a worker thread
     * so the screen stays live; then posts the given step, if any, to the UI thread. Nothing is
     * restarted once the activity is destroyed.
     */
    private void reconnect(final Runnable then) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (RoutineUrineActivity.this) {
                    if (isDestroyed()) {
                        return;
                    }
                    mChatService.start();
                    mChatService.connect(device);
                    if (then != null) {
                        handler.post(then);
                    }
                }
            }
        }).start();
    }

    private void setupChat() {
        //连接服务
        mChatService = new BluetoothChatService(this,call);
    }

    @Override
    protected void initListener() {
        addToolbarListener(this);
        mAdapter = new RoutineUrineAdapter(mContext);
        zrcListView.setAdapter(mAdapter);
        zrcListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Pull-to-refresh does not query the server. It restarts the Bluetooth session and
                // reconnects at once, with no pause, unlike reconnect. The refresh indicator is
                // closed later by the event handler or the upload callbacks.
                if (device != null) {
                    if (mChatService != null) {
                        mChatService.stop();
                    }
                    if (mChatService != null) {
                        mChatService.start();
                        mChatService.connect(device);
                        btAdapt.startDiscovery();
                    }
                } else {
                    // Without a device the refresh indicator is closed right away, because no
                    // readings can arrive to close it.
                    dog.i( "onActivityResult ---  requestCode=19="+mChatService.getState());
                    ToastUtil.showShortToast(RoutineUrineActivity.this, "请先连接设备");
                    toolbarDoTitle.setText("设备搜索");
                    zrcListView.setRefreshSuccess();
                }

            }
        });

        zrcListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // The page number is raised before the request. onFail's network branch undoes
                // this if the page fails.
                curPageIndex++;
                getLists(curPageIndex);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
    @Override
    public void call() {

    }
    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
        curPageIndex = 1;
        // The blocking progress dialog appears only while the list is empty. Cancelling it also
        // finishes the activity.
        if (mAdapter.getCount() == 0) {

            if (progressDialog == null) {
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressDialog.dismiss();
                    finish();
                }
            });
        }

        // Posting defers the first-page request to a later turn of the UI thread's message loop
        // instead of running it inside onResumeView.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getLists(curPageIndex);
            }
        });
    }
    /**
     * 获取尿常规数据
     */
    private void getLists(final int pageIndex) {
        MachineProxy.getInstance(this).getRoutineUrineList(peopleId, pageIndex, 10, new ResultPageListCallback<OutRoutineUrineData>() {
            @Override
            public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int currentPage, List<OutRoutineUrineData> result) {
                // After unbind these fields are null, so a response that arrives once the views
                // are gone is ignored.
                if (nullRl == null || errNetworkRl == null || errPageRl == null) {
                    return;
                }
                progressDialog.dismiss();
                // Only a first-page response clears the adapter and hides the three state panels
                // before the results are added.
                if (RoutineUrineActivity.this.curPageIndex == 1) {
                    mAdapter.clearData();
                    nullRl.setVisibility(View.GONE);
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                }
                mAdapter.refreshData(result);
                mAdapter.notifyDataSetChanged();
                handler.post(new Runnable() {
                    public void run() {

                        // Paging rule with a page size of 10: a full page of 10 while
                        // curPageIndex differs from totalPage keeps load-more going. A full last
                        // page, or any short page such as 7 rows, stops it.
                        if (result.size() >= pageSize) {
                            if (curPageIndex != totalPage) {
                                zrcListView.startLoadMore();
                                zrcListView.setLoadMoreSuccess();
                            } else {
                                zrcListView.stopLoadMore();
                            }
                        } else {
                            zrcListView.stopLoadMore();
                        }
                        zrcListView.setRefreshSuccess();
                    }
                });
            }
            @Override
            public void onFail(int state, @Nullable String msg, int httpState) {
                if (nullRl == null || errNetworkRl == null || errPageRl == null
                        ) {
                    return;
                }
                progressDialog.dismiss();
                // States 1 to 4 show the network panel on page 1. On later pages they show a toast
                // and roll back curPageIndex. State 200 shows the empty panel only on page 1. Any
                // other state shows the page-error panel on page 1, or otherwise a toast without a
                // rollback.
                switch (state) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (curPageIndex == 1) {
                            errNetworkRl.setVisibility(View.VISIBLE);
                            errPageRl.setVisibility(View.GONE);
                            nullRl.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showShortToast(getApplicationContext(),R.string.toast_connect_fail);
                            curPageIndex--;
                            zrcListView.stopLoadMore();
                        }
                        break;
                    case 200:
                        if (curPageIndex == 1) {
                            nullRl.setVisibility(View.VISIBLE);
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        if (curPageIndex == 1) {
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.VISIBLE);
                            nullRl.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showShortToast(getApplicationContext(),R.string.toast_connect_net_fail);
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void initData(Bundle extras) {
        // With extras, only the out_people_info_key entry is read. Viewing another person's record
        // hides the link button, so device uploads are offered only when no person is passed in.
        if(extras != null){
            if(extras.containsKey("out_people_info_key")){
                OutPeopleInfo outPeopleInfo = (OutPeopleInfo)extras.getSerializable("out_people_info_key");
                if (outPeopleInfo != null) {
                    //健康档案用户处理
                    peopleId = outPeopleInfo.getId();
                    // If the guardian is empty, the title is a relation label built from contact
                    // and sex. Otherwise it is the guardian's name followed by a fixed suffix.
                    setTitle(TextUtils.isEmpty(outPeopleInfo.getGuardian()) ? StaticMethod.getRelationWithGuardianAndSex(outPeopleInfo.getContact(), outPeopleInfo.getSex())
                            : outPeopleInfo.getGuardian() + "的尿液检测");
                    toolbarDoTitle.setVisibility(View.GONE);
                }
            }
        }else{
            OutPeopleInfo loginUser = LoginProxy.getInstance(mContext).getLoginUser();
            if (loginUser != null) {
                peopleId = loginUser.getId();
            }
        }
        // Built after peopleId is settled, so MtBuf gets the same id used for the list requests.
        MtBuf mMTBuf =new MtBuf(peopleId);
        call = new CallBack(mMTBuf,this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        dog.i( "onActivityResult ---  requestCode=15="+mChatService.getState());
        // Only the connected state shows the connected label; any other state falls back to the
        // search label.
        if (BluetoothChatService.STATE_CONNECTED == mChatService.getState()) {
            toolbarDoTitle.setText("已连接");
        } else {
            toolbarDoTitle.setText("设备搜索");
        }
          // A non-empty batch goes on to upload, together with the stream used later to clear the
          // device. Otherwise the event's message is shown as a toast, except for the disconnect
          // text, and the button and refresh state are reset.
          if (event.getInRoutineUrineDatas() != null && event.getInRoutineUrineDatas().size() > 0) {
            dog.i("RoutineUrineActivity++event.getInRoutineUrineDatas().size()=="+event.getInRoutineUrineDatas().size());
              resetUpDate(event.getInRoutineUrineDatas(),event.getOutputStream());
          } else {
            if (!"设备已断开".equals(event.getMsg())) {
                ToastUtil.showShortToast(RoutineUrineActivity.this, event.getMsg());
            }
            toolbarDoTitle.setEnabled(true);
            zrcListView.setRefreshSuccess();

        }
    }

    private void resetUpDate(List<InRoutineUrineData> ins,OutputStream outputStream) {
        // Example: uploaded use times A and B, and a new batch A, C, B. The backward scan removes
        // B and then A, so C alone is uploaded. If nothing is left, no request is made, and only
        // the button and the refresh indicator are reset.
        if (inRoutineUrineDatas.size() > 0) {
            Log.e("当前的数据长度0是","==============inRoutineUrineDatas.size()="+inRoutineUrineDatas.size());
            Log.e("当前的数据长度0是","==============ins.size()="+ins.size());
            // 去掉已上传过的同一测量时间的数据
            for (int h=0;h<inRoutineUrineDatas.size();h++) {
                // Walks backward so that removing an entry does not shift the index of entries
                // still to be checked.
                for (int j = ins.size() - 1; j >= 0; j--) {
                    InRoutineUrineData inRoutineUrineData = ins.get(j);
                    if (inRoutineUrineData.getUseTime().equals(inRoutineUrineDatas.get(h).getUseTime())) {
                        Log.e("当前的数据长度是", "==============ins.size()=boolean==" + ins.remove(inRoutineUrineData));
                        Log.e("当前的数据长度是", "==============ins.size()=0re==" + ins.size());
                    }
                }
            }
            Log.e("当前的数据长度是", "==============ins.size()=1re==" + ins.size());
            if (ins.size() > 0) {
                Log.e("当前的数据长度是", "==============ins.size()=re==" + ins.size());
                updateData(ins,outputStream);
            } else {
                toolbarDoTitle.setEnabled(true);
                zrcListView.setRefreshSuccess();
            }
        } else {
            // The first batch of the activity's lifetime is uploaded without filtering.
            updateData(ins,outputStream);
        }
    }

    /**
     * 上传数据
     */
    private void updateData(final List<InRoutineUrineData> ins, final OutputStream mOutputStream) {
        // 上传数据到服务器
        MachineProxy.getInstance(this).addRoutineUrine(ins, new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String data) {
                ToastUtil.showShortToast(mContext, R.string.device_urt_upload_success);
                // Records the batch as uploaded, so later batches with the same use times are
                // dropped in resetUpDate.
                inRoutineUrineDatas.addAll(ins);
                toolbarDoTitle.setEnabled(true);
                    try {
                         // Only after the server accepts the batch is the device told to delete
                         // all its data, and the stream is then closed. An IOException is only
                         // printed, and the list reload still goes ahead.
                         mOutputStream.write(DeviceCommand.Delete_AllData());
                         mOutputStream.close();
                    } catch (IOException e) {
                         e.printStackTrace();
                    }
                // Reloads from page 1, which clears the adapter, and scrolls to the top so the new
                // records are visible.
                curPageIndex = 1;
                getLists(curPageIndex);
                zrcListView.setSelection(0);
            }
            @Override
            public void onFail(int state, @Nullable String msg, int httpState) {
                // The batch is not added to inRoutineUrineDatas, so the same readings are uploaded
                // again when they next arrive.
                ToastUtil.showShortToast(mContext, R.string.device_urt_upload_error);
                toolbarDoTitle.setEnabled(true);
                // 处理错误
                zrcListView.setRefreshSuccess();
            }

        });

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);//注销事件订阅
        // Uses the same lock as the worker in reconnect, so stopping the service never overlaps a
        // start and connect already under way.
        synchronized (this) {
            // Drops posted follow-ups, such as reconnect's step that sets the connected label.
            handler.removeCallbacksAndMessages(null);
            if (mChatService != null) {
                mChatService.stop();
            }
        }
        super.onDestroy();
    }

}
