package com.taldalia.stgx_overseas.resources;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int fswy_transparent = 2130968622;

        private color() {
        }
    }

    public static final class drawable {
        public static final int app_icon = 2131099733;

        private drawable() {
        }
    }

    public static final class style {
        public static final int FswyTransparent = 2131558546;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131689472;

        private xml() {
        }
    }
}
