// Stand-in for the scanner SDK's message view (not served by any registry): the text the scan view shows over the camera, such as a
// recognition error.
package app.barcode.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import recognition.RecognitionException;

public class MessageView extends TextView {
    public MessageView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC000000);
    }

    public void setText(RecognitionException e) { setText(e.getMessage()); }

    public void setText(String text) { super.setText(text); }
}
