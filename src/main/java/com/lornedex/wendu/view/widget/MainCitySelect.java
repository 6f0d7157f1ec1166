/*
 * Full-screen popup that lets the user pick a city in three ways: by tapping a hot-city tag, by
 * drilling down a region grid by parent id until a leaf is reached, or by taking the located city
 * shown at the top. The grid and its adapter share one list, citySelectList, so every level change
 * clears and refills that list in place and then notifies the adapter. The full region list is
 * loaded on a background thread, and the top level is rebuilt on the UI thread once it arrives. A
 * LocationHelper callback fills positionCity and saves it to prefs. Each pick reports a CityInfo
 * to the listener and dismisses the popup.
 */
package com.lornedex.wendu.view.widget;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;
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
import com.lornedex.wendu.view.activity.MainActivity;
import com.lornedex.wendu.view.fragments.BaseFragment;
import com.lornedex.wendu.view.xpopup.PermissionTipPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.PrefsUtil;
import app.common.RegionCodeTable;

import app.location.LocationCallback;
import app.location.LocationHelper;

import app.popup.PopupDefaults;

import app.screen.ScreenMetrics;

import adapter.CityGridAdapter;
import adapter.FlowTagAdapter;

import model.City;
import model.CityInfo;

public class MainCitySelect extends FullScreenPopupView implements View.OnClickListener {

    private LinearLayout ll_repeat_position;
    private TextView tv_position_name, cp_search_box;
    private MainActivity mContext;
    private NestedScrollView nestscroll;
    /**
     * Filled by initData before the tag adapter is built; the tag adapter and the tag click
     * handler both index it by position, so its order is the tag order.
     */
    public List<CityInfo> hotCities;
    private GridView cityGridView;
    private CityGridAdapter cityGridAdapter;
    private PermissionTipPopup permissionTipPopup;
    private FlowTagAdapter flowTagAdapter;
    private TagFlowLayout tagFlowLayout;
    /**
     * The same list object handed to CityGridAdapter in initView; after that it is only cleared
     * and refilled, never reassigned, so the adapter keeps seeing the current level.
     */
    private List<City> citySelectList, rootCitySelectList;
    private FrameLayout select_city_wrap;
    private TextView current_city;
    private AppCompatButton btn_back_pre, btn_back_pre_c;
    private TextView cp_cancel_c;
    private LocationHelper locationHelper;
    /**
     * Name plus code of the located city; its code is a "longitude,latitude" string, not a region
     * code.
     */
    private CityInfo positionCity;
    /**
     * Flat list of every region, linked by parentId; until the background load replaces it, it is
     * empty and both lookups return empty lists.
     */
    private List<City> allCityList = new ArrayList<>();
    private OnCitySelectListener onCitySelectListener;

    public interface OnCitySelectListener {
        void onCitySelected(CityInfo city);
    }
    /**
     * Without a listener, picks are not reported and the popup only closes.
     */
    public MainCitySelect(@NonNull MainActivity context) {
        super(context);
        this.mContext = context;
    }

