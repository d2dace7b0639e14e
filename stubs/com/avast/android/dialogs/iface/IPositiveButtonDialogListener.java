// Stand-in for android-styled-dialogs (com.avast.android.dialogs), not served by Maven Central:
// told of a press on the positive button, with the dialog's request code.
package com.avast.android.dialogs.iface;

public interface IPositiveButtonDialogListener {
    void onPositiveButtonClicked(int requestCode);
}
