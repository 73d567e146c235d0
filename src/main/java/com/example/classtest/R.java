package com.example.classtest;

public final class R {

    public static final class color {
        public static final int colorAccent = 2130771968;
        public static final int colorPrimary = 2130771969;
        public static final int colorPrimaryDark = 2130771970;
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2130837505;
        public static final int ic_launcher_foreground = 2130837506;
    }

    public static final class id {
        public static final int activity_main = 2130903040;
        public static final int gameclientview = 2130903041;
    }

    public static final class layout {
        public static final int activity_main = 2130968576;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131034112;
        public static final int ic_launcher_round = 2131034113;
    }

    public static final class raw {
        public static final int test = 2131099648;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int confirm = 2131165185;
        public static final int connect_error_msg = 2131165186;
        public static final int hint = 2131165187;
        public static final int notfound_error = 2131165188;
        public static final int setting_error = 2131165189;
        public static final int url_error = 2131165190;
        public static final int write_external_permission_error = 2131165191;
    }

    public static final class xml {
        public static final int network_security_config = 2131230720;
    }
}
