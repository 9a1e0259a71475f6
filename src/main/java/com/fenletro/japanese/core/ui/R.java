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

    public static final class drawable {
        private drawable() {}

        public static int img_bg_bush_left     = 2131165215;
        public static int img_bg_bush_right    = 2131165216;
        public static int img_bg_cherry        = 2131165217;
        public static int img_bg_cherry_shadow = 2131165218;
        public static int img_bg_fuji          = 2131165219;
        public static int img_bg_panda         = 2131165220;
        public static int img_bg_panda_shadow  = 2131165221;
        public static int img_bg_petals_pink   = 2131165222;
        public static int img_bg_sakura        = 2131165223;
        public static int img_bg_seal          = 2131165224;
        public static int img_bg_tree2         = 2131165225;
        public static int img_bg_tree_shadow   = 2131165226;
    }
}