    public MainCitySelect(@NonNull MainActivity context, OnCitySelectListener onCitySelectListener) {
        super(context);
        this.mContext = context;
        this.onCitySelectListener = onCitySelectListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.city_select_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cp_cancel_c:
                this.dismiss();
                break;
            case R.id.ll_repeat_position:
                showPositionPopup();
                break;
            case R.id.cp_search_box:
                // Posted so the scroll runs after the view's pending work, moving the scroll view
                // to its bottom when the search box is tapped.
                nestscroll.post(new Runnable() {
                    @Override
                    public void run() {
                        nestscroll.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                });
                break;
            // Moves the grid up one level. For example, with the districts of city C listed, their
            // parentId is C's id; C's own parentId is province P, so the grid is refilled with P's
            // children, which are C and its siblings.
            case R.id.btn_back_pre_c:
                List<City> cities = null;
                if (citySelectList != null && citySelectList.size() > 0) {
                    cities = findCitiesById(citySelectList.get(0).getParentId());
                    // There is no record with the current parentId when the grid already shows the
                    // top level (parentId 0), so nothing changes.
                    if (cities == null || cities.size() <= 0) {
                        return;
                    }
                    cities = findChildCities(cities.get(0).getParentId());
                    // Entries with parentId 0 mean the grid is back at the top level, so the
                    // header showing the chosen top-level name is hidden again.
                    if (cities.get(0).getParentId() == 0) {
                        select_city_wrap.setVisibility(GONE);
                    }
                } else {
                    // An empty grid, which happens before the region data arrives, falls back to
                    // reloading the top level.
                    cities = findChildCities(0);
                }
                citySelectList.clear();
                citySelectList.addAll(cities);
                cityGridAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_position_name:
                // positionCity stays null until a location is received or restored from prefs.
                // The popup closes either way.
                if (onCitySelectListener != null && positionCity != null) {
                    onCitySelectListener.onCitySelected(positionCity);
                }
                dismiss();
                break;

            default:break;

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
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
        tagFlowLayout = findViewById(R.id.id_flowlayout);
        ll_repeat_position = findViewById(R.id.ll_repeat_position);
        ll_repeat_position.setOnClickListener(this);
        tv_position_name = findViewById(R.id.tv_position_name);
        tv_position_name.setOnClickListener(this);

        initData();
        initView();

        permissionTipPopup = new PermissionTipPopup(mContext, "定位/地理位置权限：用于根据用户位置，获取当前城市的气温/温度");
        flowTagAdapter = new FlowTagAdapter(mContext, hotCities);
        tagFlowLayout.setAdapter(flowTagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Toast.makeText(mContext, hotCities.get(position).getName(), Toast.LENGTH_SHORT).show();

                if (onCitySelectListener != null) {
                    // A hot-city tag reports the name and code stored for that index in hotCities.
                    onCitySelectListener.onCitySelected(new CityInfo(hotCities.get(position).getName(), hotCities.get(position).getCode()));
                }
                //关闭弹出窗
                dismiss();
                return false;
            }
        });

    }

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
        // Usually empty at this point, because allCityList is filled later by the background load.
        citySelectList = findChildCities(0);
        cityGridAdapter = new CityGridAdapter(citySelectList, mContext);
        cityGridView.setAdapter(cityGridAdapter);
        select_city_wrap.setVisibility(GONE);
        cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap descends into the tapped city's children if it has any. Otherwise it is a
                // leaf: its code is looked up in RegionCodeTable by the first six digits of its id
                // (for example, id 11010203 gives the key "110102"), and the city is reported.
                City city = citySelectList.get(position);
                List<City> cities = findChildCities(city.getId());
                // Only a top-level tap sets the header name; a deeper tap keeps the name chosen at
                // the top.
                if (city.getParentId() == 0) {
                    current_city.setText(city.getName());
                }
                select_city_wrap.setVisibility(VISIBLE);
                if (cities != null && cities.size() > 0) {
                    citySelectList.clear();
                    citySelectList.addAll(cities);
                    cityGridAdapter.notifyDataSetChanged();
                } else {
                    city.setCode((String) RegionCodeTable.buildCodeMap().get(Integer.toString(city.getId()).substring(0, 6)));
                    handleFinalSelectedCity(city);
                }
            }
        });
        // Loads the region list off the main thread, then rebuilds the top level on the UI thread,
        // because the adapter's list may only be changed there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                readJsonFile();
                mContext.runOnUiThread(new Runnable() {//切换到主线程更新数据
                    @Override
                    public void run() {
                        citySelectList.clear();
                        citySelectList.addAll(findChildCities(0));
                        cityGridAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();

        // gpsCallback is a field initializer, so it is already set before this body runs.
        if (locationHelper == null) {
            locationHelper = new LocationHelper(mContext);//初始化定位
            locationHelper.setCallback(gpsCallback);
        }

        //定位信息
        if (!PrefsUtil.getBoolean(mContext, "isShowPositionPopup", false)) {
            //使用pop
            showPositionPopup();
        } else {
            // Later opens skip the prompt and restore the last located name and code, which
            // gpsCallback saved; both must be non-empty, or the label and positionCity stay unset.
            String gpsname = PrefsUtil.getString(mContext, "gpsname", "");
            String gpscode = PrefsUtil.getString(mContext, "gpscode", "");
            if (!TextUtils.isEmpty(gpsname) && !TextUtils.isEmpty(gpscode)) {
                tv_position_name.setText(gpsname);
                positionCity = new CityInfo(gpsname, gpscode);
            }
        }
        // Forwards the activity's permission results here. Only REQUEST_CODE_LOCATION is handled,
        // and location starts only when the first result is a grant.
        mContext.setPermissionResultListener(new BaseActivity.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                if(requestCode == BaseFragment.REQUEST_CODE_LOCATION) {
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

    /**
     * Reads no file: it takes the list held by the application instance and stores it in
     * allCityList.
     */
    private List<City> readJsonFile() {
        allCityList = MyApplication.getInstance().getCities();
        return allCityList;
    }

    /**
     * Linear scan over allCityList that keeps the original order; it returns a new list, empty
     * rather than null when nothing matches or the data isn't loaded.
     */
    private List<City> findChildCities(int parentId) {
        List<City> cities = new ArrayList<>();
        if (allCityList != null && allCityList.size() > 0) {
            for (int i = 0; i < allCityList.size(); i++) {
                City city = allCityList.get(i);
                if (city.getParentId() == parentId) {
                    cities.add(city);
                }
            }
        }

        return cities;
    }

    /**
     * Same scan, matched on id instead of parentId; a list is returned, so duplicate ids all come
     * back.
     */
    private List<City> findCitiesById(int id) {
        List<City> cities = new ArrayList<>();
        if (allCityList != null && allCityList.size() > 0) {
            for (int i = 0; i < allCityList.size(); i++) {
                City city = allCityList.get(i);
                if (city.getId() == id) {
                    cities.add(city);
                }
            }
        }

        return cities;
    }

    /**
     * 最终选择的城市
     */

    private void handleFinalSelectedCity(City city) {
        if (onCitySelectListener != null) {
            onCitySelectListener.onCitySelected(new CityInfo(city.getName(), city.getCode()));
        }
        dismiss();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each pick opens a new MainCitySelect, so the location updates end when this one is
        // removed.
        if (locationHelper != null) {
            locationHelper.removeUpdates();
        }
    }

    /**
     * Sets the flag first, so initView never prompts again automatically; the location row calls
     * this method again on demand.
     */
    public void showPositionPopup() {
        PrefsUtil.putBoolean(mContext, "isShowPositionPopup", true);
        PositionPopup popup = new PositionPopup(getContext());
        popup.setOnPositionClickListener(new PositionPopup.OnPositionClickListener() {
            @Override
            public void onOpenClick() {
                // If permission is not granted, the tip popup explains why. If Android says a
                // rationale should be shown, only a toast appears; otherwise a request is made
                // whose result reaches the listener registered in initView. PositionPopup
                // dismisses itself after this returns.
                int permissionState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    if(permissionTipPopup != null) {
                        new PopupDefaults.PopupBuilder(mContext)
                                .setPopupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                .setHasBlur(false)
                                .setMaxWidth(100)
                                .setShadowRadius(ScreenMetrics.getScreenWidth(mContext))
                                .attachInfo(permissionTipPopup)
                                .show();
                    }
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
            public void onCloseClick() {}

        });
        // When the check passes, location starts at once and the prompt popup is never shown.
        if(PermissionUtils.isGranted("LOCATION")) {
            locationHelper.getLocation();
        } else {
            new PopupDefaults.PopupBuilder(getContext())
                    .setDismissOnTouchOutside(Boolean.TRUE)
                    .attachInfo(popup)
                    .show();
        }
    }

    public LocationCallback gpsCallback = new LocationCallback() {
        @Override
        public void onLocationReceived(Location location) {//定位回调
            try {
                // Resolving the coordinates to an area name comes first, so if it throws, nothing
                // is saved and positionCity keeps its old value.
                String addressName = LocationHelper.getAdminArea(mContext, location.getLatitude(), location.getLongitude());
                PrefsUtil.putString(mContext, "currentlocationcode", location.getLongitude() + "," + location.getLatitude());
                PrefsUtil.putString(mContext, "currentlocationname", addressName);

                // gpsname and gpscode are the keys that initView restores on later opens. The code
                // is "longitude,latitude", for example 116.4 and 39.9 give "116.4,39.9".
                PrefsUtil.putString(mContext, "gpscode", location.getLongitude() + "," + location.getLatitude());
                PrefsUtil.putString(mContext, "gpsname", addressName);
                Log.d("gpsCallback", "" + location);
                Log.d("gpsCallback", "" + addressName);
                String cityCode = location.getLongitude() + "," + location.getLatitude();

                tv_position_name.setText(addressName);
                positionCity = new CityInfo(addressName, cityCode);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLong("定位失败！");
            }
        }

        @Override
        public void onError(String error) {
            Log.d("failCallBack", "" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
            tv_position_name.setText("定位失败");
        }
    };

}
