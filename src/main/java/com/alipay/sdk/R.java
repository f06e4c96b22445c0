package com.alipay.sdk;

public final class R {
    private R() {
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_alpha = 2;
        public static final int[] ColorStateListItem = new int[]{
                16843173, 16843551, R.attr.alpha
        };

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = new int[]{
                R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery
        };

        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamilyFont = new int[]{
                R.attr.font, R.attr.fontStyle, R.attr.fontWeight
        };
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131689778;
        public static final int TextAppearance_Compat_Notification_Info = 2131689779;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689780;
        public static final int TextAppearance_Compat_Notification_Time = 2131689781;
        public static final int TextAppearance_Compat_Notification_Title = 2131689782;
        public static final int Widget_Compat_NotificationActionContainer = 2131689919;
        public static final int Widget_Compat_NotificationActionText = 2131689920;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131625095;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131427666;
        public static final int notification_action_tombstone = 2131427667;
        public static final int notification_template_custom_big = 2131427668;
        public static final int notification_template_icon_group = 2131427669;
        public static final int notification_template_part_chronometer = 2131427670;
        public static final int notification_template_part_time = 2131427671;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131361804;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 2131296287;
        public static final int action_divider = 2131296289;
        public static final int action_image = 2131296290;
        public static final int action_text = 2131296296;
        public static final int actions = 2131296298;
        public static final int async = 2131296534;
        public static final int blocking = 2131296544;
        public static final int chronometer = 2131296587;
        public static final int forever = 2131296893;
        public static final int icon = 2131296962;
        public static final int icon_group = 2131296963;
        public static final int info = 2131296974;
        public static final int italic = 2131296983;
        public static final int line1 = 2131297033;
        public static final int line3 = 2131297034;
        public static final int normal = 2131297109;
        public static final int notification_background = 2131297113;
        public static final int notification_main_column = 2131297114;
        public static final int notification_main_column_container = 2131297115;
        public static final int right_icon = 2131297260;
        public static final int right_side = 2131297263;
        public static final int text = 2131297348;
        public static final int text2 = 2131297349;
        public static final int time = 2131297355;
        public static final int title = 2131297360;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131231254;
        public static final int notification_bg = 2131231255;
        public static final int notification_bg_low = 2131231256;
        public static final int notification_bg_low_normal = 2131231257;
        public static final int notification_bg_low_pressed = 2131231258;
        public static final int notification_bg_normal = 2131231259;
        public static final int notification_bg_normal_pressed = 2131231260;
        public static final int notification_icon_background = 2131231261;
        public static final int notification_template_icon_bg = 2131231262;
        public static final int notification_template_icon_low_bg = 2131231263;
        public static final int notification_tile_bg = 2131231264;
        public static final int notify_panel_notification_icon_bg = 2131231265;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165378;
        public static final int compat_button_inset_vertical_material = 2131165379;
        public static final int compat_button_padding_horizontal_material = 2131165380;
        public static final int compat_button_padding_vertical_material = 2131165381;
        public static final int compat_control_corner_material = 2131165382;
        public static final int notification_action_icon_size = 2131165506;
        public static final int notification_action_text_size = 2131165507;
        public static final int notification_big_circle_margin = 2131165508;
        public static final int notification_content_margin_start = 2131165509;
        public static final int notification_large_icon_height = 2131165510;
        public static final int notification_large_icon_width = 2131165511;
        public static final int notification_main_column_padding_top = 2131165512;
        public static final int notification_media_narrow_margin = 2131165513;
        public static final int notification_right_icon_size = 2131165514;
        public static final int notification_right_side_padding_top = 2131165515;
        public static final int notification_small_icon_background_padding = 2131165516;
        public static final int notification_small_icon_size_as_large = 2131165517;
        public static final int notification_subtext_size = 2131165518;
        public static final int notification_top_pad = 2131165519;
        public static final int notification_top_pad_large_text = 2131165520;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131099879;
        public static final int notification_icon_bg_color = 2131099880;
        public static final int ripple_material_light = 2131099911;
        public static final int secondary_text_default_material_light = 2131099914;
    }

    public static final class attr {
        private attr() {
        }

        public static final int alpha = 2130968633;
        public static final int font = 2130968920;
        public static final int fontProviderAuthority = 2130968922;
        public static final int fontProviderCerts = 2130968923;
        public static final int fontProviderFetchStrategy = 2130968924;
        public static final int fontProviderFetchTimeout = 2130968925;
        public static final int fontProviderPackage = 2130968926;
        public static final int fontProviderQuery = 2130968927;
        public static final int fontStyle = 2130968928;
        public static final int fontWeight = 2130968929;
    }
}
