// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout), written from the app's calls.
package q.rorbin.verticaltablayout.widget;

/** What a tab shows: title, icon and badge. */
public interface ITabView {

    class TabBadge {
    }

    class TabIcon {
    }

    /** The tab text with its selected and normal colours and its size in sp. */
    class TabTitle {
        private String content = "";
        private int colorSelected = 0xFFFF4081, colorNormal = 0xFF757575, textSize = 16;

        public String getContent() {
            return content;
        }

        public int getColorSelected() {
            return colorSelected;
        }

        public int getColorNormal() {
            return colorNormal;
        }

        public int getTextSize() {
            return textSize;
        }

        public static class Builder {
            private final TabTitle title = new TabTitle();

            public Builder setContent(String content) {
                title.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                title.colorSelected = colorSelected;
                title.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                title.textSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return title;
            }
        }
    }
}
