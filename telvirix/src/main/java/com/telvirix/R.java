package com.telvirix;

public final class R {
    private R() {
    }

    public static final class color {
        public static int accent = 0x7f060019;
        public static int background = 0x7f06001e;
        public static int dialog = 0x7f060068;

        private color() {
        }
    }

    public static final class drawable {
        public static int assets_images_cover_10meditation = 0x7f08007a;
        public static int assets_images_cover_11powernap = 0x7f08007b;
        public static int assets_images_cover_12stressrelief = 0x7f08007c;
        public static int assets_images_cover_1hyperfocus = 0x7f08007d;
        public static int assets_images_cover_2memoryboost = 0x7f08007e;
        public static int assets_images_cover_3intelligencebooster = 0x7f08007f;
        public static int assets_images_cover_4problemsolving = 0x7f080080;
        public static int assets_images_cover_5relaxedreading = 0x7f080081;
        public static int assets_images_cover_6creativitybooster = 0x7f080082;
        public static int assets_images_cover_7deepfocus = 0x7f080083;
        public static int assets_images_cover_8morningenergy = 0x7f080084;
        public static int assets_images_cover_9deepsleep = 0x7f080085;
        public static int assets_images_cover_basecover = 0x7f080086;
        public static int assets_images_cover_firebutton = 0x7f080087;
        public static int assets_images_cover_forestbutton = 0x7f080088;
        public static int assets_images_cover_horsebutton = 0x7f080089;
        public static int assets_images_cover_musicbutton = 0x7f08008a;
        public static int assets_images_cover_rainbutton = 0x7f08008b;
        public static int assets_images_cover_sea = 0x7f08008c;
        public static int assets_images_cover_thunderbutton = 0x7f08008d;
        public static int assets_images_cover_trainbutton = 0x7f08008e;
        public static int assets_images_cover_waterbutton = 0x7f08008f;
        public static int assets_images_cover_wave_select = 0x7f080090;
        public static int assets_images_lock_lockv6 = 0x7f080091;
        public static int assets_images_lock_lockv8 = 0x7f080092;
        public static int assets_images_onb_onboardingscenery1a = 0x7f080093;
        public static int assets_images_onb_onboardingscenery2a = 0x7f080094;
        public static int assets_images_onb_onboardingscenery3a = 0x7f080095;
        public static int assets_images_review_1 = 0x7f080096;
        public static int assets_images_review_2 = 0x7f080097;
        public static int assets_images_review_3 = 0x7f080098;
        public static int assets_images_review_4 = 0x7f080099;
        public static int assets_images_splash_icon = 0x7f08009a;
        public static int assets_images_ui_arrow = 0x7f08009b;
        public static int assets_images_ui_binaural = 0x7f08009c;
        public static int assets_images_ui_crown_gold = 0x7f08009d;
        public static int assets_images_ui_crownsimple = 0x7f08009e;
        public static int assets_images_ui_download = 0x7f08009f;
        public static int assets_images_ui_gradient = 0x7f0800a0;
        public static int assets_images_ui_gradient2 = 0x7f0800a1;
        public static int assets_images_ui_gradient3 = 0x7f0800a2;
        public static int assets_images_ui_lockv6 = 0x7f0800a3;
        public static int assets_images_ui_lockv8 = 0x7f0800a4;
        public static int assets_images_ui_musicbutton = 0x7f0800a5;
        public static int assets_images_ui_nextbutton = 0x7f0800a6;
        public static int assets_images_ui_pauseicon = 0x7f0800a7;
        public static int assets_images_ui_playicon = 0x7f0800a8;
        public static int assets_images_ui_previousbutton = 0x7f0800a9;
        public static int assets_images_ui_timer = 0x7f0800aa;
        public static int rn_edit_text_material = 0x7f0801a4;
        public static int splash_blank = 0x7f0801a8;

        private drawable() {
        }
    }

    public static final class integer {
        public static int react_native_dev_server_port = 0x7f0a0049;

        private integer() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int keep = 0x7f100002;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f110020;
        public static int react_native_dev_server_ip = 0x7f11016e;

        private string() {
        }
    }

    public static final class style {
        public static int AlertTheme = 0x7f120002;
        public static int AppTheme = 0x7f12000e;

        private style() {
        }
    }
}
