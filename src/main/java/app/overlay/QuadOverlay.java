/*
 * Draws a quadrilateral as one closed Path with the inherited paint, rebuilding the path whenever
 * setShape is called.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import recognition.Quadrilateral;

public class QuadOverlay extends OverlayBase {
	private final Path path = new Path();

	public QuadOverlay(Context context) {
		super(context);
		setColor(Color.rgb(57, 192, 204));
		setStrokeWidth(1);
	}

	private void updatePath() {
		path.reset();
		// A null shape leaves the path empty, so nothing is drawn; corners are joined top left,
		// top right, bottom right, bottom left.
		if (shape != null) {
			path.moveTo(shape.topLeft.x, shape.topLeft.y);
			path.lineTo(shape.topRight.x, shape.topRight.y);
			path.lineTo(shape.bottomRight.x, shape.bottomRight.y);
			path.lineTo(shape.bottomLeft.x, shape.bottomLeft.y);
			path.close();
		}
	}

	@Override
	public void setShape(Quadrilateral shape) {
		super.setShape(shape);
		updatePath();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

	public void setStrokeWidth(int width) {
		paint.setStrokeWidth(dpToPx(width));
	}
}
