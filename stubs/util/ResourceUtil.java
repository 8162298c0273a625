// Stand-in for the scanner SDK's resource lookup (not served by any registry): a resource's id by its name and type, 0 where the app has none.
package util;

import android.content.Context;

public final class ResourceUtil {
    private ResourceUtil() {}

    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
