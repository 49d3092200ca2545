package com.cymevel.umengshare;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name=0x7f0f003a;
        public static final int umeng_example_home_btn_plus=0x7f0f023d;
        public static final int umeng_socialize_cancel_btn_str=0x7f0f023e;
        public static final int umeng_socialize_content_hint=0x7f0f023f;
        public static final int umeng_socialize_female=0x7f0f0240;
        public static final int umeng_socialize_mail=0x7f0f0241;
        public static final int umeng_socialize_male=0x7f0f0242;
        public static final int umeng_socialize_send_btn_str=0x7f0f0244;
        public static final int umeng_socialize_share=0x7f0f0245;
        public static final int umeng_socialize_sina=0x7f0f0246;
        public static final int umeng_socialize_sms=0x7f0f0247;
        public static final int umeng_socialize_text_add_custom_platform=0x7f0f0248;
        public static final int umeng_socialize_text_alipay_key=0x7f0f0249;
        public static final int umeng_socialize_text_dingding_key=0x7f0f024a;
        public static final int umeng_socialize_text_douban_key=0x7f0f024b;
        public static final int umeng_socialize_text_dropbox_key=0x7f0f024c;
        public static final int umeng_socialize_text_evernote_key=0x7f0f024d;
        public static final int umeng_socialize_text_facebook_key=0x7f0f024e;
        public static final int umeng_socialize_text_facebookmessager_key=0x7f0f024f;
        public static final int umeng_socialize_text_flickr_key=0x7f0f0250;
        public static final int umeng_socialize_text_foursquare_key=0x7f0f0251;
        public static final int umeng_socialize_text_googleplus_key=0x7f0f0252;
        public static final int umeng_socialize_text_instagram_key=0x7f0f0253;
        public static final int umeng_socialize_text_kakao_key=0x7f0f0254;
        public static final int umeng_socialize_text_laiwangdynamic_key=0x7f0f0255;
        public static final int umeng_socialize_text_line_key=0x7f0f0256;
        public static final int umeng_socialize_text_linkedin_key=0x7f0f0257;
        public static final int umeng_socialize_text_more_key=0x7f0f0258;
        public static final int umeng_socialize_text_pinterest_key=0x7f0f0259;
        public static final int umeng_socialize_text_pocket_key=0x7f0f025a;
        public static final int umeng_socialize_text_qq_key=0x7f0f025b;
        public static final int umeng_socialize_text_qq_zone_key=0x7f0f025c;
        public static final int umeng_socialize_text_renren_key=0x7f0f025d;
        public static final int umeng_socialize_text_sina_key=0x7f0f025e;
        public static final int umeng_socialize_text_tencent_key=0x7f0f025f;
        public static final int umeng_socialize_text_tumblr_key=0x7f0f0260;
        public static final int umeng_socialize_text_twitter_key=0x7f0f0261;
        public static final int umeng_socialize_text_vkontakte_key=0x7f0f0262;
        public static final int umeng_socialize_text_waitting_share=0x7f0f0263;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f0f0264;
        public static final int umeng_socialize_text_weixin_fav_key=0x7f0f0265;
        public static final int umeng_socialize_text_weixin_key=0x7f0f0266;
        public static final int umeng_socialize_text_wenxin_fav=0x7f0f0267;
        public static final int umeng_socialize_text_whatsapp_key=0x7f0f0268;
        public static final int umeng_socialize_text_ydnote_key=0x7f0f0269;
        public static final int umeng_socialize_text_yixin_key=0x7f0f026a;
        public static final int umeng_socialize_text_yixincircle_key=0x7f0f026b;
        private string() {}
    }
    public static final class layout {
        public static final int socialize_share_menu_item=0x7f0c018e;
        private layout() {}
    }
    public static final class id {
        public static final int socialize_image_view=0x7f090420;
        public static final int socialize_text_view=0x7f090421;
        private id() {}
    }
    public static final class drawable {
        public static final int umeng_socialize_fav=0x7f080253;
        public static final int umeng_socialize_menu_default=0x7f080254;
        public static final int umeng_socialize_qq=0x7f080255;
        public static final int umeng_socialize_qzone=0x7f080256;
        public static final int umeng_socialize_wechat=0x7f080257;
        public static final int umeng_socialize_wxcircle=0x7f080258;
        private drawable() {}
    }
    public static final class dimen {
        public static final int alphabet_size=0x7f070062;
        public static final int umeng_socialize_pad_window_height=0x7f070131;
        public static final int umeng_socialize_pad_window_width=0x7f070132;
        private dimen() {}
    }
}
