/*
 * Provides the tab strip of a prescription course, one tab per key of a map from tab title to that
 * tab's scheme entries. refreshData stores the map and fills three parallel arrays in the map's
 * iteration order: titles, scheme ids and schedule ids. onBindViewHolder reads those arrays to put
 * a PrescriptionSchemeTabInfo on each tab for the shared click listener. Separately, getData takes
 * the "class" list, inserts warm-up, practice and relax title entries into it in place, and
 * records each section's actions in m4TvData. The selected tab index only takes effect when rows
 * are next bound.
 */
package app.com.yarun.kangxi.business.ui.adapter.prescription;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeTabInfo;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功    能： 处方课程 - 课程tab适配
 */
public class PrescriptionSchemeTabAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Tab order follows HashMap iteration order, not insertion order. refreshData keeps the
     * caller's map itself.
     */
    private HashMap<String, List<PrescriptionSchemeInfo>> mData;

    /**
     * These three arrays are indexed by tab position and filled together in refreshData. They stay
     * null until the first non-empty refresh.
     */
    private String[] mTitle;

    private int[] mSchemeid;

    private int[] mUprescriptionscheduleid;

    /**
     * One listener serves every tab; it tells tabs apart by the PrescriptionSchemeTabInfo tag on
     * the clicked view.
     */
    private NoDoubleClickListener mNoDoubleClickListener;

    public PrescriptionSchemeTabAdapter(Context context, NoDoubleClickListener listener) {
        this.mContext = context;
        this.mNoDoubleClickListener = listener;

        mData = new HashMap<>();
        mCurrentPrescriptionSchemeInfo = new ArrayList<>();
    }

    /**
     * setTabIndex does not notify the adapter, so text colours and the current list change only
     * after the caller refreshes the rows.
     */
    private int index = 0;

    /**
     * Function：设置当前选中的tab
     *
     * @param position 当前选中的tab
     */
    public void setTabIndex(int position) {
        this.index = position;
    }

    /**
     * Function：获取当前选中的tab
     *
     * @return 当前选中的tab
     */
    public int getTabIndex() {
        return this.index;
    }

    /**
     * Starts empty and is replaced only when the selected tab is bound.
     */
    private List<PrescriptionSchemeInfo> mCurrentPrescriptionSchemeInfo;

    // 已插入title的列表
    private List<PrescriptionSchemeInfo> mBuiltData;

    /**
     * Comments：获取动作列表
     *
     * @return 返回动作List
     */
    public List<PrescriptionSchemeInfo> getData() {
        if (mData != null && mData.size() > 0) {
            // Only the "class" entry is used. buildAdapterData inserts its titles into this stored
            // list in place, once; later calls return that list as built.
            List<PrescriptionSchemeInfo> list = mData.get("class");
            // Without a "class" key, list is null and equals the initial null mBuiltData, so null
            // comes back without building. A list already built is returned as is, so its titles
            // are never inserted twice.
            if (list == mBuiltData)
                return list;
            mBuiltData = list;
            return buildAdapterData(list);
        } else {
            // An empty map gives null, not an empty list.
            return null;
        }
    }


    // 每个节（热身、练习、放松）的动作列表
    private HashMap<String, List<PrescriptionSchemeInfo>> m4TvData = new HashMap<>();

    /**
     * Function：获取每个节的列表
     *
     * @return 返回m4TvData
     */
    public HashMap<String, List<PrescriptionSchemeInfo>> getM4TvData() {
        // This is the live map; its values are subList views over the built list. Any later
        // structural change to that list, such as an add or remove, makes those views throw
        // ConcurrentModificationException when used.
        return m4TvData;
    }

    /**
     * Function：构建动作列表（主要是包含热身、练习、放松的title将title数据加入到action list中）
     *
     * @param list all the data
     * @return 返回数据包含title的list
     */
    private List<PrescriptionSchemeInfo> buildAdapterData(List<PrescriptionSchemeInfo> list) {
        // Movement types 1, 2 and 3 map to warm-up, practice and relax; other types get no
        // section. Each title's position is the first index of its type in the incoming list; a
        // type without actions gets the position where its section would start, so its section is
        // empty. The insert offsets below assume actions come grouped by type in that order.
        try {
            // The -1 checks below treat -1 as a title position not yet set.
            PrescriptionSchemeInfo warmUp = new PrescriptionSchemeInfo();
            warmUp.actionType = "热身";
            PrescriptionSchemeInfo practice = new PrescriptionSchemeInfo();
            practice.actionType = "练习";
            PrescriptionSchemeInfo relax = new PrescriptionSchemeInfo();
            relax.actionType = "放松";

            // Trace for types [1,1,2,3,3]: warm-up gets position 0 and count 2, practice 2 and
            // count 1, relax 3 and count 2. Null entries are skipped but still occupy an index, so
            // positions stay list indices.
            for (int i = 0; i < list.size(); i++) {
                PrescriptionSchemeInfo item = list.get(i);
                if (item == null) {
                    continue;
                }
                switch (item.getMovementType()) {
                    case 1:
                        warmUp.actionCount++;
                        if (warmUp.position == -1)
                            warmUp.position = i;
                        break;
                    case 2:
                        practice.actionCount++;
                        if (practice.position == -1)
                            practice.position = i;
                        break;
                    case 3:
                        relax.actionCount++;
                        if (relax.position == -1)
                            relax.position = i;
                        break;
                }
            }
            // The fallback runs from relax back to warm-up. With types [1,3], practice takes
            // relax's position 1, its title lands right before relax's title, and its section is
            // empty.
            if (relax.position == -1)
                relax.position = list.size();
            if (practice.position == -1)
                practice.position = relax.position;
            if (warmUp.position == -1)
                warmUp.position = practice.position;
            // 将title插入到原列表中
            list.add(warmUp.position, warmUp);
            // The +1 and +2 offsets count the titles already inserted. In the trace, inserting at
            // 0, 3 and 5 gives [W,a1,a2,P,b1,R,c1,c2].
            list.add((practice.position + 1), practice);
            list.add((relax.position + 2), relax);
            // 保存每个节的动作到map中
            m4TvData.put("热身", list.subList(warmUp.position + 1, practice.position + 1));
            m4TvData.put("练习", list.subList(practice.position + 2, relax.position + 2));
            m4TvData.put("放松", list.subList(relax.position + 3, list.size()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tab uses the same head-item layout, so there is only one view type.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .adapter_prescription_scheme_head_item, parent, false);

        return new TextHoler(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Also guards the arrays, which are still null while no map has been loaded.
        if (mData.size() == 0) {
            return;
        }

        TextHoler textHoler = (TextHoler) holder;
        // The tab info is built again on every bind for the current position.
        PrescriptionSchemeTabInfo tabInfo = new PrescriptionSchemeTabInfo();
        tabInfo.setPostion(position);
        tabInfo.setName(mTitle[position]);
        tabInfo.setSchemeid(mSchemeid[position]);
        tabInfo.setUprescriptionscheduleid(mUprescriptionscheduleid[position]);
        tabInfo.setPrescriptionSchemeInfos(mData.get(mTitle[position]));
        textHoler.title_item_layout.setTag(tabInfo);
        textHoler.title_item_layout.setOnClickListener(mNoDoubleClickListener);

        textHoler.tv_scheme_item_text.setText(mTitle[position]);

        // The selected tab records its list as the current data and gets dark text; every other
        // tab gets grey text.
        if (index == position) {
            mCurrentPrescriptionSchemeInfo = mData.get(mTitle[position]);
            textHoler.tv_scheme_item_text.setTextColor(0xFF292929);
        } else {
            textHoler.tv_scheme_item_text.setTextColor(0xFF90908E);
        }

        // Only the last tab hides its divider. INVISIBLE rather than GONE keeps the tab widths
        // equal.
        if (position == mData.size() - 1) {
            textHoler.divider_ll.setVisibility(View.INVISIBLE);
        } else {
            textHoler.divider_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Function：获取当前选中tab的数据
     *
     * @return 当前选中tab的处方执行数据
     */
    public List<PrescriptionSchemeInfo> getCurrentPrescriptionSchemeInfo() {
        // Holds the list of the selected tab as of its last bind, or an empty list if that tab has
        // not been bound yet.
        return mCurrentPrescriptionSchemeInfo;
    }


    /**
     * Function：刷新UI
     *
     * @param list tab数据
     */
    public void refreshData(HashMap<String, List<PrescriptionSchemeInfo>> list) {
        // A null or empty map is ignored, so the previous tabs stay shown.
        if (list != null && list.size() > 0) {
            this.mData = list;

            mTitle = new String[list.size()];
            mSchemeid= new int[list.size()];
            mUprescriptionscheduleid=new int[list.size()];
            int i = 0;
            for(Map.Entry<String, List<PrescriptionSchemeInfo>> entry : list.entrySet()){
                // A null key is shown as an empty title.
                mTitle[i] = entry.getKey() == null ? "" : entry.getKey();
                List<PrescriptionSchemeInfo> prescriptionSchemeInfo = entry.getValue();
                // Both ids come from the first entry of each tab's list, and are -1 when the list
                // is null.
                mSchemeid[i]=prescriptionSchemeInfo==null?-1:prescriptionSchemeInfo.get(0).getSchemeid();
                mUprescriptionscheduleid[i]=prescriptionSchemeInfo==null?-1:prescriptionSchemeInfo.get(0).getUprescriptionscheduleid();
                i++;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for one tab: its label, its divider and the clickable container that carries the tab
     * info tag.
     */
    public class TextHoler extends RecyclerView.ViewHolder {

        public TextView tv_scheme_item_text;
        public LinearLayout divider_ll;
        public RelativeLayout title_item_layout;

        public TextHoler(View itemView) {
            super(itemView);
            divider_ll = (LinearLayout) itemView.findViewById(R.id.divider_ll);
            title_item_layout = (RelativeLayout) itemView.findViewById(R.id.title_item_layout);
            tv_scheme_item_text = (TextView) itemView.findViewById(R.id.tv_scheme_item_text);
        }

    }

}
