package com.syveDor.SearchAPI;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755123;
    }

    public static final class layout {
        private layout() {
        }

        public static final int main = 2131493014;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher = 2131230930;
    }
}
