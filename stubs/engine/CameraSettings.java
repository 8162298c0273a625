// Stand-in for the scanner SDK's camera settings object (not served by any registry): the engine takes one from its settings map
// ("cameraSettings") when the app puts one there, and hands it to the camera.
package engine;

public class CameraSettings {
}
