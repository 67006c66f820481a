package q.rorbin.verticaltablayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int indicator_color = 2130969103;
        public static final int indicator_corners = 2130969104;
        public static final int indicator_gravity = 2130969105;
        public static final int indicator_width = 2130969106;
        public static final int tab_height = 2130969727;
        public static final int tab_margin = 2130969728;
        public static final int tab_mode = 2130969729;

        private attr() {
        }
    }

    public static final class id {
        public static final int fill = 2131296787;
        public static final int fixed = 2131296792;
        public static final int left = 2131297120;
        public static final int right = 2131297946;
        public static final int scrollable = 2131298010;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755074;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] VerticalTabLayout = new int[]{2130969103, 2130969104, 2130969105, 2130969106, 2130969727, 2130969728, 2130969729};
        public static final int VerticalTabLayout_indicator_color = 0;
        public static final int VerticalTabLayout_indicator_corners = 1;
        public static final int VerticalTabLayout_indicator_gravity = 2;
        public static final int VerticalTabLayout_indicator_width = 3;
        public static final int VerticalTabLayout_tab_height = 4;
        public static final int VerticalTabLayout_tab_margin = 5;
        public static final int VerticalTabLayout_tab_mode = 6;

        private styleable() {
        }
    }

    public static final class layout {
        public static final int item_qtabview = 2131493179;

        private layout() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099718;
        public static final int colorPrimary = 2131099724;
        public static final int colorPrimaryDark = 2131099725;

        private color() {
        }
    }

    public static final class drawable {
        public static final int man_01_none = 2131230908;
        public static final int man_01_pressed = 2131230909;
        public static final int man_02_none = 2131230910;
        public static final int man_02_pressed = 2131230911;
        public static final int man_03_none = 2131230912;
        public static final int man_03_pressed = 2131230913;
        public static final int man_04_none = 2131230914;
        public static final int man_04_pressed = 2131230915;

        private drawable() {
        }
    }
}
