/*
 * A full-screen popup that lets the user pick a city in three ways: tapping a hot-city tag,
 * drilling down a grid of cities by parent id, or using a GPS-located city. Each way ends by
 * handing a CityInfo to the OnCitySelectListener, when one is set, and then dismissing the popup.
 * onCreate builds the hot list and then calls initView. initView shows the top-level entries
 * (parentId 0) and refills them once a background thread has loaded the full list into
 * allCityList. Location runs through LocationHelper, whose callback saves the result to
 * preferences and to positionCity. Permission results come back through a listener registered on
 * the WeatherActivity.
 */
package com.lornedex.wendu.view.widget;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lornedex.wendu.MyApplication;
import com.lornedex.wendu.R;
import com.lornedex.wendu.view.activity.BaseActivity;
import com.lornedex.wendu.view.activity.WeatherActivity;
import com.lornedex.wendu.view.fragments.BaseFragment;
import com.lornedex.wendu.view.xpopup.PermissionTipPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.PrefsUtil;
import app.common.RegionCodeTable;

import app.popup.PopupDefaults;

import app.screen.ScreenMetrics;

import adapter.CityGridAdapter;

import adapter.FlowTagAdapter;

import model.City;
import model.CityInfo;

import app.location.LocationCallback;
import app.location.LocationHelper;

public class CitySelect extends FullScreenPopupView implements View.OnClickListener {
    /**
     * Fifteen fixed name/code pairs; the tag click handler indexes this list by tag position, so
     * its order must match the tags.
     */
    public List<CityInfo> hotCities;
    private FlowTagAdapter flowTagAdapter;
    private LocationHelper locationHelper;
    /**
     * The activity type is needed for runOnUiThread, the permission-result listener and
     * requestPermissions.
     */
    private WeatherActivity mContext;
    private TagFlowLayout tagFlowLayout;
    private CitySelect.OnCitySelectListener onCitySelectListener;
    private TextView current_city, tv_position_name, cp_search_box, cp_cancel_c;
    private CityGridAdapter cityGridAdapter;
    private AppCompatButton btn_back_pre;
    private AppCompatButton btn_back_pre_c;
    private LinearLayout ll_repeat_position;
    private NestedScrollView nestscroll;
    private GridView cityGridView;
    private FrameLayout select_city_wrap;
    /**
     * The list shown in the grid and the same object handed to CityGridAdapter; level changes
     * clear and refill it in place and then notify the adapter.
     */
    private List<City> citySelectList;
    private List<City> rootCitySelectList;
    /**
     * Starts empty, so the find methods return empty lists until readJsonFile replaces it.
     */
    private List<City> allCityList = new ArrayList<>();
    private PermissionTipPopup permissionTipPopup;

