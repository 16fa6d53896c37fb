/*
 * Opens the device camera, receives every preview frame in onPreviewFrame, and tries to decode it
 * with one MultiFormatReader limited to the formats from setFormats. On the first successful
 * decode it detaches the callback, releases the camera and posts the result to the handler on the
 * main looper. Later frames are dropped because the camera field is then null. Frames are also
 * ignored while no handler is set, so callers set it before startCamera. startCamera and
 * stopCamera do nothing when the camera is already open or already released.
 */
package com.elmelix.widgets.ZXing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Camera preview that decodes each frame with ZXing in the formats set, and hands the first code
 * it reads to the result handler on the main thread.
 */
public class ZXingScannerView extends FrameLayout implements Camera.PreviewCallback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private ResultHandler resultHandler;
    private Camera camera;

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The given list becomes the only allowed formats. decodeWithState keeps using these hints
        // on every frame instead of resetting them the way decode would.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    public void startCamera() {
        if (camera == null) {
            // Camera.open() with no argument opens the first back-facing camera.
            camera = Camera.open();
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    public void stopCamera() {
        if (camera != null) {
            // The callback is detached before stopping, so no frame reaches onPreviewFrame for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (camera == null || resultHandler == null) {
            return;
        }
        // In an NV21 preview buffer the first width×height bytes are the luminance plane. The
        // source therefore crops from (0,0) over the full frame and reads only those bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            // The handler is captured before stopCamera, so the posted lambda calls the handler
            // that was set when the code was decoded.
            ResultHandler handler = resultHandler;
            stopCamera();
            mainHandler.post(() -> handler.handleResult(result));
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        } finally {
            // Runs after both a hit and a miss, so no decoder state carries over into the next
            // frame.
            reader.reset();
        }
    }
}
