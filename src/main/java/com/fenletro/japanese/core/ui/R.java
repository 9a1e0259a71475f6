package com.fenletro.japanese.core.ui;

@SuppressWarnings("unused")
public final class R {
    private R() {}

    public static final class font {
        private font() {}

        public static int notosansjp_medium = 2131230723;
        public static int notosansjp_bold   = 2131230722;
        public static int baloo2_medium     = 2131230721;
        public static int baloo2_bold       = 2131230720;
        public static int nunito_medium     = 2131230725;
        public static int nunito_bold       = 2131230724;
    }
}