    /**
     * Null until a location succeeds; the position label only reports a non-null value.
     */
    private CityInfo positionCity;
    /**
     * Keys, views and positionCity are written only after getAdminArea returns, so a throw
     * there leaves nothing stored.
     */
    public LocationCallback gpsCallback = new LocationCallback() {
        @Override
        public void onLocationReceived(Location location) {
            try {
                String cityName = LocationHelper.getAdminArea(mContext, location.getLatitude(), location.getLongitude());
                PrefsUtil.putString(mContext, "currentlocationcode", location.getLongitude() + "," + location.getLatitude());
                PrefsUtil.putString(mContext, "currentlocationname", cityName);
                Log.d("gpsCallback", location + "");
                Log.d("gpsCallback", cityName + "");
                String code = location.getLongitude() + "," + location.getLatitude();
                tv_position_name.setText(cityName);
                positionCity = new CityInfo(cityName, code);

                ToastUtils.showLong("定位成功：" + cityName);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLong("定位失败！");
            }
        }

        @Override
        public void onError(String error) {
            Log.d("failCallBack", "" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
            // Any earlier located city in positionCity is kept, so tapping the label can still
            // report it.
            tv_position_name.setText("定位失败");

        }
    };

    public CitySelect(@NonNull WeatherActivity context) {
        super(context);
        this.mContext = context;
    }

    public CitySelect(@NonNull WeatherActivity context, CitySelect.OnCitySelectListener onCitySelectListener) {
        super(context);
        this.mContext = context;
        this.onCitySelectListener = onCitySelectListener;
    }

    /**
     * 获取parentId等于id的城市列表
     */
    private List<City> findChildCities(int id) {
        List<City> cityEntries = new ArrayList<>();
        if (allCityList != null && allCityList.size() > 0) {
            for (int i = 0; i < allCityList.size(); i++) {
                City item = allCityList.get(i);
                if (item.getParentId() == id) {
                    cityEntries.add(item);
                }
            }
        }
        return cityEntries;
    }

    /**
     * 获取id等于id的城市列表
     */
    private List<City> findCitiesById(int id) {
        List<City> cityEntries = new ArrayList<>();
        if (allCityList != null && allCityList.size() > 0) {
            for (int i = 0; i < allCityList.size(); i++) {
                City item = allCityList.get(i);
                if (item.getId() == id) {
                    cityEntries.add(item);
                }
            }
        }
        return cityEntries;
    }

    /**
     * The name and the resolved code become the CityInfo; the popup is dismissed even when no
     * listener is set.
     */
    private void handleFinalSelectedCity(City item) {
        if (onCitySelectListener != null) {
            CityInfo cityInfo = new CityInfo(item.getName(), item.getCode());
            onCitySelectListener.onCitySelected(cityInfo);
        }
        dismiss();
    }

    /**
     * Must run before onCreate builds FlowTagAdapter, which receives this list.
     */
    private void initData() {
        hotCities = new ArrayList<>();
        hotCities.add(new CityInfo("北京", "101010100"));
        hotCities.add(new CityInfo("上海", "101020100"));
        hotCities.add(new CityInfo("广州", "101280101"));
        hotCities.add(new CityInfo("深圳", "101280601"));
        hotCities.add(new CityInfo("杭州", "101210101"));
        hotCities.add(new CityInfo("重庆", "101040100"));
        hotCities.add(new CityInfo("武汉", "101200101"));
        hotCities.add(new CityInfo("天津", "101030100"));
        hotCities.add(new CityInfo("成都", "101270101"));
        hotCities.add(new CityInfo("南京", "101190101"));
        hotCities.add(new CityInfo("郑州", "101180101"));
        hotCities.add(new CityInfo("苏州", "101190401"));
        hotCities.add(new CityInfo("青岛", "101120201"));
        hotCities.add(new CityInfo("石家庄", "101090101"));
        hotCities.add(new CityInfo("西安", "101110101"));

    }

    private void initView() {
        nestscroll = findViewById(R.id.nestscroll);
        cp_search_box = findViewById(R.id.cp_search_box);
        cp_search_box.setOnClickListener(this);
        select_city_wrap = findViewById(R.id.select_city_wrap_c);
        cityGridView = findViewById(R.id.city_grid_view_c);
        current_city = findViewById(R.id.current_city);

        btn_back_pre_c = findViewById(R.id.btn_back_pre_c);
        btn_back_pre_c.setOnClickListener(this);

        cp_cancel_c = findViewById(R.id.cp_cancel_c);
        cp_cancel_c.setOnClickListener(this);

        ll_repeat_position = findViewById(R.id.ll_repeat_position);
        ll_repeat_position.setOnClickListener(this);

        // allCityList is normally still empty here, so the grid starts empty until the background
        // load refills it.
        citySelectList = findChildCities(0);
        cityGridAdapter = new CityGridAdapter(citySelectList, mContext);
        cityGridView.setAdapter(cityGridAdapter);

        select_city_wrap.setVisibility(GONE);
        //选择城市，有下级城市时进入下一级
        cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read before citySelectList is cleared below, because the clicked item comes from
                // that list.
                City item = citySelectList.get(position);
                List<City> cities = findChildCities(item.getId());
                // Only a top-level pick updates the header text.
                if (item.getParentId() == 0) {
                    current_city.setText(item.getName());
                }
                // The bar holding the back button appears as soon as the user leaves the top
                // level.
                select_city_wrap.setVisibility(View.VISIBLE);
                // An entry with children replaces the grid with them; a leaf is resolved to a code
                // and returned.
                if (cities != null && cities.size() > 0) {
                    citySelectList.clear();
                    citySelectList.addAll(cities);
                    cityGridAdapter.notifyDataSetChanged();
                } else {
                    //按id前6位查找城市编码
                    Map<String, ?> codeMap = RegionCodeTable.buildCodeMap();
                    // The key is the first six digits of the id, so id 11010500 looks up "110105".
                    // An id with fewer than six digits throws inside this listener. A missing key
                    // leaves the code null, and null is passed on.
                    String code = (String) codeMap.get(Integer.toString(item.getId()).substring(0, 6));
                    item.setCode(code);
                    handleFinalSelectedCity(item);
                }
            }
        });
        // The city list is fetched off the UI thread, and the adapter is refreshed back on the UI
        // thread through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                readJsonFile();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        citySelectList.clear();
                        citySelectList.addAll(findChildCities(0));
                        cityGridAdapter.notifyDataSetChanged();

                    }
                });
            }
        }).start();

        // One helper per popup, with its callback set before any getLocation call can happen.
        if (locationHelper == null) {
            locationHelper = new LocationHelper(mContext);
            locationHelper.setCallback(gpsCallback);
        }

        //判断是否展示过GPS弹窗
        boolean isShowPositionPopup = PrefsUtil.getBoolean(mContext, "isShowPositionPopup", false);
        // The first-run location prompt shows only while the preference flag is unset;
        // showPositionPopup sets the flag.
        if (!isShowPositionPopup) {
            showPositionPopup();
        }

        // Replaces whatever listener the activity held. Only the first grant result is checked,
        // because a single permission is requested with this code.
        mContext.setPermissionResultListener(new BaseActivity.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

                if (requestCode == BaseFragment.REQUEST_CODE_LOCATION) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        locationHelper.getLocation();
                    } else {
                        Log.i("GPS", "未授权定位权限");
                        ToastUtils.showLong("未授权定位权限");
                    }
                }
            }
        });
    }

    //读取城市列表
    private List<City> readJsonFile() {
        // Assigns the field that the find methods scan.
        allCityList = MyApplication.getInstance().getCities();
        return allCityList;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.city_select_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_pre_c:

                // Going back takes the parentId of the first shown entry, finds that parent, and
                // then shows the parent's siblings. For example, entries with parentId 5, where
                // city 5 has parentId 0, bring back the top level and hide the bar.
                if (citySelectList != null && citySelectList.size() > 0) {
                    List<City> parentCities = findCitiesById(citySelectList.get(0).getParentId());
                    if (parentCities != null && parentCities.size() > 0) {
                        List<City> cityEntries = findChildCities(parentCities.get(0).getParentId());
                        if (cityEntries.get(0).getParentId() == 0) {
                            select_city_wrap.setVisibility(View.GONE);
                        }
                        citySelectList.clear();
                        citySelectList.addAll(cityEntries);
                        cityGridAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty grid falls back to the top level.
                    List<City> cityEntries = findChildCities(0);
                    citySelectList.clear();
                    citySelectList.addAll(cityEntries);
                    cityGridAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_position_name:
                // Reports the located city only if one exists, but dismisses either way.
                if (onCitySelectListener != null && positionCity != null) {
                    onCitySelectListener.onCitySelected(positionCity);
                }
                dismiss();
                break;
            case R.id.ll_repeat_position:
                showPositionPopup();
                break;
            case R.id.cp_search_box:

                // Posted so the scroll runs after pending layout; it scrolls to the bottom of the
                // content.
                nestscroll.post(new Runnable() {
                    @Override
                    public void run() {
                        nestscroll.fullScroll(View.FOCUS_DOWN);
                    }
                });
                break;
            case R.id.cp_cancel_c:
                dismiss();
                break;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        tagFlowLayout = findViewById(R.id.id_flowlayout);

        // Looked up before initView because the location callback writes this label, and initView
        // can start locating.
        tv_position_name = findViewById(R.id.tv_position_name);
        tv_position_name.setOnClickListener(this);
        initData();
        initView();
        // Built after initView; onOpenClick checks it for null before showing it.
        permissionTipPopup = new PermissionTipPopup(mContext, "定位/地理位置权限：用于根据用户位置，获取当前城市的气温/温度");
        flowTagAdapter = new FlowTagAdapter(mContext, hotCities);
        tagFlowLayout.setAdapter(flowTagAdapter);

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                Toast.makeText(mContext, hotCities.get(position).getName(), Toast.LENGTH_SHORT).show();
                if (onCitySelectListener != null) {
                    onCitySelectListener.onCitySelected(new CityInfo(hotCities.get(position).getName(), hotCities.get(position).getCode()));
                }
                dismiss();
                // The selection and dismissal happen before returning false.
                return false;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each pick opens a new CitySelect, so the location updates end when this one is removed.
        if (locationHelper != null) {
            locationHelper.removeUpdates();
        }
    }

    public void showPositionPopup() {
        //保存标记，存储GPS弹窗已展示
        PrefsUtil.putBoolean(mContext, "isShowPositionPopup", true);
        PositionPopup popup = new PositionPopup(getContext());
        popup.setOnPositionClickListener(new PositionPopup.OnPositionClickListener() {
            @Override
            public void onOpenClick() {
                //checkSelfPermission  shouldShowRequestPermissionRationale  requestPermissions
                boolean locationPermissionGranted = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                // Without the permission, the tip popup is shown, and then either a toast or a
                // permission request follows; a granted request is handled by the listener set in
                // initView.
                if (!locationPermissionGranted) {
                    if (permissionTipPopup != null) {
                        new PopupDefaults.PopupBuilder(mContext)
                                .setPopupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                .setHasBlur(false)
                                .setMaxWidth(100)
                                .setShadowRadius(ScreenMetrics.getScreenWidth(mContext))
                                .attachInfo(permissionTipPopup)
                                .show();
                    }
                    // This returns true after an earlier denial; in that case the user is sent to
                    // settings by toast instead of being asked again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ToastUtils.showLong("权限授权失败请去，系统设置中设置");
                    } else {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BaseFragment.REQUEST_CODE_LOCATION);
                    }
                } else {
                    ToastUtils.showLong("授权定位权限onClickOpenBtn");
                    locationHelper.getLocation();
                }
            }

            @Override
            public void onCloseClick() {

            }
        });

        // When location is already granted, the prompt is skipped and locating starts at once.
        if (PermissionUtils.isGranted("LOCATION")) {
            locationHelper.getLocation();
        } else {
            new PopupDefaults.PopupBuilder(getContext())
                    .setDismissOnTouchOutside(Boolean.TRUE)
                    .attachInfo(popup)
                    .show();
        }
    }

    //城市选择
    public interface OnCitySelectListener {
        void onCitySelected(CityInfo cityInfo);
    }


}
