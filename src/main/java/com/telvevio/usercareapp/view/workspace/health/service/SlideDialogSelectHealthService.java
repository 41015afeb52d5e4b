/*
 * Right-side filter dialog that edits an InServiceActivity condition object. onCreate binds the
 * views, paints any start or end dates already present, then asks DictionaryProxy for service-type
 * entries and marks those whose code is in the object's service type list. Date clicks open a
 * picker that writes the chosen date back into the shared selectData, refusing a start after the
 * end or an end before the start. Reselect swaps in a fresh object and greys the controls. Confirm
 * rebuilds the service type list from the adapter's selected items and hands selectData to the
 * callback given to display.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.in.InServiceActivity;
import com.telvevio.uhcontrol.model.out.OutDictionary;
import com.telvevio.uhcontrol.proxy.DictionaryProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ScrolledGridView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.slidedialog.SlideItemInfo;
import com.telvevio.usercareapp.view.workspace.health.adapter.MenuMultiSelectBtnAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 筛选菜单（从右侧滑出的对话框）
 */

public class SlideDialogSelectHealthService extends AlertDialog{//传入外部的context，用于获取系统服务和资源


    /**
     * Used for the window service, resources, toasts and the date picker; only the three-argument
     * constructor sets it.
     */
    private Context mContext;
    @BindView(R.id.health_service_select_menu_type_list)
    ScrolledGridView healthServiceSelectMenuTypeList;
    @BindView(R.id.health_service_select_confirm_id)
    Button healthServiceSelectConfirmId;
    /**
     * Set only by display; confirm calls it with the final condition object.
     */
    private chooseHealthServiceCallback callback;
    @BindView(R.id.health_service_select_menu_start)
    TextView healthServiceSelectMenuStart;
    @BindView(R.id.health_service_select_menu_end)
    TextView healthServiceSelectMenuEnd;
    private MenuMultiSelectBtnAdapter serviceTypeSelectAdapter;
    /**
     * Until reSelect runs, this is the caller's own instance, so picked dates change it in place
     * even before confirm.
     */
    private InServiceActivity selectData;//条件选择的入参


    /**
     * styleId goes straight to AlertDialog; selectData must be non-null because onCreate reads its
     * dates at once.
     */
    public SlideDialogSelectHealthService(Context context, int styleId, InServiceActivity selectData) {
        super(context, styleId);
        this.mContext = context;
        this.selectData = selectData;
    }
    public SlideDialogSelectHealthService(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind looks up the bound views, and
        // getSelectData needs those views filled.
        setContentView(R.layout.health_service_select_menu);
        ButterKnife.bind(this);
        getSelectData(selectData);
    }


    /**
     * show() comes first so the window exists. The window is then sized to 90% of the screen width
     * at full height and pinned to the end edge, e.g. a 1080x1920 display gives 972x1920.
     */
    public void display(chooseHealthServiceCallback callback) {
        this.callback = callback;
        show();

        // 设置Dialog 大小和位置
        WindowManager windowManager =(WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(width * 9 / 10, height);
            dialogWindow.setGravity(Gravity.END);
        }
    }

