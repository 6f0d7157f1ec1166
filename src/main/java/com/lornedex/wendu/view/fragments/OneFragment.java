/*
 * Hosts a two-page pager whose pages, a WenDuFragment and a ShiduFragment, are created once
 * together with the root view. The tabs and the pager drive each other: tapping a tab moves the
 * pager, and dragging the pager moves the tab indicator. Each page selection logs an analytics
 * event and asks AdRequester for an ad config. On success it loads a full-screen video ad through
 * the ad object made in onCreateView and shows it at once. refreshWeather forwards new readings to
 * both pages once the view exists.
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

public class OneFragment extends BaseFragment {
    /**
     * Kept across view re-creation, so onCreateView inflates and wires the pager only the first
     * time. refreshWeather also uses it to check whether the view exists.
     */
    private View rootview;

    /**
     * Tab labels. Their count sets the number of tabs made in initView and the page titles, so it
     * must match fragmentList's size and order.
     */
    private String[] titles = {"温度计", "湿度计"};
    /**
     * Filled once in onCreateView: index 0 is the WenDuFragment and index 1 the ShiduFragment,
     * which refreshWeather casts by position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Created in onCreateView before initView, so it exists before any page selection can reach
     * loadNewCha.
     */
    private TTAdNative mTTAdNative;

    private void initView() {
        TabLayout tab_layout =  rootview.findViewById(R.id.tab_layout);
        ViewPager viewPager = rootview.findViewById(R.id.viewPager);

        // Every tab gets the same custom layout, so the next loop can find its text1 view.
        for(int i=0;i<titles.length;i++) {
            tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.item_red_dot));
        }
        for (int i = 0; i < titles.length; i++) {
            TextView tabTextView = tab_layout.getTabAt(i).getCustomView().findViewById(R.id.text1);
            // Only the first tab starts in the selected style; the others keep the layout's
            // default until a listener restyles them.
            if(i==0) {
                tabTextView.setTextAppearance(mainActivity, R.style.tab_select_style);
            }
            tabTextView.setText(titles[i]);
        }

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs built in initView already have a custom view; this guard re-creates it for
                // any tab without one before restyling. Selecting a tab then smooth-scrolls the
                // pager, which in turn fires onPageSelected.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_red_dot);
                }
                //获取自定义控件的Text
                final TextView textView = tab.getCustomView().findViewById(R.id.text1);
                textView.setTextAppearance(mainActivity, R.style.tab_select_style);
                //设置ViewPager与Tab的联动
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_red_dot);
                }
                //获取自定义控件的Text
                final TextView textView = tab.getCustomView().findViewById(R.id.text1);
                textView.setTextAppearance(mainActivity, R.style.tab_normal_style);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator with the drag, so the strip follows a partial swipe and
                // not only the final page.
                tab_layout.setScrollPosition(position, positionOffset,true, true);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs in step after a swipe. When the change came from a tab tap, that
                // tab is already selected, so this lands in onTabReselected, which does nothing.
                tab_layout.getTabAt(position).select();
                // Logged, and followed by an ad request, on every page change, including changes
                // started by tapping a tab.
                MobclickAgent.onEvent(mainActivity, "wendu_01");
                new AdRequester().requestAdConfig("YOUR_AD_CONFIG_ID", new AdRequester.Callback() {
                    @Override
                    public void onResult(Boolean success, String codeId) {
                        // Runs the interface's default onResult first, then the handling below.
                        AdRequester.Callback.super.onResult(success, codeId);
                        // An empty code id falls back to a fixed one. The ad loads only when
                        // success is true.
                        if(TextUtils.isEmpty(codeId)) codeId = "YOUR_AD_CODE_ID";

                        if(success) {
                            loadNewCha(codeId);
                        }

                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter is set last, after both listeners are attached. It uses the activity's
        // fragment manager, so the two pages are held by the activity's manager.
        viewPager.setAdapter(new MyAdapter(mainActivity.getSupportFragmentManager()));

    }

    /**
     * Builds a vertical full-screen video slot for codeId and loads it. Load errors are only
     * logged.
     */
    private void loadNewCha(String codeId) {
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adslot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("AdError",message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
                // Shown straight from the load callback, which is why both cached callbacks below
                // are left empty.
                ttFullScreenVideoAd.showFullScreenVideoAd(mainActivity);

            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    public static OneFragment newInstance() {
        return new OneFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, ad object creation and page creation happen once per fragment instance. Later
        // calls return the same view, so the pages and listeners are not added twice.
        if(rootview==null) {
            rootview = inflater.inflate(R.layout.fragment_one, container, false);

            mTTAdNative = AdSdkManager.getAdManager().createAdNative(mainActivity);

            fragmentList.add(new WenDuFragment());
            fragmentList.add(new ShiduFragment());
            // initView must come after the list is filled, since the adapter reads fragmentList.
            initView();
        }
        return rootview;
    }

    public void refreshWeather(WeatherNow weatherNow) {
        // Skipped until onCreateView has run, because the pages do not exist before then. Each
        // page's own refreshWeather then applies the reading.
        if(rootview!=null){
            ((WenDuFragment)fragmentList.get(0)).refreshWeather(weatherNow);
            ((ShiduFragment)fragmentList.get(1)).refreshWeather(weatherNow);
        }
    }
    
    /**
     * Serves pages straight from fragmentList, so a page position equals its index in both
     * fragmentList and titles.
     */
    public class MyAdapter extends FragmentPagerAdapter {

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

}
