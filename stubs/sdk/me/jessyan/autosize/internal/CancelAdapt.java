// Stand-in for AndroidAutoSize's CancelAdapt (not served here): marks a screen that is not density-adapted.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
