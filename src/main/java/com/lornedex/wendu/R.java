package com.lornedex.wendu;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int back_white = 0x7f050024;

    public static final int black = 0x7f050029;

    public static final int blue = 0x7f05002a;

    public static final int color_212121 = 0x7f050038;

    public static final int color_4a4a4a = 0x7f050039;

    public static final int color_7A7A7A = 0x7f05003a;

    public static final int color_black = 0x7f05003b;

    public static final int color_ececec = 0x7f05003c;

    public static final int color_fafafa = 0x7f05003d;

    public static final int gray = 0x7f050076;

    public static final int green = 0x7f050077;

    public static final int hour_select_bg = 0x7f05007a;

    public static final int link = 0x7f05007b;

    public static final int orang = 0x7f050250;

    public static final int purple_200 = 0x7f050262;

    public static final int purple_500 = 0x7f050263;

    public static final int purple_700 = 0x7f050264;

    public static final int red = 0x7f050266;

    public static final int teal_200 = 0x7f050274;

    public static final int teal_700 = 0x7f050275;

    public static final int white = 0x7f0502c5;
  }

  public static final class drawable {
    private drawable() {}

    public static final int aqi_0 = 0x7f070057;

    public static final int aqi_1 = 0x7f070058;

    public static final int aqi_2 = 0x7f070059;

    public static final int aqi_3 = 0x7f07005a;

    public static final int aqi_4 = 0x7f07005b;

    public static final int aqi_5 = 0x7f07005c;

    public static final int aqi_status_green_bg = 0x7f07005d;

    public static final int aqitablebg = 0x7f07005e;

    public static final int blue_bg = 0x7f070063;

    public static final int blue_btn_bg = 0x7f070064;

    public static final int btn_rule = 0x7f07006d;

    public static final int btn_rule_right_normal = 0x7f07006e;

    public static final int btn_rule_right_pressed = 0x7f07006f;

    public static final int btn_rule_selector = 0x7f070070;

    public static final int city_block_bg = 0x7f070071;

    public static final int city_select_bg = 0x7f070072;

    public static final int corner_tablayout_bg = 0x7f070073;

    public static final int corner_tablayout_gray_bg = 0x7f070074;

    public static final int dialog_loading = 0x7f07007c;

    public static final int flow_tv_shape = 0x7f07007d;

    public static final int grid_item_bg = 0x7f07007f;

    public static final int home_bg_blue = 0x7f070081;

    public static final int home_mini_bg_w = 0x7f070082;

    public static final int hour_select_bg = 0x7f070083;

    public static final int ic_launcher_background = 0x7f070086;

    public static final int ic_launcher_foreground = 0x7f070087;

    public static final int loading_bg = 0x7f070092;

    public static final int primission_bg = 0x7f0700c6;

    public static final int red_dot_bg = 0x7f0700c7;

    public static final int search_bg = 0x7f0700c9;

    public static final int tagflow_selector = 0x7f0700cb;

    public static final int weather_block_bg = 0x7f07018a;

    public static final int weather_mark_bg = 0x7f07018b;

    public static final int weather_tip_bg = 0x7f07018c;

    public static final int wendu_num_bg = 0x7f07018d;

    public static final int yuan_bg_jia = 0x7f07018e;

    public static final int yuan_bg_jian = 0x7f07018f;
  }

  public static final class id {
    private id() {}

    public static final int GridView = 0x7f080005;

    public static final int ItemImage = 0x7f080006;

    public static final int ItemText = 0x7f080007;

    public static final int af_content = 0x7f08004b;

    public static final int af_num = 0x7f08004c;

    public static final int api_pm10_status = 0x7f080057;

    public static final int aqi_co = 0x7f080058;

    public static final int aqi_co_status = 0x7f080059;

    public static final int aqi_no2 = 0x7f08005a;

    public static final int aqi_no2_status = 0x7f08005b;

    public static final int aqi_o3 = 0x7f08005c;

    public static final int aqi_o3_status = 0x7f08005d;

    public static final int aqi_pm10 = 0x7f08005e;

    public static final int aqi_pm25 = 0x7f08005f;

    public static final int aqi_pm25_status = 0x7f080060;

    public static final int aqi_so2 = 0x7f080061;

    public static final int aqi_so2_status = 0x7f080062;

    public static final int aqv_view = 0x7f080063;

    public static final int back_btn = 0x7f08006c;

    public static final int bottomNavigationBar = 0x7f080074;

    public static final int btn_back_pre_c = 0x7f08007c;

    public static final int btn_go = 0x7f08007d;

    public static final int btn_shengyin = 0x7f08007e;

    public static final int city_grid_view_c = 0x7f080098;

    public static final int city_item_name = 0x7f080099;

    public static final int container = 0x7f0800a6;

    public static final int cp_cancel_c = 0x7f0800af;

    public static final int cp_clear_all = 0x7f0800b1;

    public static final int cp_search_box = 0x7f0800bc;

    public static final int cp_search_view = 0x7f0800bd;

    public static final int current_city = 0x7f0800c0;

    public static final int dialog_loading_view = 0x7f0800d4;

    public static final int express_container = 0x7f0800f5;

    public static final int fiteen_recyclerView = 0x7f0800fd;

    public static final int fl_city_nav = 0x7f0800ff;

    public static final int fl_main = 0x7f080100;

    public static final int fl_shaizi_wrap = 0x7f080101;

    public static final int home_container = 0x7f080117;

    public static final int hour_recycleview = 0x7f08011b;

    public static final int ib_fifteen_btn = 0x7f08011c;

    public static final int id_flowlayout = 0x7f08011f;

    public static final int iv_addcity = 0x7f08012b;

    public static final int iv_control_back = 0x7f08012d;

    public static final int iv_feedback_back = 0x7f080130;

    public static final int iv_image = 0x7f080131;

    public static final int iv_jiantou = 0x7f080132;

    public static final int iv_setting_back = 0x7f080135;

    public static final int jia_shaizi = 0x7f080136;

    public static final int jian_shaizi = 0x7f080137;

    public static final int kaiqi_btn = 0x7f08013a;

    public static final int linearLayout = 0x7f080146;

    public static final int ll_city = 0x7f08014a;

    public static final int ll_hour = 0x7f08014c;

    public static final int ll_jtmt = 0x7f08014d;

    public static final int ll_repeat_position = 0x7f08014f;

    public static final int ll_tip = 0x7f080150;

    public static final int ll_web_view = 0x7f080151;

    public static final int ll_wrap = 0x7f080152;

    public static final int logo1 = 0x7f080155;

    public static final int lv_dislike_custom = 0x7f080156;

    public static final int nestscroll = 0x7f08019b;

    public static final int pointer_imageview = 0x7f0801c0;

    public static final int progressBar1 = 0x7f0801c5;

    public static final int qiya_status = 0x7f0801c9;

    public static final int qiya_value = 0x7f0801ca;

    public static final int qiya_view = 0x7f0801cb;

    public static final int red_view = 0x7f0801d0;

    public static final int refresh_btn = 0x7f0801d1;

    public static final int relativeLayout = 0x7f0801d2;

    public static final int rotating_imageview = 0x7f0801d8;

    public static final int rv_about = 0x7f0801db;

    public static final int rv_feedback = 0x7f0801dc;

    public static final int rv_user = 0x7f0801dd;

    public static final int rv_version = 0x7f0801de;

    public static final int rv_yinsi = 0x7f0801df;

    public static final int rv_ys = 0x7f0801e0;

    public static final int select_city_btn = 0x7f0801f6;

    public static final int select_city_wrap_c = 0x7f0801f7;

    public static final int shaizi_text = 0x7f0801fb;

    public static final int splash_bg = 0x7f08020d;

    public static final int splash_container = 0x7f08020e;

    public static final int submit_feedback = 0x7f080223;

    public static final int swipe_layout = 0x7f080225;

    public static final int tab_layout = 0x7f080227;

    public static final int text1 = 0x7f08023a;

    public static final int them_btn = 0x7f08024a;

    public static final int thermometer_name = 0x7f08024b;

    public static final int thermometer_version = 0x7f08024c;

    public static final int thermometer_view = 0x7f08024d;

    public static final int tipTextView = 0x7f080251;

    public static final int ttab_layout = 0x7f08027c;

    public static final int tv_about = 0x7f08027e;

    public static final int tv_bt_left = 0x7f080285;

    public static final int tv_bt_left_status = 0x7f080286;

    public static final int tv_bt_left_status_img = 0x7f080287;

    public static final int tv_bt_right = 0x7f080288;

    public static final int tv_bt_right_status = 0x7f080289;

    public static final int tv_bt_right_status_img = 0x7f08028a;

    public static final int tv_cancel = 0x7f08028b;

    public static final int tv_choose_lang = 0x7f08028c;

    public static final int tv_cityname = 0x7f08028d;

    public static final int tv_close = 0x7f08028e;

    public static final int tv_des = 0x7f080293;

    public static final int tv_duibi = 0x7f080294;

    public static final int tv_feedback = 0x7f080296;

    public static final int tv_forecast_title = 0x7f080298;

    public static final int tv_huashidu = 0x7f08029b;

    public static final int tv_jt = 0x7f08029c;

    public static final int tv_jt_value = 0x7f08029d;

    public static final int tv_moonrise = 0x7f08029e;

    public static final int tv_mt = 0x7f08029f;

    public static final int tv_mt_value = 0x7f0802a0;

    public static final int tv_ok = 0x7f0802a2;

    public static final int tv_open = 0x7f0802a3;

    public static final int tv_personalize_prompt = 0x7f0802a7;

    public static final int tv_position_name = 0x7f0802a8;

    public static final int tv_setting_title = 0x7f0802ab;

    public static final int tv_seven_date = 0x7f0802ac;

    public static final int tv_seven_temp = 0x7f0802ad;

    public static final int tv_seven_weather_icon = 0x7f0802ae;

    public static final int tv_seven_weather_text = 0x7f0802af;

    public static final int tv_seven_week = 0x7f0802b0;

    public static final int tv_shezhi = 0x7f0802b1;

    public static final int tv_shidu = 0x7f0802b2;

    public static final int tv_shishidu = 0x7f0802b3;

    public static final int tv_sunrise = 0x7f0802b4;

    public static final int tv_text = 0x7f0802b5;

    public static final int tv_tigan = 0x7f0802b7;

    public static final int tv_time = 0x7f0802b8;

    public static final int tv_tips = 0x7f0802b9;

    public static final int tv_title = 0x7f0802ba;

    public static final int tv_today_alarm = 0x7f0802bb;

    public static final int tv_today_cond = 0x7f0802bc;

    public static final int tv_today_tmp = 0x7f0802bd;

    public static final int tv_user = 0x7f0802be;

    public static final int tv_version = 0x7f0802bf;

    public static final int tv_wd = 0x7f0802c0;

    public static final int tv_yinsi = 0x7f0802c4;

    public static final int tv_yj_left = 0x7f0802c5;

    public static final int tv_yj_left_status = 0x7f0802c6;

    public static final int tv_yj_left_status_img = 0x7f0802c7;

    public static final int tv_yj_right = 0x7f0802c8;

    public static final int tv_yj_right_status = 0x7f0802c9;

    public static final int tv_yj_right_status_img = 0x7f0802ca;

    public static final int tv_ys = 0x7f0802cb;

    public static final int tviewPager = 0x7f0802cc;

    public static final int viewPager = 0x7f0802d7;

    public static final int weather_icon = 0x7f0802e1;

    public static final int weather_top_info = 0x7f0802e2;

    public static final int weather_view = 0x7f0802e3;

    public static final int wind_dir = 0x7f0802e6;

    public static final int wind_scale = 0x7f0802e7;

    public static final int wind_speed = 0x7f0802e8;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_about = 0x7f0b0030;

    public static final int activity_feed_back = 0x7f0b0031;

    public static final int activity_fifteen_day = 0x7f0b0032;

    public static final int activity_main = 0x7f0b0033;

    public static final int activity_pull_up = 0x7f0b0034;

    public static final int activity_setting = 0x7f0b0035;

    public static final int activity_splash = 0x7f0b0036;

    public static final int activity_weather = 0x7f0b0037;

    public static final int activity_web_view = 0x7f0b0038;

    public static final int city_item = 0x7f0b003b;

    public static final int city_select_layout = 0x7f0b003c;

    public static final int dialog_loading = 0x7f0b0054;

    public static final int dlg_dislike_custom = 0x7f0b0055;

    public static final int fragment_fengli = 0x7f0b0057;

    public static final int fragment_four = 0x7f0b0058;

    public static final int fragment_one = 0x7f0b0059;

    public static final int fragment_qiya = 0x7f0b005a;

    public static final int fragment_shidu = 0x7f0b005b;

    public static final int fragment_three = 0x7f0b005c;

    public static final int fragment_two = 0x7f0b005d;

    public static final int fragment_weather = 0x7f0b005e;

    public static final int fragment_wen_du = 0x7f0b005f;

    public static final int hour_item = 0x7f0b0060;

    public static final int item_red_dot = 0x7f0b0061;

    public static final int layout_rule = 0x7f0b0062;

    public static final int position_popup = 0x7f0b0098;

    public static final int primission_tip_popup = 0x7f0b0099;

    public static final int seven_day_item = 0x7f0b009d;

    public static final int tagflow_tv_context = 0x7f0b009f;

    public static final int theme_item = 0x7f0b00af;

    public static final int theme_list_popup = 0x7f0b00b0;

    public static final int theme_tip_popup = 0x7f0b00b1;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int back_pre = 0x7f0c0000;

    public static final int btn_kaiqi = 0x7f0c0001;

    public static final int fengshanbg = 0x7f0c0004;

    public static final int five = 0x7f0c0005;

    public static final int four = 0x7f0c0006;

    public static final int ic_launcher = 0x7f0c0007;

    public static final int ic_launcher_round = 0x7f0c0008;

    public static final int icon_back = 0x7f0c0009;

    public static final int icon_hot = 0x7f0c000a;

    public static final int icon_into = 0x7f0c000b;

    public static final int icon_kurr = 0x7f0c000c;

    public static final int icon_plus = 0x7f0c000d;

    public static final int icon_postion = 0x7f0c000e;

    public static final int icon_shuaxin = 0x7f0c000f;

    public static final int icon_top_postion = 0x7f0c0010;

    public static final int img_postion_map = 0x7f0c0012;

    public static final int main_bg = 0x7f0c0015;

    public static final int one = 0x7f0c001f;

    public static final int qiyabg = 0x7f0c0020;

    public static final int qiyaweizhi = 0x7f0c0021;

    public static final int shaizi_bgone = 0x7f0c0022;

    public static final int shengyin_close = 0x7f0c0023;

    public static final int shengyin_open = 0x7f0c0024;

    public static final int shezhi = 0x7f0c0025;

    public static final int shidu_pan_bg = 0x7f0c0026;

    public static final int shidu_zhizhen = 0x7f0c0027;

    public static final int six = 0x7f0c0028;

    public static final int splash_bg = 0x7f0c0029;

    public static final int splash_zt = 0x7f0c002a;

    public static final int splashbg = 0x7f0c002b;

    public static final int them_heipi = 0x7f0c002c;

    public static final int them_lubu = 0x7f0c002d;

    public static final int them_muwen = 0x7f0c002e;

    public static final int them_zise = 0x7f0c002f;

    public static final int theme_tip_bg = 0x7f0c0030;

    public static final int three = 0x7f0c0031;

    public static final int two = 0x7f0c0032;

    public static final int weather_addcity = 0x7f0c0033;

    public static final int weather_bg = 0x7f0c0034;

    public static final int weather_biaoqing = 0x7f0c0035;

    public static final int weather_fifteen_btn = 0x7f0c0036;

    public static final int weather_position = 0x7f0c0037;

    public static final int weather_richu = 0x7f0c0038;

    public static final int weather_riluo = 0x7f0c0039;

    public static final int weather_today_bg = 0x7f0c003a;

    public static final int weather_tom_bg = 0x7f0c003b;

    public static final int weatherhourfirstbg = 0x7f0c003c;

    public static final int wenduji_bg = 0x7f0c003d;

    public static final int wenduji_boli_bg = 0x7f0c003e;

    public static final int wenduji_boli_light = 0x7f0c003f;

    public static final int wenduji_qiu = 0x7f0c0040;

    public static final int wenduji_top_touying = 0x7f0c0041;

    public static final int wheathe_icon_one = 0x7f0c0042;

    public static final int zhiyixia = 0x7f0c0043;

    public static final int zhutixuanze_btn = 0x7f0c0044;
  }

  public static final class raw {
    private raw() {}

    public static final int shaiziv = 0x7f0e0000;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f0f003d;

    public static final int hello_blank_fragment = 0x7f0f005b;

    public static final int position_one = 0x7f0f00b7;

    public static final int rule_text = 0x7f0f006a;

    public static final int rule_title = 0x7f0f0069;
  }

  public static final class style {
    private style() {}

    public static final int CustomDialog = 0x7f10011a;

    public static final int MyFontStyle = 0x7f10013c;

    public static final int POLICY_DIALOG = 0x7f10013d;

    public static final int TabLayoutV2 = 0x7f100181;

    public static final int Theme_温度计2号包 = 0x7f10025a;

    public static final int tab_normal_style = 0x7f10041e;

    public static final int tab_select_style = 0x7f10041f;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f120000;

    public static final int data_extraction_rules = 0x7f120001;

    public static final int file_paths = 0x7f120003;
  }
}
