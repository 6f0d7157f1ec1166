/*
 * Runs a dice roller. The user picks one to five dice and taps go. After the delay given to
 * DelayedTask, each die is added at the bottom centre with a random face and animated, spinning,
 * toward a random point that does not overlap the others. createPoint fills the shared point list
 * and startGo reads index j - 1 from it for each die, so the points must be built first with the
 * same count. Picking a background from the theme list logs the choice, may show a reward video,
 * and applies the theme through a THEME_CHANGE message to handler.
 */
package com.lornedex.wendu.view.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lornedex.wendu.R;
import com.lornedex.wendu.view.activity.SettingActivity;
import com.lornedex.wendu.view.xpopup.ThemeListPopup;
import com.lornedex.wendu.view.xpopup.ThemeTipPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.ads2.AdSdkManager;
import app.common.AdRequester;
import app.common.DimensionUtils;
import app.common.PrefsUtil;
import app.common.DelayedTask;

import app.popup.PopupDefaults;

import app.loading.LoadingDialog;

public class FourFragment extends BaseFragment implements View.OnClickListener{
    private TTAdNative mTTAdNative;
    /**
     * Number of dice rolled and shown. The minus and plus buttons keep it between 1 and 5.
     */
    public int currentNumber=5;
    private Button btn_go;

    /**
     * Screen position of the logo, read in initView. It is the start offset of each die's move and
     * the centre of the random spread in createPoint.
     */
    public int x ;
    public int y ;
    /**
     * Die size in pixels (60 dp). overlapsExistingPoint uses sizeWidth as the minimum gap between
     * points.
     */
    public int sizeWidth ;
    public int sizeHeight ;
    private MediaPlayer mMediaPlayer;
    private View rootview;
    private TextView shaizi_text;
    private Button btn_shengyin;
    private Button them_btn;
    private Button jian_shaizi;
    private Button jia_shaizi;
    private FrameLayout fl_main;
    private FrameLayout fl_shaizi_wrap;
    private int screenWidth;
    private int screenHeight;
    /**
     * Target points for the current roll. createPoint rebuilds it, and startGo reads it by die
     * index.
     */
    private List<Point> list;
    /**
     * Roll counter for the one-time theme tip, checked in the UPDATE_SHAIZI handler.
     */
    public int clickNum=0;
    private ThemeListPopup themeListPopup;


    /**
     * Drawable resource id of the chosen background. The theme list sets it and changeTheme
     * applies it.
     */
    private int CURRENT_THEME;
    private LoadingDialog dialog;
    private  boolean isSoundOn=true;


    /**
     * Message codes: UPDATE_SHAIZI goes to the roll handler built in initView, THEME_CHANGE to
     * handler.
     */
    private int UPDATE_SHAIZI=0;
    private int INIT_VIEW=1;
    private Handler handler;
    private final int THEME_CHANGE=2;

