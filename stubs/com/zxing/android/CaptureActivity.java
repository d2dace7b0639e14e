// Stand-in for the app-side copy of the ZXing camera scanner (com.zxing.android), in no registry.
// There is no camera here: it says so and finishes.
package com.zxing.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "此设备没有摄像头，无法扫描二维码", Toast.LENGTH_SHORT).show();
        finish();
    }
}
