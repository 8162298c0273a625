// Stand-in for the scanner SDK's TextureView preview type (the SDK's camera layer; no registry serves it), as the camera2 controller
// attaches to it.
package capture;

import android.graphics.Matrix;
import android.view.TextureView;

public interface IdentityDataSource {
    TextureView getTextureView();

    void setTransform(Matrix transform);
}
