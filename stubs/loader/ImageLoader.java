// Stand-in for the flyer storefront SDK's image loader service (not served by any registry): the loading of an image by
// its URL, told to a listener. The host of the SDK's views registers one (service.ServiceManager); nothing in the app
// does, as nothing in it shows those views.
package loader;

import android.graphics.Bitmap;

public interface ImageLoader {

    interface ImageListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onLoadStarted();

        void onLoadFailed();
    }

    void load(String url, ImageListener listener);
}
