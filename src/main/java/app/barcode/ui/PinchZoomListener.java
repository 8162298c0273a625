/*
 * Turns pinch gestures into engine zoom levels between 0 and 1, receiving events through onTouch
 * only while enabled. Each gesture starts from the engine's current zoom and scales from there.
 */
package app.barcode.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import engine.EngineThread;

public class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener {

    float scaleFactor = 1.0f;
    float baseZoom = 0.0f;
    boolean enabled = true;

    final ScaleGestureDetector scaleDetector;
    final EngineThread controller;

    PinchZoomListener(Context context, EngineThread controller) {
        scaleDetector = new ScaleGestureDetector(context, this);
        this.controller = controller;
    }

    public void onTouch(MotionEvent event) {
        if (enabled) {
            scaleDetector.onTouchEvent(event);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Accumulate the scale over the whole gesture.
        float candidateScale = scaleFactor *= scaleDetector.getScaleFactor();
        // For example, a base zoom of 0.2 and an accumulated scale of 1.5 give 0.2 + 1.2 × 0.5 =
        // 0.8. A scale of 0.5 gives -0.4, which is clamped to 0.
        float newZoom = Math.max(0.f, Math.min(1.f, baseZoom + (baseZoom + 1) * (candidateScale - 1)));
        controller.setZoomLevel(newZoom);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Taking a snapshot of the zoom and resetting the factor makes each gesture start from the
        // current zoom.
        baseZoom = controller.getZoom();
        scaleFactor = 1;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
