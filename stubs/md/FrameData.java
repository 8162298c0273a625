// Stand-in for the scanner SDK's frame metadata (the SDK's camera layer; no registry serves it): what the camera knew
// of a frame when it was taken, and what the engine adds while processing it.
package md;

public class FrameData {

    public enum FocusState { INACTIVE, ACTIVE_SCAN, FOCUSED_LOCKED, NOT_FOCUSED_LOCKED, FOCUS_DISTANCE_APPLIED, MISSING_CAMERA_SUPPORT }

    private long timestamp;
    private FocusState focusState = FocusState.INACTIVE;
    private boolean focusing;
    private boolean flashOn;
    private float zoomRatio = 1;
    private boolean afTrigger;
    private Float lensAperture;
    private Float focusDistance;
    private String focusDistanceUnit;
    private Integer iso;
    private Double exposureTime;
    private Double rollingShutterSkew;
    private Boolean flashFired;
    private float cropRatio = 1;
    private long processingTime;
    private int rotation;

    public FrameData() {}

    public FrameData(FrameData other) {
        timestamp = other.timestamp;
        focusState = other.focusState;
        focusing = other.focusing;
        flashOn = other.flashOn;
        zoomRatio = other.zoomRatio;
        afTrigger = other.afTrigger;
        lensAperture = other.lensAperture;
        focusDistance = other.focusDistance;
        focusDistanceUnit = other.focusDistanceUnit;
        iso = other.iso;
        exposureTime = other.exposureTime;
        rollingShutterSkew = other.rollingShutterSkew;
        flashFired = other.flashFired;
        cropRatio = other.cropRatio;
        processingTime = other.processingTime;
        rotation = other.rotation;
    }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setFocusState(FocusState focusState) { this.focusState = focusState; }
    public void setFocusing(boolean focusing) { this.focusing = focusing; }
    public void setFlashOn(boolean flashOn) { this.flashOn = flashOn; }
    public void setZoomRatio(float zoomRatio) { this.zoomRatio = zoomRatio; }
    public void setAfTrigger(boolean afTrigger) { this.afTrigger = afTrigger; }
    public void setLensAperture(Float lensAperture) { this.lensAperture = lensAperture; }
    public void setFocusDistance(Float focusDistance) { this.focusDistance = focusDistance; }
    public Float getFocusDistance() { return focusDistance; }
    public void setFocusDistanceUnit(String unit) { this.focusDistanceUnit = unit; }
    public void setIso(Integer iso) { this.iso = iso; }
    public void setExposureTime(Double exposureTime) { this.exposureTime = exposureTime; }
    public void setRollingShutterSkew(Double skew) { this.rollingShutterSkew = skew; }
    public void setFlashFired(Boolean flashFired) { this.flashFired = flashFired; }
    public void setCropRatio(float cropRatio) { this.cropRatio = cropRatio; }
    public void setProcessingTime(long processingTime) { this.processingTime = processingTime; }
    public void setRotation(int rotation) { this.rotation = rotation; }
}
