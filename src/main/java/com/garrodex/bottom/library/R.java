package com.garrodex.bottom.library;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int home = 2131165312;
        public static final int nav_download_off = 2131165360;
        public static final int nav_download_on = 2131165361;
        public static final int nav_like_off = 2131165362;
        public static final int nav_like_on = 2131165363;
        public static final int nav_me_off = 2131165364;
        public static final int nav_me_on = 2131165365;
        public static final int nav_web_off = 2131165366;
        public static final int nav_web_on = 2131165367;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int nav_aqi_off = 2131492886;
        public static final int nav_aqi_on = 2131492887;
        public static final int nav_qiya_off = 2131492888;
        public static final int nav_qiya_on = 2131492889;
        public static final int nav_shaizi_off = 2131492890;
        public static final int nav_shaizi_on = 2131492891;
        public static final int nav_weather = 2131492894;
        public static final int nav_wd_off = 2131492892;
        public static final int nav_wd_on = 2131492893;
    }

    public static final class layout {
        private layout() {
        }

        public static final int bottom_nav_bar = 2131427386;
    }

    public static final class id {
        private id() {
        }

        public static final int centerIcon = 2131230855;
        public static final int first = 2131230971;
        public static final int fourth = 2131230981;
        public static final int second = 2131231221;
        public static final int third = 2131231310;
        public static final int tv_first = 2131231383;
        public static final int tv_fourth = 2131231385;
        public static final int tv_second = 2131231402;
        public static final int tv_third = 2131231414;
    }

}
