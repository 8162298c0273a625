// Stand-in for the flyer storefront SDK's page tile cache service (not served by any registry): a page tile by its key,
// or null while it loads (the listener is told when it has), and the release of a tile that a listener no longer
// draws. The host of the SDK's views registers one (service.ServiceManager); nothing in the app does, as nothing in it
// shows those views.
package loader;

import android.graphics.Bitmap;

public interface CameraController {

    interface TileListener {
        void onTileLoaded();

        void onTileFailed();

        void onTilesReset();
    }

    Bitmap getTile(String key, TileListener listener);

    void releaseTile(String key, TileListener listener);
}
