// Stand-in for android-styled-dialogs (com.avast.android.dialogs), not served by Maven Central:
// told of a press on the negative button, with the dialog's request code.
package com.avast.android.dialogs.iface;

public interface INegativeButtonDialogListener {
    void onNegativeButtonClicked(int requestCode);
}
