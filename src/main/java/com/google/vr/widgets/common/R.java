package com.google.vr.widgets.common;

public final class R {
    public static final class style {
        public static final int ControlButton = 0x7f0a00bd;
    }

    public static final class layout {
        public static final int ui_view_embed = 0x7f0400d8;
    }

    public static final class id {
        public static final int control_layout = 0x7f0f034d;
        public static final int fullscreen_back_button = 0x7f0f034b;
        public static final int fullscreen_button = 0x7f0f034f;
        public static final int info_button = 0x7f0f034c;
        public static final int vr_mode_button = 0x7f0f034e;
        public static final int vrwidget_inner_view = 0x7f0f0017;
    }

    public static final class drawable {
        public static final int quantum_ic_arrow_back_white_24 = 0x7f02014d;
        public static final int quantum_ic_cardboard_white_24 = 0x7f020150;
        public static final int quantum_ic_fullscreen_white_24 = 0x7f020151;
        public static final int quantum_ic_info_white_24 = 0x7f020152;
    }

    public static final class dimen {
        public static final int button_padding = 0x7f090058;
    }
}
