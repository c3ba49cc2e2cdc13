/*
 * Reads one QR code through DecoratedBarcodeView and returns sign-in fields to the caller.
 * decodeSingle makes barcodeResult fire for the first code scanned. onResume and onPause start and
 * stop the camera preview with the activity. barcodeResult splits the text into lines, sets the
 * result and always finishes.
 */
package com.lornemex.neebssms.View.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lornemex.neebssms.R;
import com.lornemex.neebssms.base.BaseActivity;

/**
 * Reads a sign-in QR code with the camera. The code's text holds three lines: username, password
 * and school code. They are returned with RESULT_OK as the extras "username", "password" and
 * "schoolCode"; any other text returns RESULT_CANCELED.
 */
public class QrScannerActivity extends BaseActivity implements BarcodeCallback {

    /**
     * The request code that tags the camera permission request.
     */
    private static final int CAMERA_PERMISSION_CODE = 1;

    DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        barcodeView = findViewById(R.id.qr_scanner_view);
        barcodeView.setStatusText("Scan the QR code of your account");
        // The callback is registered before the permission check, so scanning starts once the
        // preview resumes with camera access.
        barcodeView.decodeSingle(this);

        // Asks for the camera permission only when it has not been granted yet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // The text is trimmed, then split on \n or \r\n, so "user\r\npass\r\nS01" gives three
        // lines.
        String[] lines = result.getText().trim().split("\\r?\\n");
        // Exactly three lines, none of them blank, are accepted. Two lines, four lines, or a blank
        // middle line all cancel.
        if (lines.length == 3 && !lines[0].trim().isEmpty() && !lines[1].trim().isEmpty() && !lines[2].trim().isEmpty()) {
            Intent data = new Intent();
            // Each value is trimmed again, so spaces around a field are dropped.
            data.putExtra("username", lines[0].trim());
            data.putExtra("password", lines[1].trim());
            data.putExtra("schoolCode", lines[2].trim());
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Finishes after every scan, so a rejected code also closes the scanner.
        finish();
    }
}
