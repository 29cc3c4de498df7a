package zhy.andrew.compass;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int keywords=0x7f010002;
        public static final int spots=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int background=0x7f020001;
        public static final int bg_eight=0x7f020002;
        public static final int bg_five=0x7f020003;
        public static final int bg_four=0x7f020004;
        public static final int bg_one=0x7f020005;
        public static final int bg_seven=0x7f020006;
        public static final int bg_six=0x7f020007;
        public static final int bg_three=0x7f020008;
        public static final int bg_two=0x7f020009;
        public static final int bottom_address_bg=0x7f02000a;
        public static final int correct=0x7f02000b;
        public static final int e_compass=0x7f02000c;
        public static final int five_compass=0x7f02000d;
        public static final int five_needle=0x7f02000e;
        public static final int four_compass=0x7f02000f;
        public static final int four_needle=0x7f020010;
        public static final int gps_panel=0x7f020011;
        public static final int ic_menu_see_map=0x7f020012;
        public static final int icon_gps_off=0x7f020013;
        public static final int icon_gps_on=0x7f020014;
        public static final int icon_map=0x7f020015;
        public static final int icon_wifi_off=0x7f020016;
        public static final int icon_wifi_on=0x7f020017;
        public static final int one_compass=0x7f020018;
        public static final int one_needle=0x7f020019;
        public static final int point=0x7f02001a;
        public static final int setting=0x7f02001b;
        public static final int style=0x7f02001c;
        public static final int three_compass=0x7f02001d;
        public static final int three_needle=0x7f02001e;
        public static final int two_compass=0x7f02001f;
        public static final int two_needle=0x7f020020;
        public static final int wg_five_compass=0x7f020021;
        public static final int wg_five_needle=0x7f020022;
        public static final int wg_four_compass=0x7f020023;
        public static final int wg_four_needle=0x7f020024;
        public static final int wg_one_compass=0x7f020025;
        public static final int wg_one_needle=0x7f020026;
        public static final int wg_three_compass=0x7f020027;
        public static final int wg_three_needle=0x7f020028;
        public static final int wg_two_compass=0x7f020029;
        public static final int wg_two_needle=0x7f02002a;
    }
    public static final class id {
        public static final int OrientText=0x7f070001;
        public static final int about=0x7f070019;
        public static final int address_value=0x7f070009;
        public static final int app=0x7f07000e;
        public static final int appIcon=0x7f07000f;
        public static final int background=0x7f070015;
        public static final int correct=0x7f070018;
        public static final int description=0x7f070013;
        public static final int domobAd=0x7f07000a;
        public static final int framelayout=0x7f070000;
        public static final int gps=0x7f070005;
        public static final int gps_panel_layout=0x7f070007;
        public static final int ivCompass=0x7f070003;
        public static final int ivCompassBg=0x7f070002;
        public static final int linearLayout=0x7f07000d;
        public static final int map=0x7f070006;
        public static final int mapview=0x7f07000b;
        public static final int notification=0x7f070011;
        public static final int orient_value=0x7f070008;
        public static final int progress_bar=0x7f070014;
        public static final int progress_text=0x7f070010;
        public static final int relativeLayout=0x7f07000c;
        public static final int setting=0x7f070017;
        public static final int style=0x7f070016;
        public static final int title=0x7f070012;
        public static final int wifi=0x7f070004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int mapview=0x7f030001;
        public static final int new_widget_2x2=0x7f030002;
        public static final int umeng_download_notification=0x7f030003;
    }
    public static final class string {
        public static final int address_click_info=0x7f05002a;
        public static final int address_null=0x7f050020;
        public static final int app_name=0x7f050000;
        public static final int background_dialog=0x7f050009;
        public static final int bg_eight=0x7f050011;
        public static final int bg_five=0x7f05000e;
        public static final int bg_four=0x7f05000d;
        public static final int bg_one=0x7f05000a;
        public static final int bg_seven=0x7f050010;
        public static final int bg_six=0x7f05000f;
        public static final int bg_three=0x7f05000c;
        public static final int bg_two=0x7f05000b;
        public static final int calibration_content=0x7f05001a;
        public static final int calibration_title=0x7f050018;
        public static final int close_button=0x7f050019;
        public static final int compass_latitude=0x7f05001e;
        public static final int compass_longitude=0x7f05001d;
        public static final int east=0x7f050002;
        public static final int east_north=0x7f050005;
        public static final int east_south=0x7f050006;
        public static final int info_content=0x7f05001c;
        public static final int info_title=0x7f05001b;
        public static final int location_null=0x7f05001f;
        public static final int map_cancel=0x7f050034;
        public static final int map_mode=0x7f05002d;
        public static final int map_mode_setting=0x7f050032;
        public static final int map_no_infomation=0x7f050036;
        public static final int map_not_show_place=0x7f05002c;
        public static final int map_ok=0x7f050033;
        public static final int map_quit=0x7f05002e;
        public static final int map_road=0x7f050030;
        public static final int map_satellite=0x7f05002f;
        public static final int map_server_no_response=0x7f050035;
        public static final int map_show_place=0x7f05002b;
        public static final int map_street=0x7f050031;
        public static final int menu_background=0x7f050021;
        public static final int menu_calibrate=0x7f050023;
        public static final int menu_info=0x7f050024;
        public static final int menu_map=0x7f050026;
        public static final int menu_setting=0x7f050025;
        public static final int menu_style=0x7f050022;
        public static final int north=0x7f050001;
        public static final int searching_address=0x7f050037;
        public static final int setting_gps=0x7f050028;
        public static final int setting_net=0x7f050027;
        public static final int setting_net_gps=0x7f050029;
        public static final int south=0x7f050003;
        public static final int style_dialog=0x7f050012;
        public static final int style_five=0x7f050017;
        public static final int style_four=0x7f050016;
        public static final int style_one=0x7f050013;
        public static final int style_three=0x7f050015;
        public static final int style_two=0x7f050014;
        public static final int west=0x7f050004;
        public static final int west_north=0x7f050008;
        public static final int west_south=0x7f050007;
    }
    public static final class styleable {
        public static final int[] cn_domob_android_ads_DomobAdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int cn_domob_android_ads_DomobAdView_backgroundColor = 0;
        public static final int cn_domob_android_ads_DomobAdView_primaryTextColor = 1;
        public static final int cn_domob_android_ads_DomobAdView_keywords = 2;
        public static final int cn_domob_android_ads_DomobAdView_spots = 3;
        public static final int cn_domob_android_ads_DomobAdView_refreshInterval = 4;
    };
    public static final class xml {
        public static final int new_widget_2x2=0x7f040000;
    }
    public static final class menu {
        public static final int new_options=0x7f060000;
    }
}
