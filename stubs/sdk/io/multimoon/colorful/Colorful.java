// Stand-in for Colorful (not served here): keeps the chosen theme colours; applying does nothing else.
package io.multimoon.colorful;

import android.content.Context;

/**
 * apply only copies the editor's choices into the static fields; unlike the library, it sets no
 * theme on any screen. The dark and translucent flags are kept but never read.
 */
public class Colorful {
    private static ThemeColor sPrimary = ThemeColor.BLUE, sAccent = ThemeColor.RED;
    private static boolean sDark, sTranslucent;

    public ThemeEditor edit() {
        return new ThemeEditor();
    }

    public static ThemeColor getPrimaryColor() {
        return sPrimary;
    }

    public static ThemeColor getAccentColor() {
        return sAccent;
    }

    public class ThemeEditor {
        private ThemeColor mPrimary = sPrimary, mAccent = sAccent;
        private boolean mDark = sDark, mTranslucent = sTranslucent;

        public ThemeEditor setPrimaryColor(ThemeColor color) {
            mPrimary = color;
            return this;
        }

        public ThemeEditor setAccentColor(ThemeColor color) {
            mAccent = color;
            return this;
        }

        public ThemeEditor setDarkTheme(boolean dark) {
            mDark = dark;
            return this;
        }

        public ThemeEditor setTranslucent(boolean translucent) {
            mTranslucent = translucent;
            return this;
        }

        public void apply(Context context) {
            sPrimary = mPrimary;
            sAccent = mAccent;
            sDark = mDark;
            sTranslucent = mTranslucent;
        }
    }
}
