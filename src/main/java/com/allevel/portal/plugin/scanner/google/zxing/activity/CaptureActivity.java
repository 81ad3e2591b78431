/*
 * Scans codes from the camera preview: once the surface exists the camera opens and delivers one
 * preview frame, which zxing decodes on a background HandlerThread. The outcome is posted back to
 * the main thread, where a decoded text becomes the activity result and the activity finishes,
 * while a failure requests the next single frame. Only one frame is in flight at a time, and the
 * camera field, cleared on close, tells queued callbacks whether the camera is still usable.
 */
package com.allevel.portal.plugin.scanner.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import cn.com.allevel.wmh.cnpc.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫码界面：相机预览帧交给zxing识别，识别成功后以"qr_scan_result"返回文本并关闭
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String RESULT_KEY = "qr_scan_result";

    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Created with the activity on the main thread, so its posts run on the UI thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * Touched only by decode, which runs on the decode thread one frame at a time.
     */
    private MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // 识别放在后台线程，避免卡住预览
        decodeThread = new HandlerThread("qr_decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceView preview = (SurfaceView) findViewById(R.id.capture_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            // Rotation constants 0 to 3 become degrees; with sensor orientation 90, ROTATION_0
            // turns the display 90 and ROTATION_90 gives (90 - 90 + 360) % 360 = 0.
            int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
            camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is applied only when the camera lists it as supported.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback delivers a single frame and then clears itself, which keeps
            // decoding to one frame at a time.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            // Any failure, such as the camera being held elsewhere, ends the screen with a short
            // message.
            Toast.makeText(this, "摄像头打开失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    /**
     * 取一帧预览数据识别，失败时再取下一帧
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // The preview size is needed to read the raw frame, so it is taken here before the bytes
        // go to the decode thread.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            Intent intent = new Intent();
                            intent.putExtra(RESULT_KEY, text);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (camera != null) {
                            camera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    private String decode(byte[] data, int width, int height) {
        // The whole frame is used as the crop area without mirroring; only the leading luminance
        // bytes are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs on both paths so the reader starts clean for the next frame.
            reader.reset();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Clearing the field makes a second call, from surfaceDestroyed and then onDestroy, do
            // nothing.
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        closeCamera();
        // Stops the decode looper; decode tasks still queued are dropped.
        decodeThread.quit();
        super.onDestroy();
    }
}
