// Stand-in for android-styled-dialogs (com.avast.android.dialogs), not served by Maven Central:
// the listener of a list dialog. The app shows no list dialog, so nothing calls it.
package com.avast.android.dialogs.iface;

public interface IListDialogListener {
    void onListItemSelected(String value, int number, int requestCode);
}
