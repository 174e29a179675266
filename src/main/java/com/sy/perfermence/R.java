package com.sy.perfermence;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int utils_toast_bg = 0x7f0600e9;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int utils_toast_view = 0x7f09006b;

        private layout() {
        }
    }

    public static final class id {
        public static final int utvBottomIconView = 0x7f070180;
        public static final int utvLeftIconView = 0x7f070181;
        public static final int utvRightIconView = 0x7f070182;
        public static final int utvTopIconView = 0x7f070183;

        private id() {
        }
    }

    public static final class xml {
        public static final int network_config = 0x7f0f0001;

        private xml() {

        }
    }
}
