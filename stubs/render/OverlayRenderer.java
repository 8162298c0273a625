// Stand-in for the scanner SDK's GPU overlay renderer (a renderer; not served by any registry): it draws nothing and hands each frame
// back at once, so the engine goes on with the next one.
package render;

import android.content.Context;
import android.graphics.Matrix;

import engine.ErrorCallback;
import engine.ItemTracker;
import engine.ModelPair;
import engine.ScanParams;
import recognition.RecognitionContext;
import textrecognition.TextRecognitionSettings;

import java.lang.ref.WeakReference;

public class OverlayRenderer {

    private final Matrix transform = new Matrix();

    public OverlayRenderer(WeakReference<Context> context, ScanParams params, RecognitionContext recognitionContext,
            ItemTracker tracker, ErrorCallback errorCallback) {
    }

    public void initialize() {}

    public void setTransform(Matrix matrix) { transform.set(matrix); }

    public void setRecognitionSettings(TextRecognitionSettings settings) {}

    public void processFrame(ModelPair frame, int rotation) { frame.first.release(); }
}
