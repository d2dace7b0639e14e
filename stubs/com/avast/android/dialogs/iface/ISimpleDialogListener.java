// Stand-in for android-styled-dialogs (com.avast.android.dialogs), not served by Maven Central:
// the listener a SimpleDialogFragment's target fragment (or activity) implements. The dialogs
// here show no neutral button, so onNeutralButtonClicked is never called.
package com.avast.android.dialogs.iface;

public interface ISimpleDialogListener extends IPositiveButtonDialogListener, INegativeButtonDialogListener {
    void onNeutralButtonClicked(int requestCode);
}
