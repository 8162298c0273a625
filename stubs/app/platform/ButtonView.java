// Stand-in for the scanner SDK's image button (not served by any registry): shows the image of its current state (each state's image from
// a raw resource or set by the app), turned by its angle; its place is a rect in dp.
package app.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import geometry.IntRect;

import java.util.HashMap;
import java.util.Map;

public class ButtonView extends ImageView {
    protected IntRect rect;
    private final Map<String, Bitmap> images = new HashMap<>();
    private String state = "";

    public ButtonView(Context context, IntRect rect, int angle) {
        super(context);
        this.rect = rect;
        setRotation(angle);
    }

    public void addState(String name, int resourceId) {
        Bitmap image = resourceId == 0 ? null : BitmapFactory.decodeResource(getResources(), resourceId);
        images.put(name, image);
    }

    public void setImage(String name, Bitmap image) {
        images.put(name, image);
        if (name.equals(state)) setImageBitmap(image);
    }

    public void setState(String name) {
        state = name;
        setImageBitmap(images.get(name));
    }

    public String getState() { return state; }

    public void setRect(IntRect rect) { this.rect = rect; }
}
