/*
 * A quadrilateral overlay whose paint switches between outline and fill with a numeric style;
 * drawing and shape changes go straight to QuadOverlay, and onDraw and setStyle lock the same
 * instance.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import recognition.Quadrilateral;

public class FillQuadOverlay extends QuadOverlay {
	private int style = 1;

	public FillQuadOverlay(Context context) {
		super(context);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	// style 1 draws the outline only, every other style fills the shape
	public synchronized void setStyle(int style) {
		this.style = style;
		if (style == 1) {
			paint.setStyle(Paint.Style.STROKE);
		} else {
			paint.setStyle(Paint.Style.FILL);
		}
	}

	@Override
	public void setShape(Quadrilateral shape) {
		super.setShape(shape);
	}
}
