// Stand-in for Colorful's ThemeColor (not served here): the theme colours the app picks from.
package io.multimoon.colorful;

public enum ThemeColor {
    RED, BLUE
}
