// Stand-in for kongzue dialog v2's DialogSettings (not served here): the chosen dialog style, kept only.
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static int style;
}
