package com.google.vr.widgets.pano;

public final class R {
    public static final class style {
        public static final int ControlButton = 0x7f0a00bd;
        public static final int GvrDialogTheme = 0x7f0a0074;
        public static final int UiButton = 0x7f0a0113;
    }

    public static final class string {
        public static final int back_button_content_description = 0x7f08000d;
        public static final int cancel_button = 0x7f08000e;
        public static final int dialog_message_no_cardboard = 0x7f08000f;
        public static final int dialog_message_setup = 0x7f080010;
        public static final int dialog_title = 0x7f080011;
        public static final int dialog_title_warning = 0x7f080012;
        public static final int dialog_vr_core_not_enabled = 0x7f080013;
        public static final int dialog_vr_core_not_installed = 0x7f080014;
        public static final int go_to_playstore_button = 0x7f080015;
        public static final int go_to_vr_listeners_settings_button = 0x7f080016;
        public static final int gvr_vr_mode_component = 0x7f080105;
        public static final int no_browser_text = 0x7f080017;
        public static final int place_your_phone_into_cardboard = 0x7f080018;
        public static final int place_your_viewer_into_viewer_format = 0x7f080019;
        public static final int settings_button_content_description = 0x7f08001a;
        public static final int setup_button = 0x7f08001b;
        public static final int switch_viewer_action = 0x7f08001c;
        public static final int switch_viewer_prompt = 0x7f08001d;
    }

    public static final class layout {
        public static final int back_button = 0x7f04005e;
        public static final int transition_view = 0x7f0400d1;
        public static final int ui_layer = 0x7f0400d6;
        public static final int ui_layer_with_portrait_support = 0x7f0400d7;
        public static final int ui_view_embed = 0x7f0400d8;
    }

    public static final class id {
        public static final int back_button = 0x7f0f0326;
        public static final int control_layout = 0x7f0f034d;
        public static final int divider = 0x7f0f032c;
        public static final int fullscreen_back_button = 0x7f0f034b;
        public static final int fullscreen_button = 0x7f0f034f;
        public static final int info_button = 0x7f0f034c;
        public static final int transition_bottom_frame = 0x7f0f032a;
        public static final int transition_frame = 0x7f0f0325;
        public static final int transition_icon = 0x7f0f0328;
        public static final int transition_question_text = 0x7f0f032b;
        public static final int transition_switch_action = 0x7f0f032d;
        public static final int transition_text = 0x7f0f0329;
        public static final int transition_top_frame = 0x7f0f0327;
        public static final int ui_alignment_marker = 0x7f0f0349;
        public static final int ui_back_button = 0x7f0f0348;
        public static final int ui_settings_icon = 0x7f0f034a;
        public static final int vr_mode_button = 0x7f0f034e;
        public static final int vrwidget_inner_view = 0x7f0f0017;
    }

    public static final class drawable {
        public static final int ic_settings_48dp = 0x7f0200f9;
        public static final int quantum_ic_arrow_back_white_24 = 0x7f02014d;
        public static final int quantum_ic_arrow_downward_white_24 = 0x7f02014e;
        public static final int quantum_ic_arrow_upward_white_24 = 0x7f02014f;
        public static final int quantum_ic_cardboard_white_24 = 0x7f020150;
        public static final int quantum_ic_fullscreen_white_24 = 0x7f020151;
        public static final int quantum_ic_info_white_24 = 0x7f020152;
        public static final int quantum_ic_settings_white_24 = 0x7f020153;
        public static final int rippleable = 0x7f020159;
        public static final int transition = 0x7f0201b7;
    }

    public static final class dimen {
        public static final int alignment_marker_margin = 0x7f090051;
        public static final int alignment_marker_thickness = 0x7f090052;
        public static final int button_padding = 0x7f090058;
        public static final int transition_bottom_bar_height = 0x7f09001a;
    }

    public static final class color {
        public static final int alignment_marker_color = 0x7f0e0007;
        public static final int white_transparent = 0x7f0e0098;
    }
}
