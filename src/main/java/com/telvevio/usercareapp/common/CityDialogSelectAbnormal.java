/*
 * Dialog with three cascading wheels for province, city and area, filled from a JSON tree under
 * "dictionaries" in which each node has an id, a name and an optional child array "c". The
 * constructor parses the tree into arrays and maps and records the indices of the area whose id
 * equals tag. onCreate builds the wheels and cascades province to city to area. Each wheel change
 * refreshes the current names and ids, and confirming passes the current area id and the joined
 * name to the callback given to display.
 */
package com.telvevio.usercareapp.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.telvevio.uilibrary.wheel.OnWheelChangedListener;
import com.telvevio.uilibrary.wheel.WheelView;
import com.telvevio.uilibrary.wheel.adapters.ArrayWheelAdapter;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDialogSelectAbnormal extends AlertDialog implements View.OnClickListener,
		OnWheelChangedListener {
	private Context mContext;
	private WheelView mProvince;
	private WheelView mCity;
	private WheelView mArea;
	/**
	 * Area id to preselect; an empty tag matches no area as long as area ids are non-empty.
	 */
	private String tag = "";
	/**
	 * Stay 0 unless an area id matches tag, so the wheels then open on the first entries.
	 */
	private int iProvince = 0;
	private int iCity = 0;
	private int iArea = 0;

	private View mConfirmView;
	private View mCancelView;

	/**
	 * 所有省市区县的数据
	 */
	private JSONObject jsonObj;
	/**
	 * Province names and ids are parallel arrays indexed by the province wheel position.
	 */
	private String[] mProvinceDatas;
	private String[] mProvinceIdDatas;
	/**
	 * key - 省 value - 市
	 */
	private final Map<String, String[]> mCitisDatasMap = new HashMap<>();
	/**
	 * City names are keyed by province name, city ids by province id; both arrays share the city
	 * wheel's index.
	 */
	private final Map<String, String[]> mCitisDatasIdMap = new HashMap<>();
	/**
	 * key - 市 values - 区
	 */
	private final Map<String, String[]> mAreaDatasMap = new HashMap<>();
	private final Map<String, String[]> mAreaDatasIdMap = new HashMap<>();

	/**
	 * 当前省的名称
	 */
	private String mCurrentProviceName;
	private String mCurrentProviceId;

	/**
	 * 当前市的名称
	 */
	private String mCurrentCityName;
	private String mCurrentCityId;

	/**
	 * 当前区的名称
	 */
	private String mCurrentAreaName = "";
	/**
	 * Empty defaults keep the confirm concatenation from adding the text "null" before any area is
	 * chosen.
	 */
	private String mCurrentAreaId = "";
	/**
	 * Parses nothing, so onCreate would find no province data; the dialog needs the four-argument
	 * constructor.
	 */
	public CityDialogSelectAbnormal(Context context) {
		super(context);
	}
	public CityDialogSelectAbnormal(Context context, JSONObject jsonObj, String tag, int themeResId) {
		super(context, themeResId);
		this.mContext = context;
		this.jsonObj = jsonObj;
		this.tag = tag;
		initData();
	}

	/**
	 * <p>
	 * Title: initData
	 * </p>
	 * <p>
	 * Description:解析所有的省市区数据
	 * </p>
	 *
	 */
	private void initData() {
		try {
			// A missing "dictionaries" array or a missing id or name throws JSONException, which
			// ends parsing at that point and leaves the rest of the arrays null.
			JSONArray jsonArray = jsonObj.getJSONArray("dictionaries");
			mProvinceDatas = new String[jsonArray.length()];
			mProvinceIdDatas = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				// Shadows the field of the same name; the field itself is cleared once parsing
				// ends.
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				String provinceId = jsonObj.getString("id");
				String provinceName = jsonObj.getString("name");
				mProvinceDatas[i] = provinceName;
				mProvinceIdDatas[i] = provinceId;
				JSONArray jsonCities;
				try {
					jsonCities = jsonObj.getJSONArray("c");
				} catch (Exception e1) {
					// A province without "c" gets no entries in either city map, which later sends
					// updateAreas down its fallback path.
					continue;
				}
				String[] mCitiesDatas = new String[jsonCities.length()];
				String[] mCityIdsDatas = new String[jsonCities.length()];
				for (int j = 0; j < jsonCities.length(); j++) {
					JSONObject jsonCityObj = jsonCities.getJSONObject(j);
					String cityId = jsonCityObj.getString("id");
					String cityName = jsonCityObj.getString("name");
					mCitiesDatas[j] = cityName;
					mCityIdsDatas[j] = cityId;
					JSONArray jsonAreas;
					try {
						jsonAreas = jsonCityObj.getJSONArray("c");
					} catch (Exception e) {
						// A city without "c" keeps its name and id but gets no area arrays.
						continue;
					}
					String[] mAreasDatas = new String[jsonAreas.length()];// 当前市的所有区
					String[] mAreasIdDatas = new String[jsonAreas.length()];// 当前市的所有区
					for (int k = 0; k < jsonAreas.length(); k++) {
						String areaId = jsonAreas.getJSONObject(k).getString(
								"id");
						String areaName = jsonAreas.getJSONObject(k).getString(
								"name");

						// When several areas share the tag id, the last one parsed sets the
						// preselected indices.
						if (areaId.equals(tag)) {
							iProvince = i;
							iCity = j;
							iArea = k;
						}
						mAreasDatas[k] = areaName;
						mAreasIdDatas[k] = areaId;
					}
					// Both area maps are keyed by city id.
					mAreaDatasMap.put(cityId, mAreasDatas);
					mAreaDatasIdMap.put(cityId, mAreasIdDatas);
				}
				mCitisDatasMap.put(provinceName, mCitiesDatas);
				mCitisDatasIdMap.put(provinceId, mCityIdsDatas);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Drops the JSON reference; only the parsed arrays and maps are kept.
		jsonObj = null;
	}

	/**
	 * <p>
	 * Title: updateAreas
	 * </p>
	 * <p>
	 * Description:根据当前的市，更新区wheelview信息
	 * </p>
	 */
	private void updateAreas() {
		int pCurrent = mCity.getCurrentItem();
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		// With no cities for the province, the city id falls back to the province id. Example: a
		// province with no "c" gives city name "", no areas, and so area id equal to the province
		// id, making the province the selected result.
		mCurrentCityName = cities == null ? "" : cities[pCurrent];
		mCurrentCityId = cities == null ? mCurrentProviceId : mCitisDatasIdMap.get(mCurrentProviceId)[pCurrent];

		String[] areas = mAreaDatasMap.get(mCurrentCityId);

		// A one-item placeholder keeps the wheel from being given a null array.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mArea.setViewAdapter(new ArrayWheelAdapter<>(mContext, areas));
		mArea.setCurrentItem(0);
		// Covers both a city with no areas and an empty "c" array; in either case the selection
		// resolves to the city id with an empty area name.
		if(mAreaDatasMap.get(mCurrentCityId) == null || areas.length==0){
			mCurrentAreaName = "";
			mCurrentAreaId = mCurrentCityId;
		}else{
			pCurrent = mArea.getCurrentItem();
			mCurrentAreaName = mAreaDatasMap.get(mCurrentCityId)[pCurrent];
			mCurrentAreaId = mAreaDatasIdMap.get(mCurrentCityId)[pCurrent];
		}

	}

	/**
	 * <p>
	 * Title: updateCities
	 * </p>
	 * <p>
	 * Description:根据当前的省，更新市wheelview信息
	 * </p>
	 */
	private void updateCities() {
		int pCurrent = mProvince.getCurrentItem();
		// Province name and id must be set here first, since updateAreas looks up cities by them.
		mCurrentProviceName = mProvinceDatas[pCurrent];
		mCurrentProviceId = mProvinceIdDatas[pCurrent];

		String[] cities = mCitisDatasMap.get(mCurrentProviceName);

		// Same placeholder as for areas: the wheel shows one empty row, and updateAreas takes its
		// no-cities path from the map lookup, not from this array.
		if (cities == null) {
			cities = new String[] { "" };
		}
		mCity.setViewAdapter(new ArrayWheelAdapter<>(mContext, cities));
		mCity.setCurrentItem(0);
		updateAreas();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_select_menu);
		initView();
		initListener();
		mProvince.setVisibleItems(5);
		mCity.setVisibleItems(5);
		mArea.setVisibleItems(5);

		mProvince.setViewAdapter(new ArrayWheelAdapter<>(mContext, mProvinceDatas));

		updateCities();
		updateAreas();

		// The wheels are moved to the indices found for tag only after the cascade above has
		// filled the city and area adapters.
		mProvince.setCurrentItem(iProvince);
		mCity.setCurrentItem(iCity);
		mArea.setCurrentItem(iArea);
	}

	public void display(ChooseResidentCallback cb) {

		// show runs onCreate on first display, so the window and wheels exist before gravity is
		// set. The callback is assigned only here, so the dialog must be opened through display
		// for confirm to have a callback.
		this.show();
		if(getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
		this.callback = cb;
	}

	private ChooseResidentCallback callback;

	public interface ChooseResidentCallback {
		void onResidentSelect(String key, String value);
	}

	private void initView() {
		mConfirmView = findViewById(R.id.chose_business_dialog_confirm_id);
		mCancelView = findViewById(R.id.chose_business_dialog_cancel_id);
		mProvince = (WheelView) findViewById(R.id.id_province);
		mCity = (WheelView) findViewById(R.id.id_city);
		mArea = (WheelView) findViewById(R.id.id_area);
	}

	private void initListener() {
		mConfirmView.setOnClickListener(this);
		mCancelView.setOnClickListener(this);
		mProvince.addChangingListener(this);
		mCity.addChangingListener(this);
		mArea.addChangingListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!StaticMethod.enableClick()) return;
		switch (v.getId()) {
		case R.id.chose_business_dialog_cancel_id:
			dismiss();
			break;
		case R.id.chose_business_dialog_confirm_id:
			// Dismissing first closes the dialog even if the callback throws.
			dismiss();
            // Names are joined without separators and then stripped of spaces; for a province with
            // no cities this yields the province name alone.
            String town = mCurrentProviceName +mCurrentCityName + mCurrentAreaName;
			callback.onResidentSelect(mCurrentAreaId, town.replace(" ",""));
			break;

		default:
			break;
		}

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Wheels are told apart by identity; a province change also refreshes the areas through
		// updateCities.
		if (wheel == mProvince) {
			updateCities();
		} else if (wheel == mCity) {
			updateAreas();
		} else if (wheel == mArea && mAreaDatasMap.get(mCurrentCityId) != null) {
			// newValue indexes directly into the arrays of the currently selected city; a city
			// without areas keeps the values updateAreas set.
			mCurrentAreaName = mAreaDatasMap.get(mCurrentCityId)[newValue];
			mCurrentAreaId = mAreaDatasIdMap.get(mCurrentCityId)[newValue];
		}
	}
}