    private void initData() {

    }

    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size bounds the random spread of the dice in createPoint.
        getActivity().getWindowManager() .getDefaultDisplay().getMetrics(dm);
        screenWidth  = dm.widthPixels;
        screenHeight = dm.heightPixels;
        ImageView logo=rootview.findViewById(R.id.logo1);
        fl_shaizi_wrap=rootview.findViewById(R.id.fl_shaizi_wrap);
        fl_main=rootview.findViewById(R.id.fl_main);
        btn_shengyin=rootview.findViewById(R.id.btn_shengyin);
        them_btn=rootview.findViewById(R.id.them_btn);
        jian_shaizi=rootview.findViewById(R.id.jian_shaizi);
        jia_shaizi=rootview.findViewById(R.id.jia_shaizi);
        shaizi_text=rootview.findViewById(R.id.shaizi_text);
        rootview.findViewById(R.id.tv_shezhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mainActivity,SettingActivity.class));
            }
        });

        shaizi_text.setText(currentNumber+"个骰子");
        btn_go=rootview.findViewById(R.id.btn_go);
        list=new ArrayList<>();

        sizeWidth= DimensionUtils.dp2px(getActivity(),60);
        sizeHeight=DimensionUtils.dp2px(getActivity(),60);
        //初始化MediaPlayer
        mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.shaiziv);
        int[] logoPosition = new int[2];
        // The logo's screen position becomes the offset the dice start from.
        logo.getLocationOnScreen(logoPosition);
        x = logoPosition[0];
        y = logoPosition[1];

        shaizi_text.setTextColor(Color.WHITE);
        btn_shengyin.setBackgroundResource(isSoundOn?R.mipmap.shengyin_open:R.mipmap.shengyin_close);

        jian_shaizi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count cannot go below 1. Stepping down from 4 to 3 loads a full-screen video
                // ad.
                if(currentNumber>1){
                    currentNumber=currentNumber-1;
                }else{
                    currentNumber=1;
                }
                if(currentNumber==3){
                    loadNewCha("AD_CODE_ID_PLACEHOLDER");
                }

                shaizi_text.setText(currentNumber+"个骰子");
            }
        });
        jia_shaizi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count cannot go above 5. Stepping up from 2 to 3 also loads the full-screen
                // video ad.
                if(currentNumber<5){
                    currentNumber=currentNumber+1;
                }else{
                    currentNumber=5;
                }
                if(currentNumber==3){
                    loadNewCha("AD_CODE_ID_PLACEHOLDER");
                }


                shaizi_text.setText(currentNumber+"个骰子");
            }
        });
        themeListPopup = new ThemeListPopup(getContext(), new ThemeListPopup.ThemeSelectListener() {
            @Override
            public void onThemeSelected(int themeResId, String themeName) {
                // The chosen theme is stored first, then logged with its name as an analytics
                // event. createVideo then decides when changeTheme runs.
                CURRENT_THEME = themeResId;
                Map<String,Object> map = new HashMap<>();
                map.put("current_Theme", themeName); // 传入参数
                MobclickAgent.onEventObject(getActivity(), "ysz_01", map);
                createVideo();
            }
        });
        them_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopupDefaults.PopupBuilder(getContext())
                        .setPopupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .setDarkTheme(true)
                        .attachInfo(themeListPopup)
                        .show();
            }
        });
        // Does the drawing for a roll on the thread that created it. Only UPDATE_SHAIZI messages
        // act.
        Handler updateHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if(msg.what==UPDATE_SHAIZI){
                    // Points must exist before the loop below calls startGo, which indexes list by
                    // die.
                    createPoint(currentNumber);
                    if(mMediaPlayer!=null&&isSoundOn){
                        // A player that is still playing is released and a fresh one created, so a
                        // quick second roll plays the sound from the start.
                        if(mMediaPlayer.isPlaying()){
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                            mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.shaiziv);
                        }
                        mMediaPlayer.start();
                    }


                    // The previous roll's dice are removed, so only currentNumber dice are ever
                    // shown.
                    fl_shaizi_wrap.removeAllViews();
                    for(int j=1;j<=currentNumber;j++){
                        ImageView  shaizi_item=new ImageView(getActivity());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.height=DimensionUtils.dp2px(getActivity(),60);
                        layoutParams.width=DimensionUtils.dp2px(getActivity(),60);
                        layoutParams.bottomMargin=DimensionUtils.dp2px(getActivity(),100);
                        layoutParams.gravity=Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        shaizi_item.setLayoutParams(layoutParams);
                        fl_shaizi_wrap.addView(shaizi_item);
                        startGo(shaizi_item,j-1);
                    }

                    boolean isShowTip=PrefsUtil.getBoolean(getContext(),"isShowThemeTips",true);
                    // Trace with the tip still enabled: rolls 1 and 2 raise clickNum to 1 and 2.
                    // Roll 3 finds 2, shows the tip, resets to 0 and then increments to 1. The
                    // stored flag is then false, so the tip never shows again.
                    if(clickNum==2&&isShowTip){
                        new PopupDefaults.PopupBuilder(getContext())
                                .setAutoDismiss(false)
                                .attachInfo(new ThemeTipPopup(getContext(), new ThemeTipPopup.TipConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        new PopupDefaults.PopupBuilder(getContext())
                                                .setPopupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                                .setDarkTheme(true)
                                                .attachInfo(themeListPopup)
                                                .show();
                                    }
                                }))
                                .show();
                        clickNum=0;
                        PrefsUtil.putBoolean(getContext(),"isShowThemeTips",false);
                    }
                    clickNum++;
                }
                return false;
            }
        });
        // One task is shared by every tap on go. It hands the roll to updateHandler as a message
        // instead of touching views itself.
        DelayedTask delayedTask=DelayedTask.create(new Runnable() {
            @Override
            public void run() {
                Message msg=new Message();
                msg.what=UPDATE_SHAIZI;
                updateHandler.sendMessage(msg);
            }
        },300);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delayedTask.schedule();
            }
        });
        btn_shengyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSoundOn=!isSoundOn;
                btn_shengyin.setBackgroundResource(isSoundOn?R.mipmap.shengyin_open:R.mipmap.shengyin_close);
            }
        });



        // Each control gets the shrink-on-press feedback. Click listeners still fire because the
        // touch listener does not consume the event.
        viewTouchListener(btn_go);
        viewTouchListener(btn_shengyin);
        viewTouchListener(them_btn);
        viewTouchListener(jian_shaizi);
        viewTouchListener(jia_shaizi);
    }

    /**
     * Loads a full-screen video ad for the given slot id and shows it over mainActivity as soon as
     * it loads. A load error is only logged.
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
                // Shown straight from the load callback, without waiting for the cached callbacks,
                // which do nothing here.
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

    public static FourFragment newInstance() {
        FourFragment fragment = new FourFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PopupDefaults.setBgColor(Color.BLACK);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs only on the first inflation, so listeners, the player and the point list
        // are set up once. The ad loader and handler below are rebuilt on every call.
        if(rootview==null){
            rootview=inflater.inflate(R.layout.fragment_four,container,false);
            initView();
        }
        mTTAdNative = AdSdkManager.getAdManager().createAdNative(getActivity());
        // Receives THEME_CHANGE from the ad callbacks and applies the theme through changeTheme.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if(msg.what==THEME_CHANGE){
                    changeTheme();
                }
                return false;
            }
        });
        initData();

        return rootview;
    }
    //自定义图片动画
    public void startGo(ImageView view,int index){
        // Picks a face with nextInt(6) + 1, which is 1 to 6, then plays a one-second spin and
        // move. Both keep their end state after finishing.
        Random random = new Random();
        Point p=list.get(index);
        int currentRandomNumber=random.nextInt(6)+1;
        view.setImageResource(getPointImage(currentRandomNumber));
        Animation rotateAnimation = new RotateAnimation(
                0, 360,//设置旋转的开始角度和结束角度
                Animation.RELATIVE_TO_SELF, 0.5f,//旋转中心X坐标
                Animation.RELATIVE_TO_SELF, 0.5f);//旋转中心Y坐标
        rotateAnimation.setInterpolator(new DecelerateInterpolator());//插值器
        rotateAnimation.setDuration(1000);//设置动画持续的时间
        rotateAnimation.setRepeatCount(0);//设置重复的次数
        rotateAnimation.setFillAfter(true);//动画结束后保持结束的状态
        rotateAnimation.setStartOffset(0);//延迟开始的时间
        //定义平移效果
        Animation translateAnimation = new TranslateAnimation(x,p.x,y,p.y);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setInterpolator( new DecelerateInterpolator());
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatMode(Animation.REVERSE);

        //定义动画集
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);

        // Clears any earlier animation so the new set starts from its beginning.
        view.clearAnimation();//清除动画
        //setFillAfter(true)和cancel 仅仅只是在动画执行后显示效果，但是虚拟的点击位置坐标还在原来的位置，在原来的位置点击还是能触发点击效果。
        view.startAnimation(animationSet);
    }

    /**
     * Returns true if candidate lies within sizeWidth of any stored point on both axes. With
     * sizeWidth 180 px, (100,200) and (250,300) differ by 150 and 100, so they overlap.
     */
    private boolean overlapsExistingPoint(Point candidate){
        for(int i=0;i<list.size();i++){
            Point item=list.get(i);
            int difX=Math.abs(candidate.x-item.x);

            int difY=Math.abs(candidate.y-item.y);
            if(difX<=sizeWidth&&difY<=sizeWidth){
                return true;
            }
        }
        return false;
    }

    /**
     * Fills list with shaiziNumber points. Each point is redrawn until it is farther than
     * sizeWidth from every earlier point on at least one axis.
     */
    public void createPoint(int shaiziNumber){
        list.clear();
        Random random = new Random();
        Log.d("setXY",sizeWidth+"");
        int size_item=DimensionUtils.dp2px(getActivity(),60);
        for (int i=1;i<=shaiziNumber;i++){
            // dx is a horizontal distance from the logo below half the screen width. The side is
            // then chosen at random: with size_item 180, dx 300 gives x + 210 or x - 210.
            int dx = random.nextInt(screenWidth/2);
            //底部位置大约保留1/3
            int yRange =screenHeight*2/3-size_item*2;
            int dy = random.nextInt(yRange);
            int offsetY=y-dy;
            int offsetX=x;
            if(random.nextBoolean()){
                offsetX=offsetX+dx-size_item/2;
            }else{
                offsetX=offsetX-dx+size_item/2;
            }
            // Lifts the point by half an item plus three items above y - dy, which is 90 + 540 =
            // 630 px when size_item is 180.
            Point point = new Point(offsetX,offsetY-size_item/2-size_item*3);
            // Only the new point is redrawn, with fresh random values, while earlier points stay
            // fixed. The loop ends once the new point clears all of them.
            while (overlapsExistingPoint(point)){
                dx = random.nextInt(screenWidth/2);
                yRange =screenHeight*2/3-size_item*2;
                dy = random.nextInt(yRange);
                if(random.nextBoolean()){
                    offsetX=x+dx-size_item/2;
                }else{
                    offsetX=x-dx+size_item/2;
                }
                offsetY=y-dy;
                point = new Point(offsetX,offsetY-size_item/2-size_item*3);
            }


            list.add(point);
        }
    }
    /**
     * Shows a cancelable loading dialog and asks for the ad config. When the config is open, it
     * loads a reward video and applies the theme only when the video completes. On a load error, a
     * closed config or a config error, the dialog is dismissed and the theme is applied at once.
     */
    public void createVideo(){
        dialog=new LoadingDialog.LoadingDialogBuilder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build();
        dialog.show();
        new AdRequester().requestAdConfig("AD_CONFIG_KEY_PLACEHOLDER",new AdRequester.Callback(){
            @Override
            public void onStatus(Boolean isOpen) {
                if(isOpen){
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId("REWARD_VIDEO_CODE_ID_PLACEHOLDER") // 广告位 ID
                            .setMediaExtra("media_extra")
                            .setOrientation(TTAdConstant.VERTICAL) // 视频方向
                            .setAdLoadType(TTAdLoadType.PRELOAD)
                            .build();
                    mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            // Without a video the theme is still applied, so the user keeps their
                            // choice.
                            Log.d("VideoAdError",message);
                            dialog.dismiss();
                            Message msg=new Message();
                            msg.what=THEME_CHANGE;
                            handler.sendMessage(msg);
                            dialog.dismiss();
                        }
                        @Override
                        public void onRewardVideoCached() {

                        }
                        @Override
                        public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                            // The reward video is shown once it is cached, and the loading dialog
                            // closes when the ad appears.
                            rewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        }
                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onAdVideoBarClick() {

                                }

                                @Override
                                public void onAdClose() {
                                }
                                @Override
                                public void onVideoComplete() {
                                    // The theme change is queued through handler, so changeTheme
                                    // runs on the handler's thread.
                                    Message msg=new Message();
                                    msg.what=THEME_CHANGE;
                                    handler.sendMessage(msg);
                                }
                                @Override
                                public void onVideoError() {

                                }
                                @Override
                                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {

                                }

                                @Override
                                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                                }

                                @Override
                                public void onSkippedVideo() {

                                }
                            });
                        }

                    });

                }else{
                    // With the config closed, the theme is applied without any video.
                    dialog.dismiss();
                    Message msg=new Message();
                    msg.what=THEME_CHANGE;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Exception error) {
                // A failed config request also falls back to applying the theme directly.
                dialog.dismiss();
                Message msg=new Message();
                msg.what=THEME_CHANGE;
                handler.sendMessage(msg);
            }
        });




    }

    /**
     * Applies CURRENT_THEME as the background and closes the theme list if it was built.
     */
    public void changeTheme(){
        //设置样式
        fl_main.setBackgroundResource(CURRENT_THEME);
        // Black text only on the them_zise background, white on every other one.
        shaizi_text.setTextColor(CURRENT_THEME==R.mipmap.them_zise?Color.BLACK:Color.WHITE);
        if(themeListPopup!=null){
            themeListPopup.dismiss();
        }


    }
    /**
     * Maps a face from 1 to 6 to its image. Any other number falls back to face one.
     */
    public int getPointImage(int number){
        switch (number){
            case 1:
                return R.mipmap.one;
            case 2:
                return R.mipmap.two;
            case 3:
                return R.mipmap.three;
            case 4:
                return R.mipmap.four;
            case 5:
                return R.mipmap.five;
            case 6:
                return R.mipmap.six;
        }
        return R.mipmap.one;
    }

    @Override
    public void onClick(View v){

    }
    /*
     * view点击的放大缩小动画效果
     * */
    public void viewTouchListener(View view){
        // Shrinks the view to 90% on press and back to full size on release or cancel, each over
        // 150 ms. Other actions, such as moves, leave the scale as it is.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:  // 按下
                        v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150).start();
                        break;

                    case MotionEvent.ACTION_UP:     // 松开
                    case MotionEvent.ACTION_CANCEL: // 滑动取消
                        v.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                        break;
                }
                return false; // 不拦截事件（继续执行onClick）
            }
        });
    }
}