    private void getDate(final View view,final boolean isStart) {
        // The picker opens on today's date, and the same Calendar is reused to build the picked
        // Date.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(this.mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String str;
                calendar.set(year, month, day);
                Date date = calendar.getTime();
                // The stored value uses inNormalDateFormat and the label uses outNormalDateFormat;
                // getSelectData turns the stored string back into a Date with getDateByStr.
                str = StaticMethod.inNormalDateFormat.format(date);
                if (isStart) {
                    if (selectData.getEndTime() != null) {
                        // Plain string comparison with the stored end date. Any result of 1 or
                        // more means the new start sorts after it, so a toast is shown and nothing
                        // changes. Equal dates pass.
                        if (str.compareTo(selectData.getEndTime()) >= 1) {
                            ToastUtil.showShortToast(mContext, "开始日期不能大于截止日期");
                            return;
                        }
                    }
                    // The button switches from its empty look to the blue style only when the
                    // first start date is set.
                    if (selectData.getStartTime() == null) {
                        view.setBackgroundResource(R.drawable.bg_blue_with_corners);
                        ((TextView) view).setTextColor(ContextCompat.getColorStateList(mContext, R.color.button_txt_color));
                    }
                    selectData.setStartTime(str);
                    ((TextView) view).setText(StaticMethod.outNormalDateFormat.format(date));
                } else {
                    if (selectData.getStartTime() != null) {
                        // Mirror of the start check: an end that sorts before the stored start is
                        // refused, and equal dates pass.
                        if (str.compareTo(selectData.getStartTime()) <= -1) {
                            ToastUtil.showShortToast(mContext, "截止日期不能小于开始日期");
                            return;
                        }
                    }
                    if (selectData.getEndTime() == null) {
                        view.setBackgroundResource(R.drawable.bg_blue_with_corners);
                        ((TextView) view).setTextColor(ContextCompat.getColorStateList(mContext, R.color.button_txt_color));
                    }
                    selectData.setEndTime(str);
                    ((TextView) view).setText(StaticMethod.outNormalDateFormat.format(date));
                }
            }


        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        picker.show();

    }

    /**
     * An empty adapter is attached first so the grid has an adapter while the dictionary request
     * is pending; date buttons are painted only for dates already present.
     */
    private void getSelectData(InServiceActivity inSearchInfo){
        serviceTypeSelectAdapter = new MenuMultiSelectBtnAdapter(mContext, new ArrayList<SlideItemInfo>());
        healthServiceSelectMenuTypeList.setAdapter(serviceTypeSelectAdapter);
        if (inSearchInfo.getStartTime() != null) {
            healthServiceSelectMenuStart.setBackgroundResource(R.drawable.bg_blue_with_corners);
            healthServiceSelectMenuStart.setTextColor(ContextCompat.getColorStateList(mContext, R.color.button_txt_color));
            healthServiceSelectMenuStart.setText(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(inSearchInfo.getStartTime())));
        }
        if (inSearchInfo.getEndTime() != null) {
            healthServiceSelectMenuEnd.setBackgroundResource(R.drawable.bg_blue_with_corners);
            healthServiceSelectMenuEnd.setTextColor(ContextCompat.getColorStateList(mContext, R.color.button_txt_color));
            healthServiceSelectMenuEnd.setText(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(inSearchInfo.getEndTime())));
        }
        wordServiceType(inSearchInfo);
    }

    /**
     * Asynchronous dictionary lookup; onFail does nothing, so on failure the grid stays empty.
     */
    private void wordServiceType(final InServiceActivity inSearchInfo){
        DictionaryProxy.getInstance(mContext).wordServiceType(new ResultListCallback<OutDictionary>() {
            @Override
            public void onResultListSuccess(List<OutDictionary> result) {
                // Returns early if no adapter is there to receive the items.
                if (serviceTypeSelectAdapter == null) {
                    return;
                }
                List<SlideItemInfo> typeInfoList = new ArrayList<>();
                for (int i = 0 ; i < result.size(); i++) {
                    SlideItemInfo info = new SlideItemInfo();
                    info.setId(result.get(i).getBianma());
                    info.setTitle(result.get(i).getName());
                    info.setIsSelected(false);
                    // An entry is preselected when its getBianma code appears in the incoming
                    // service type list; a null list preselects nothing.
                    if (inSearchInfo.getServiceType() != null) {
                        if (inSearchInfo.getServiceType().contains(result.get(i).getBianma())) {
                            info.setIsSelected(true);
                        }
                    }
                    typeInfoList.add(info);
                }
                serviceTypeSelectAdapter.reFreshData(typeInfoList);
                serviceTypeSelectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, @Nullable String resultMsg, int errorType) {
            }
        });
    }

    @OnClick({ R.id.dialog_back_id,R.id.health_service_select_confirm_id,R.id.health_service_select_menu_start,R.id.health_service_select_menu_end,R.id.dialog_reselect_id})
    public void onClick(View view) {
        // StaticMethod.enableClick gates every button here; when it returns false the click is
        // dropped.
        if (!StaticMethod.enableClick()) return;
        switch (view.getId()) {
            case R.id.health_service_select_confirm_id:
                confirm();
                break;
            case R.id.dialog_back_id:
                dismiss();
                break;
            case R.id.dialog_reselect_id:
                reSelect();
                break;
            case R.id.health_service_select_menu_start:
                getDate(view,true);
                break;
            case R.id.health_service_select_menu_end:
                getDate(view,false);
                break;
            default:
                break;
        }
    }

    /**
     * The old condition object is replaced rather than cleared, so the caller's instance keeps its
     * earlier values unless confirm later sends the new one.
     */
    private void reSelect() {
        selectData = new InServiceActivity();
        serviceTypeSelectAdapter.clearSelect();
        serviceTypeSelectAdapter.notifyDataSetChanged();
        healthServiceSelectMenuStart.setText(null);
        healthServiceSelectMenuEnd.setText(null);
        healthServiceSelectMenuStart.setBackgroundResource(R.drawable.bg_grey_btn_with_corners);
        healthServiceSelectMenuStart.setTextColor(ContextCompat.getColorStateList(mContext, R.color.grey_button_txt_color));
        healthServiceSelectMenuEnd.setBackgroundResource(R.drawable.bg_grey_btn_with_corners);
        healthServiceSelectMenuEnd.setTextColor(ContextCompat.getColorStateList(mContext, R.color.grey_button_txt_color));
    }

    private void confirm() {
        int count = serviceTypeSelectAdapter.getCount();
        // The service type list is rebuilt from the adapter's current selection, replacing any
        // incoming list. For example, if items 0 and 2 are selected, the list holds exactly their
        // two ids.
        selectData.setServiceType(new ArrayList<String>());
        for (int i = 0 ; i < count; i++) {
            if (serviceTypeSelectAdapter.getItem(i).isSelected()) {
                selectData.getServiceType().add(serviceTypeSelectAdapter.getItem(i).getId());
            }
        }
        // Confirm is disabled before the callback runs, so further taps do nothing; the dialog is
        // then dismissed.
        healthServiceSelectConfirmId.setEnabled(false);
        callback.onHealthServiceSelect(selectData);
        dismiss();
    }

    /**
     * Receives the condition object that confirm builds.
     */
    public interface chooseHealthServiceCallback {
        /**
         * 条件回调
         *
         * @param selectData 条件入参
         */
        void onHealthServiceSelect(InServiceActivity selectData);
    }
}
