// Replacement of VerticalTabLayout 1.2.x (q.rorbin.verticaltablayout, not served by any registry here):
// a tab and the title, icon and badge descriptions it is built from.
package q.rorbin.verticaltablayout.widget;

import android.view.View;

public interface ITabView {
    ITabView setBadge(TabBadge badge);

    ITabView setIcon(TabIcon icon);

    ITabView setTitle(TabTitle title);

    ITabView setBackground(int resId);

    TabTitle getTitle();

    View getTabView();

    class TabTitle {
        private final Builder mBuilder;

        private TabTitle(Builder builder) {
            mBuilder = builder;
        }

        public int getColorSelected() {
            return mBuilder.mColorSelected;
        }

        public int getColorNormal() {
            return mBuilder.mColorNormal;
        }

        public int getTitleTextSize() {
            return mBuilder.mTitleTextSize;
        }

        public String getContent() {
            return mBuilder.mContent;
        }

        public static class Builder {
            private int mColorSelected = 0xFFFF4081;
            private int mColorNormal = 0xFF757575;
            private int mTitleTextSize = 16;
            private String mContent = "";

            public Builder setTextColor(int colorSelected, int colorNormal) {
                mColorSelected = colorSelected;
                mColorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                mTitleTextSize = sizeSp;
                return this;
            }

            public Builder setContent(String content) {
                mContent = content;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    class TabIcon {
        private final Builder mBuilder;

        private TabIcon(Builder builder) {
            mBuilder = builder;
        }

        public int getSelectedIcon() {
            return mBuilder.mSelectedIcon;
        }

        public int getNormalIcon() {
            return mBuilder.mNormalIcon;
        }

        public static class Builder {
            private int mSelectedIcon;
            private int mNormalIcon;

            public Builder setIcon(int selectIconResId, int normalIconResId) {
                mSelectedIcon = selectIconResId;
                mNormalIcon = normalIconResId;
                return this;
            }

            public TabIcon build() {
                return new TabIcon(this);
            }
        }
    }

    class TabBadge {
        private final Builder mBuilder;

        private TabBadge(Builder builder) {
            mBuilder = builder;
        }

        public int getBadgeNumber() {
            return mBuilder.mBadgeNumber;
        }

        public static class Builder {
            private int mBadgeNumber;

            public Builder setBadgeNumber(int badgeNumber) {
                mBadgeNumber = badgeNumber;
                return this;
            }

            public TabBadge build() {
                return new TabBadge(this);
            }
        }
    }
}
