// Stand-in for the scanner SDK's camera state callback (the SDK's camera layer; no registry serves it): what a
// camera reports to the engine and the scan view. Each listener takes the calls it needs.
package camera.control;

public interface CameraCallback {

    default void onCameraOpened(Camera2 camera, Camera2.Facing facing, int width, int height) {}

    default void onCameraClosed(Camera2 camera) {}

    default void onCameraError(String error) {}

    default void onNotice(String message) {}
}
