/*
 * Builds a two-page swipeable view whose tabs and pages stay in step in both directions, and
 * forwards current-weather updates to the two pages. The root view, page list and ad loader are
 * created once, on the first onCreateView, and reused afterwards. Every page change logs an
 * analytics event and asks for an ad configuration. When that request succeeds, a vertical
 * full-screen video ad is loaded and shown as soon as it arrives.
 */
package com.lornedex.wendu.view.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.android.material.tabs.TabLayout;
import com.lornedex.wendu.R;
import com.qweather.sdk.response.weather.WeatherNow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.ads2.AdSdkManager;

import app.common.AdRequester;

public class TwoFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so the layout, pages and listeners are built only once per
     * fragment instance.
     */
    private View rootview;
    /**
     * Filled in onCreateView before initView sets the adapter; refreshWeather casts index 0 and 1,
     * so the QiyaFragment-then-FengliFragment order must be kept.
     */
    private List<Fragment> fragmentList=new ArrayList<>();
    /**
     * Its length sets the number of tabs, and getPageTitle indexes it, so it must stay the same
     * size as fragmentList.
     */
    private String[] titles={"气压","风力"};
    /**
     * Created in onCreateView before any page change can happen; loadNewCha relies on it being
     * set.
     */
    private TTAdNative mTTAdNative;

    private void initView() {
        TabLayout tab_layout = rootview.findViewById(R.id.ttab_layout);
        ViewPager viewPager=rootview.findViewById(R.id.tviewPager);
        // All tabs are added first so the next loop can reach each custom view through getTabAt.
        for (int i = 0; i < titles.length; i++) {    //设置tab的个数
            TabLayout.Tab tab = tab_layout.newTab().setCustomView(R.layout.item_red_dot);
            tab_layout.addTab(tab);
        }
        for (int i = 0; i < titles.length; i++) {
            TextView tabTextView = tab_layout.getTabAt(i).getCustomView().findViewById(R.id.text1);
            // The selection listener is attached only further down, so the first tab's selected
            // style is applied here by hand.
            if (i == 0) { //第一个tab被选中
                tabTextView.setTextAppearance(mainActivity, R.style.tab_select_style);
            }
            tabTextView.setText(titles[i]);
        }
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Inflates the custom layout again if the tab has none, so the text lookup below
                // does not hit a null view.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_red_dot);
                }
                View customView = tab.getCustomView();
                TextView txt = customView.findViewById(R.id.text1);
                txt.setTextAppearance(mainActivity, R.style.tab_select_style);
                // Tapping a tab moves the pager; the resulting onPageSelected selects the same tab
                // again, which lands in the empty onTabReselected and stops there.
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_red_dot);
                }
                View customView = tab.getCustomView();
                TextView txt = customView.findViewById(R.id.text1);
                txt.setTextAppearance(mainActivity, R.style.tab_normal_style);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator with the finger while the page is being dragged.
                tab_layout.setScrollPosition(position, positionOffset, true, true);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab in step when the user swipes instead of tapping.
                tab_layout.getTabAt(position).select();//设置当前tab选中状态
                MobclickAgent.onEvent(mainActivity,"wendu_03");
                // Runs on every page change, including those started by a tab tap, so each switch
                // can show a new ad.
                new AdRequester().requestAdConfig("YOUR_AD_CONFIG_ID", new AdRequester.Callback(){
                    @Override
                    public void onResult(Boolean isSuccess, String codeId) {
                        AdRequester.Callback.super.onResult(isSuccess, codeId);
                        // An empty code id falls back to a fixed one; the ad is loaded only when
                        // isSuccess is true.
                        if(TextUtils.isEmpty(codeId)){
                            codeId="YOUR_AD_CODE_ID";
                        }
                        if(isSuccess){
                            loadNewCha(codeId);
                        }
                    }
                });
            }
        });
        // The adapter is set last, after both listeners are registered, and pages are managed by
        // the activity's fragment manager.
        viewPager.setAdapter(new MyAdapter(mainActivity.getSupportFragmentManager()));
    }

    /**
     * Serves pages straight from fragmentList and their titles from titles by position.
     */
    public class MyAdapter extends FragmentPagerAdapter{
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Passes no arguments; all setup happens in onCreateView.
     */
    public static TwoFragment newInstance() {
        return new TwoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached view is returned as is, so the pages are not added to
        // fragmentList a second time.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_two, container, false);
            mTTAdNative = AdSdkManager.getAdManager().createAdNative(mainActivity);
            fragmentList.add(new QiyaFragment());
            fragmentList.add(new FengliFragment());
            initView();

        }

        return rootview;
    }

    /**
     * Calls made before the first onCreateView do nothing, because the pages do not exist yet.
     */
    public void refreshWeather(WeatherNow now){
        if(rootview!=null){
            ((QiyaFragment)fragmentList.get(0)).refreshWeather(now);
            ((FengliFragment)fragmentList.get(1)).refreshWeather(now);
        }
    }
    /**
     * Builds a vertical full-screen video request for the given code id; load errors are only
     * logged.
     */
    private void loadNewCha(String codeId){
        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("AdError",message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // The ad is shown as soon as it loads, without waiting for either cache callback
                // below.
                ad.showFullScreenVideoAd(mainActivity);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

}
