package com.dalralia.browser;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int address_bar_bg=0x7f020000;
        public static final int address_btn_close=0x7f020001;
        public static final int address_btn_close_h=0x7f020002;
        public static final int address_btn_close_n=0x7f020003;
        public static final int address_btn_refresh=0x7f020004;
        public static final int address_btn_refresh_h=0x7f020005;
        public static final int address_btn_refresh_n=0x7f020006;
        public static final int address_progress=0x7f020007;
        public static final int address_progress_second=0x7f020008;
        public static final int address_text_bg=0x7f020009;
        public static final int btn_exit_fullscreen=0x7f02000a;
        public static final int btn_exit_fullscreen_h=0x7f02000b;
        public static final int btn_exit_fullscreen_n=0x7f02000c;
        public static final int feedback_text_bg=0x7f02000d;
        public static final int feedback_title_bg=0x7f02000e;
        public static final int history_icon=0x7f02000f;
        public static final int history_item=0x7f020010;
        public static final int history_item_h=0x7f020011;
        public static final int history_item_n=0x7f020012;
        public static final int home_tag_bg=0x7f020013;
        public static final int home_tag_bg_h=0x7f020014;
        public static final int home_tag_bg_n=0x7f020015;
        public static final int icon=0x7f020016;
        public static final int menu_bg=0x7f020017;
        public static final int menu_btn_clean=0x7f020018;
        public static final int menu_btn_clean_h=0x7f020019;
        public static final int menu_btn_clean_n=0x7f02001a;
        public static final int menu_btn_exit=0x7f02001b;
        public static final int menu_btn_exit_h=0x7f02001c;
        public static final int menu_btn_exit_n=0x7f02001d;
        public static final int menu_btn_feedback=0x7f02001e;
        public static final int menu_btn_feedback_h=0x7f02001f;
        public static final int menu_btn_feedback_n=0x7f020020;
        public static final int menu_btn_share=0x7f020021;
        public static final int menu_btn_share_h=0x7f020022;
        public static final int menu_btn_share_n=0x7f020023;
        public static final int search_bar_bg=0x7f020024;
        public static final int search_btn=0x7f020025;
        public static final int search_btn_normal=0x7f020026;
        public static final int search_btn_selected=0x7f020027;
        public static final int tool_btn_back=0x7f020028;
        public static final int tool_btn_back_d=0x7f020029;
        public static final int tool_btn_back_h=0x7f02002a;
        public static final int tool_btn_back_n=0x7f02002b;
        public static final int tool_btn_forward=0x7f02002c;
        public static final int tool_btn_forward_d=0x7f02002d;
        public static final int tool_btn_forward_h=0x7f02002e;
        public static final int tool_btn_forward_n=0x7f02002f;
        public static final int tool_btn_fullscreen=0x7f020030;
        public static final int tool_btn_fullscreen_d=0x7f020031;
        public static final int tool_btn_fullscreen_h=0x7f020032;
        public static final int tool_btn_fullscreen_n=0x7f020033;
        public static final int tool_btn_home=0x7f020034;
        public static final int tool_btn_home_d=0x7f020035;
        public static final int tool_btn_home_h=0x7f020036;
        public static final int tool_btn_home_n=0x7f020037;
        public static final int tool_btn_menu=0x7f020038;
        public static final int tool_btn_menu_d=0x7f020039;
        public static final int tool_btn_menu_h=0x7f02003a;
        public static final int tool_btn_menu_n=0x7f02003b;
        public static final int toolbar_bg=0x7f02003c;
    }
    public static final class id {
        public static final int action_settings=0x7f080013;
        public static final int adView=0x7f08000c;
        public static final int btnClose=0x7f080001;
        public static final int btnExitFullscreen=0x7f080009;
        public static final int btnSearch=0x7f08000e;
        public static final int btnSend=0x7f080002;
        public static final int homepage=0x7f080008;
        public static final int item1=0x7f08000f;
        public static final int item2=0x7f080010;
        public static final int menuView=0x7f08000b;
        public static final int navBar=0x7f080000;
        public static final int rootView=0x7f080004;
        public static final int shadowView=0x7f08000a;
        public static final int textFeedback=0x7f080003;
        public static final int textTitle=0x7f080011;
        public static final int textUrl=0x7f080012;
        public static final int toolbar=0x7f080006;
        public static final int txtAddressBar=0x7f080005;
        public static final int txtSearchBar=0x7f08000d;
        public static final int webView=0x7f080007;
    }
    public static final class layout {
        public static final int activity_feedback=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int home_page_ad=0x7f030002;
        public static final int home_page_google_search=0x7f030003;
        public static final int home_page_item=0x7f030004;
        public static final int home_page_title=0x7f030005;
        public static final int shadow_list_item=0x7f030006;
    }
    public static final class menu {
        public static final int feedback=0x7f070000;
        public static final int main=0x7f070001;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int cacheCleaned=0x7f05000c;
        public static final int cancel=0x7f050006;
        public static final int clean=0x7f050009;
        public static final int close=0x7f05000f;
        public static final int confirmQuit=0x7f050004;
        public static final int enterKeyword=0x7f050012;
        public static final int enterUrl=0x7f050003;
        public static final int exit=0x7f05000b;
        public static final int feedback=0x7f05000a;
        public static final int feedbackSent=0x7f050011;
        public static final int hello_world=0x7f050002;
        public static final int leaveFeedback=0x7f05000e;
        public static final int ok=0x7f050005;
        public static final int popSite=0x7f050007;
        public static final int search=0x7f050013;
        public static final int send=0x7f050010;
        public static final int share=0x7f050008;
        public static final int title_activity_feedback=0x7f05000d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
