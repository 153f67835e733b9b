package com.garlelio.quest.resources;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int icon_large = 2131099788;
        public static final int icon_small = 2131099789;

        private drawable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131689472;

        private xml() {
        }
    }
}
