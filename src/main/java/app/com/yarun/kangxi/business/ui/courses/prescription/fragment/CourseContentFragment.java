/*
 * Shows an overview of a practice session: a list of CourseContentInfo rows, a cover image, a
 * title and a schedule text. setPracticePlanDetail and setScheduleModulesControl must be called
 * before onActivityCreated; otherwise bindData returns early and the list stays empty. initData
 * creates the adapter, then bindData joins the control's course-content entries with
 * BorgPracticeService.userActionLevelHashMap by key. It fills each row with the user's group,
 * time, calories and steps or count, and takes titles and images from the plan's actions. All head
 * actions are merged into one summary row placed first, and all foot actions into one row placed
 * last.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.PageableInfo;
import app.com.yarun.kangxi.business.model.courses.ResultMessageAction;
import app.com.yarun.kangxi.business.model.courses.practice.CourseContentInfo;
import app.com.yarun.kangxi.business.model.courses.practice.NewAction;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.NewUserAction;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.adapter.MyPracticeCourseAndHealthcareAapter;
import app.com.yarun.kangxi.business.ui.adapter.VideoAudioCourseContentAapter;
import app.com.yarun.kangxi.business.ui.adapter.helper.OnStartDragListener;
import app.com.yarun.kangxi.business.ui.basic.BasicFragment;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.utils.ExerciseUtil;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseContentFragment extends BasicFragment implements
		OnStartDragListener {
	private VideoAudioCourseContentAapter mAdapter;
	private TextView action_title_tv;
	private ImageView cover_image;
	private TextView uprescriptionSchedulestr_tv;
	private RecyclerView mRecyclerView;
	private List<CourseContentInfo> mData;
	private ItemTouchHelper mItemTouchHelper;
	private int mPage = 1;
	private String mType = "2";
	/**
	 * Once this is non-null, later setScheduleModulesControl calls are ignored.
	 */
	private ScheduleModulesControl mScheduleModulescontrol;
	/**
	 * Action id to cover image and title, taken from the plan detail's actions. The maps are
	 * filled only while one of them is empty, so a plan detail set later does not refill them.
	 */
	private HashMap<Integer, String> hashMapCoverImage;
	private HashMap<Integer, String> hashMapTitle;
	private PageableInfo mPageableInfo;
	private NewPracticePlanDetail mNewPracticePlanDetail;
	private NewPracticeResult mNewPracticeResult;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_content, container, false);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		action_title_tv = (TextView) view.findViewById(R.id.action_title_tv);
		cover_image = (ImageView) view.findViewById(R.id.cover_image);
		uprescriptionSchedulestr_tv = (TextView) view.findViewById(R.id.uprescriptionSchedulestr_tv);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initData runs here, after onCreateView, because it writes to the views looked up there.
		super.onActivityCreated(savedInstanceState);
		// initialize data
		initData();
	}

	@Override
	protected void initLogics() {
	}

	public void setScheduleModulesControl(ScheduleModulesControl control) {
		if (mScheduleModulescontrol != null) {
			return;
		}
		mScheduleModulescontrol = control;
	}

	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
	}

	@Override
	public void recieveMsg(Message msg) {
	}

	@Override
	protected void handleStateMessage(Message msg) {
		// The only reaction to a state message is hiding the waiting dialog.
		dismissWaitDailog();
	}

	private void initData() {//画面初始化的数据
		mAdapter = new VideoAudioCourseContentAapter(getActivity(), mType,new CourseContentChangeListener());
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setHasFixedSize(true);
		for (Map.Entry<Integer, NewUserAction> entry : BorgPracticeService.userActionLevelHashMap.entrySet()) {
			if (entry != null && entry.getValue() != null && BorgPracticeService.delUserActionLevelHashMap != null && BorgPracticeService.delUserActionLevelHashMap.size() > 0) {
				BorgPracticeService.delUserActionLevelHashMap.get(entry.getValue().getActionid());
			}
		}
		bindData();
		// With no rows, the cover, title and schedule text are left unset as well.
		if (mData == null || mData.size() == 0) {
			return;
		}
		mAdapter.refreshData(mData);
		loadPracticeData(mPage, true);

		if (mNewPracticePlanDetail != null) {
			// A non-empty cover URL string is used first. Otherwise a positive resource id from
			// getCourseContentCoverImage is used, and the error image replaces a failed load.
			if (StringUtil.isNullOrEmpty(mNewPracticePlanDetail.getCoverImage())) {
				if (mNewPracticePlanDetail.getCourseContentCoverImage() > 0) {
					Picasso.with(getContext().getApplicationContext())
							.load(mNewPracticePlanDetail.getCourseContentCoverImage()).error(R.mipmap.video_default_image)
							.into(cover_image);
				}
			} else {
				Picasso.with(getContext().getApplicationContext())
						.load(mNewPracticePlanDetail.getCoverImage()).error(R.mipmap.video_default_image).into(cover_image);
			}
		}

		if (mNewPracticePlanDetail != null) {
			if (!StringUtil.isNullOrEmpty(mNewPracticePlanDetail.getTitle())) {
				action_title_tv.setText((mNewPracticePlanDetail.getTitle()));
			}
		}

		// The schedule text comes from the memory-storage key "intent_uprescriptionschedulestr";
		// it is set only when non-empty.
		String uprescriptionSchedulestr = StorageMgr.getInstance().getMemStorage().getString("intent_uprescriptionschedulestr");
		if (!StringUtil.isNullOrEmpty(uprescriptionSchedulestr)) {
			uprescriptionSchedulestr_tv.setText(uprescriptionSchedulestr);
		}
	}

	/**
	 * Must be called before onActivityCreated for initData and bindData to use it.
	 */
	public void setPracticePlanDetail(NewPracticePlanDetail planDetail) {
		mNewPracticePlanDetail = planDetail;
	}

	class CourseContentChangeListener implements
			MyPracticeCourseAndHealthcareAapter.OnPracticeChangeListener {

		@Override
		public void onDelete(int headerPosition,int position, String type) {

		}
	}

	private void setUpData(ResultMessageAction msg) {

	}

	private void loadPracticeData(int page, final boolean showprogress) {
	}

	/**
	 *  组装课程内容概览列表的数据，热身和放松动作各合并为一项
	 * 
	 */
	public void bindData() {
		// When detached or without a plan detail, the method returns before clearing, so mData
		// keeps its earlier rows.
		if (getContext() == null) {
			return;
		}
		if (mNewPracticePlanDetail == null) {
			return;
		}
		if (hashMapCoverImage == null) {
			hashMapCoverImage = new HashMap<>();
		}
		if (hashMapTitle == null) {
			hashMapTitle = new HashMap<>();
		}
		if (mData == null) {
			mData = new ArrayList<>();
		}
		// The same list object is emptied and refilled on each call.
		mData.clear();//这里清空等待下一次的赋值

		if (hashMapCoverImage.size() == 0 || hashMapTitle.size() == 0) {
			for (NewAction item : mNewPracticePlanDetail.getActions()) {//动作循环map取值
				hashMapCoverImage.put(item.getActionid(), item.getCoverImage());
				hashMapTitle.put(item.getActionid(), item.getTitle());

			}
		}
		// Without a control, mData is left empty and the adapter is not notified.
		if (mScheduleModulescontrol == null) {
			return;
		}
		CourseContentInfo headInfo = null;//头内容
		CourseContentInfo footInfo = null;//尾内容
		int headTimes=0;
		int footTimes=0;
		for (Map.Entry<Integer, CourseContentInfo> entry : mScheduleModulescontrol
				.getCourseContentInfoList().entrySet()) {
			int key = entry.getKey();
			CourseContentInfo item = entry.getValue();


			//屏蔽了界面不是必须展示的Action
			if (!item.isShowInOverview || BorgPracticeService.userActionLevelHashMap == null) {
				continue;
			}

			// The entry key is used as the action id in the user-level map and in both caches;
			// entries without a user action are skipped.
			NewUserAction userAction = BorgPracticeService.userActionLevelHashMap.get(key);
			if (userAction == null) {
				continue;
			}

			// Label is times/groups, with 0 groups shown as 1. For example, 3 times and 0 groups
			// give "3/1".
			item.setGroup(userAction.getTimes() + "/" + (userAction.getGroups() == 0?1:userAction.getGroups()));

			// A null practice time counts as 0 seconds; 125 seconds gives 2 min 5 sec.
			int times = (userAction.getPracticeTime() == null) ? 0 : userAction.getPracticeTime();
			int min = times / 60;
			int sec = times % 60;
			item.setMin(min);
			item.setSec(sec);
			Double carolie = userAction.getLosefat();

			item.setCarolie(carolie == null ? 0 : carolie);

			// In aerobic mode the row shows steps and no count. A keep action shows neither.
			// Otherwise the count is multiplied by times, so number 10 and times 3 give 30.
			if (mScheduleModulescontrol.isAerobic()) {
				// 有氧模式下，设置步数
				item.setSteps(userAction.getSteps());
				item.setNumber(0);

			} else {
				if (ExerciseUtil.isKeepAction(mScheduleModulescontrol.getScheduleModule())) {
					item.setSteps(0);
					item.setNumber(0);
				} else {
					item.setSteps(0);
					item.setNumber(item.getNumber() * userAction.getTimes());// 数字乘以次数呈现,这个数量真是此次的的训练量
				}

			}

			if (hashMapTitle != null && hashMapTitle.size() > 0) {
				String seq = hashMapTitle.get(key);
				if (seq != null) { // 如果标题存在
					item.setActionName(seq);
				}
			}
			if (hashMapCoverImage != null && hashMapCoverImage.size() > 0) {
				item.setActionImage(hashMapCoverImage.get(key));
			}

			if (item.isShowInOverview) {

				// The first head action creates the summary row with the resource name and that
				// action's image. Later head actions add to its time, calories and groups, and
				// minutes and seconds are recomputed from the total: 90 s plus 45 s gives 135 s,
				// which is 2 min 15 s.
				if (item != null && item.isHead) {
					if (headInfo == null) {
						headInfo = new CourseContentInfo();
						headInfo.setActionName(getString(R.string.evaluation_head));
						headInfo.setActionImage(item.getActionImage());
						headInfo.setTime(times);//time
						headInfo.setMin(item.getMin());
						headInfo.setSec(item.getSec());
						headInfo.setCarolie(item.getCarolie());
						headInfo.setGroups(userAction.getGroups());

					} else if (item != null) {
						headInfo.setTime(headInfo.getTime() + times);
						headInfo.setMin(headInfo.getTime() / 60);
						headInfo.setSec(headInfo.getTime() % 60);
						headInfo.setCarolie(headInfo.getCarolie() + item.getCarolie());
						headInfo.setGroups(headInfo.getGroups() +userAction.getGroups());
					}
					// Times are summed for the final label. Unlike single rows, groups are summed
					// as they are, so a 0 is not shown as 1.
					headTimes+=userAction.getTimes();

				} else if (item != null && item.isFoot) {
					if (footInfo == null) {
						footInfo = new CourseContentInfo();
						footInfo.setActionName(getString(R.string.evaluation_foot));
						footInfo.setActionImage(item.getActionImage());
						footInfo.setTime(times);
						footInfo.setMin(item.getMin());
						footInfo.setSec(item.getSec());
						footInfo.setCarolie(item.getCarolie());
						footInfo.setGroups(userAction.getGroups());

					} else if (item != null) {
						footInfo.setTime(footInfo.getTime() + times);
						footInfo.setMin(footInfo.getTime() / 60);
						footInfo.setSec(footInfo.getTime() % 60);
						footInfo.setCarolie(footInfo.getCarolie() + item.getCarolie());
						footInfo.setGroups(footInfo.getGroups() + userAction.getGroups());
					}
					footTimes+=userAction.getTimes();
				} else {
					// Rows that are neither head nor foot keep the iteration order of the
					// control's map.
					mData.add(item);
				}
			}

		}
		if (headInfo != null) {
			// For example, heads with times 2 and 3 and groups 1 and 2 give "5/3". The summary row
			// is put first.
			headInfo.setGroup(  headTimes+"/"+headInfo.getGroups());
			mData.add(0, headInfo);

		}
		if (footInfo != null) {
			// The foot summary gets the same label and goes after all other rows.
			footInfo.setGroup(  footTimes+"/"+footInfo.getGroups());
			mData.add(footInfo);

		}

		// mAdapter is null until initData has run.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
