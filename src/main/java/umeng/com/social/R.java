package umeng.com.social;

public final class R {
    public static final class drawable {
        public static final int com_facebook_close = 2130837599;

        public static final int umeng_socialize_back_icon = 2130837640;
        public static final int umeng_socialize_btn_bg = 2130837641;
        public static final int umeng_socialize_copy = 2130837642;
        public static final int umeng_socialize_copyurl = 2130837643;
        public static final int umeng_socialize_delete = 2130837644;
        public static final int umeng_socialize_edit_bg = 2130837645;
        public static final int umeng_socialize_facebook = 2130837646;
        public static final int umeng_socialize_fav = 2130837647;
        public static final int umeng_socialize_fbmessage = 2130837648;
        public static final int umeng_socialize_menu_default = 2130837649;
        public static final int umeng_socialize_more = 2130837650;
        public static final int umeng_socialize_qq = 2130837651;
        public static final int umeng_socialize_qzone = 2130837652;
        public static final int umeng_socialize_share_music = 2130837653;
        public static final int umeng_socialize_share_video = 2130837654;
        public static final int umeng_socialize_share_web = 2130837655;
        public static final int umeng_socialize_sina = 2130837656;
        public static final int umeng_socialize_twitter = 2130837657;
        public static final int umeng_socialize_wechat = 2130837658;
        public static final int umeng_socialize_wxcircle = 2130837659;
    }

    public static final class id {
        public static final int webView = 2131427466;
        public static final int com_facebook_fragment_container = 2131427467;
        public static final int com_facebook_login_activity_progress_bar = 2131427468;

        public static final int socialize_image_view = 2131427505;
        public static final int socialize_text_view = 2131427506;

        public static final int umeng_socialize_titlebar = 2131427513;
        public static final int umeng_title = 2131427514;
        public static final int umeng_back = 2131427515;
        public static final int umeng_share_btn = 2131427516;
        public static final int umeng_socialize_follow = 2131427517;
        public static final int umeng_socialize_follow_check = 2131427518;
        public static final int progress_bar_parent = 2131427519;
        public static final int root = 2131427520;
        public static final int umeng_socialize_share_titlebar = 2131427521;
        public static final int umeng_socialize_share_edittext = 2131427522;
        public static final int umeng_socialize_share_word_num = 2131427523;
        public static final int umeng_socialize_share_bottom_area = 2131427524;
        public static final int umeng_image_edge = 2131427525;
        public static final int umeng_share_icon = 2131427526;
        public static final int umeng_web_title = 2131427527;
        public static final int umeng_del = 2131427528;
    }

    public static final class layout {
        public static final int com_facebook_activity_layout = 2130968614;
        public static final int com_facebook_login_fragment = 2130968615;

        public static final int socialize_share_menu_item = 2130968638;

        public static final int umeng_socialize_oauth_dialog = 2130968642;
        public static final int umeng_socialize_share = 2130968643;
    }

    public static final class string {
        public static final int app_name = 2131099688;
        public static final int com_facebook_dialogloginactivity_ok_button = 2131099698;
        public static final int com_facebook_image_download_unknown_error = 2131099699;
        public static final int com_facebook_internet_permission_error_message = 2131099700;
        public static final int com_facebook_internet_permission_error_title = 2131099701;
        public static final int com_facebook_like_button_liked = 2131099702;
        public static final int com_facebook_like_button_not_liked = 2131099703;
        public static final int com_facebook_loading = 2131099704;
        public static final int com_facebook_loginview_cancel_action = 2131099705;
        public static final int com_facebook_loginview_log_in_button = 2131099706;
        public static final int com_facebook_loginview_log_in_button_long = 2131099707;
        public static final int com_facebook_loginview_log_out_action = 2131099708;
        public static final int com_facebook_loginview_log_out_button = 2131099709;
        public static final int com_facebook_loginview_logged_in_as = 2131099710;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131099711;
        public static final int com_facebook_requesterror_password_changed = 2131099712;
        public static final int com_facebook_requesterror_permissions = 2131099713;
        public static final int com_facebook_requesterror_reconnect = 2131099714;
        public static final int com_facebook_send_button_text = 2131099715;
        public static final int com_facebook_share_button_text = 2131099716;
        public static final int com_facebook_tooltip_default = 2131099717;
        public static final int messenger_send_button_text = 2131099740;

        public static final int umeng_socialize_sharetodouban = 2131099786;
        public static final int umeng_socialize_sharetolinkin = 2131099787;
        public static final int umeng_socialize_sharetorenren = 2131099788;
        public static final int umeng_socialize_sharetosina = 2131099789;
        public static final int umeng_socialize_sharetotencent = 2131099790;
        public static final int umeng_socialize_sharetotwitter = 2131099791;
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131231001;
        public static final int umeng_socialize_popup_dialog = 2131231086;
    }
}
