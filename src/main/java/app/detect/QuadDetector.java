/*
 * Finds the four corners of a dark shape in a binary image around a start point, which is the
 * image centre by default. The constructor fixes a small starting box. detect() then grows that
 * box one side at a time until each border runs through white pixels only. For each corner it then
 * walks diagonals inward from the box corner and takes the first black pixel it meets. The corners
 * are moved by one pixel before being returned. If a side reaches the image edge, or a corner
 * yields no black pixel, the result is NotFoundException.
 */
package app.detect;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public final class QuadDetector {

    private final BitMatrix matrix;
    private final int height;
    private final int width;
    private final int minX;
    private final int maxX;
    private final int minY;
    private final int maxY;

    /**
     * Uses a box of range 10 around the image centre, so on a 100x80 image the box spans x 45..55
     * and y 35..45.
     */
    public QuadDetector(BitMatrix matrix) throws NotFoundException {
        this(matrix, 10, matrix.getWidth() / 2, matrix.getHeight() / 2);
    }

    // Shifts each corner by one pixel; the direction depends on which half of the image the first point lies in.
    private ResultPoint[] expandCorners(ResultPoint bottomRight, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint topLeft) {

        float brX = bottomRight.getX();
        float brY = bottomRight.getY();
        float blX = bottomLeft.getX();
        float blY = bottomLeft.getY();
        float trX = topRight.getX();
        float trY = topRight.getY();
        float tlX = topLeft.getX();
        float tlY = topLeft.getY();


        if (brX < (this.width / 2f)) {
            ResultPoint[] res = new ResultPoint[4];
            res[0] = new ResultPoint(tlX - 1, tlY + 1);
            res[1] = new ResultPoint(blX + 1, blY + 1);
            res[2] = new ResultPoint(trX - 1, trY - 1);
            res[3] = new ResultPoint(brX + 1, brY - 1);
            return res;
        } else {
            ResultPoint[] res = new ResultPoint[4];
            res[0] = new ResultPoint(tlX + 1, tlY + 1);
            res[1] = new ResultPoint(blX + 1, blY - 1);
            res[2] = new ResultPoint(trX - 1, trY + 1);
            res[3] = new ResultPoint(brX - 1, brY - 1);
            return res;
        }
    }

    /**
     * Returns true if any pixel from a to b, both inclusive, is black, read along row c when
     * horizontal is true and along column c otherwise.
     */
    private boolean hasBlackInRange(int a, int b, int c, boolean horizontal) {
        if (horizontal) {
            for (int x = a; x <= b; x++) {
                if (matrix.get(x, c))
                    return true;
            }
        } else {
            for (int y = a; y <= b; y++) {
                if (matrix.get(c, y))
                    return true;
            }
        }
        return false;
    }

    /**
     * Samples the segment in steps of about one pixel, rounds each sample and returns the first
     * black one. The end point is never sampled because i stops before steps. For a one-pixel
     * diagonal the distance of about 1.41 rounds to one step, so only the start pixel is checked.
     */
    private ResultPoint findBlackPoint(float fromX, float fromY, float toX, float toY) {
        int steps = MathUtils.round(MathUtils.distance(fromX, fromY, toX, toY));
        float stepX = (toX - fromX) / steps;
        float stepY = (toY - fromY) / steps;
        int x;
        int y;
        for (int i = 0; i < steps; i++) {
            x = MathUtils.round(fromX + i * stepX);
            y = MathUtils.round(fromY + i * stepY);
            if (matrix.get(x, y))
                return new ResultPoint(x, y);
        }
        return null;
    }

    public ResultPoint[] detect() throws NotFoundException {

        int left = this.minX;
        int right = this.maxX;
        int top = this.minY;
        int bottom = this.maxY;

        boolean leftInit = false;
        boolean rightInit = false;
        boolean bottomInit = false;
        boolean topInit = false;
        boolean found = false;
        // Grow the rectangle until none of its borders contains a black point.
        while (!found) {
            // found is reset on each pass and set false by any side that moves, forcing another
            // pass, because growing one side can bring new black into the others' borders.
            found = true;
            boolean newBlack = true;

            // Until a black column has been seen, the border keeps moving right over white. Once
            // rightInit is set it moves only while the column holds black, so it stops on the
            // first all-white column. rightInit stays set across later passes.
            while ((newBlack || !rightInit) && right < width) {

                newBlack = hasBlackInRange(top, bottom, right, false);
                if (newBlack) {
                    right++;
                    rightInit = true;
                    found = false;
                } else if (!rightInit) {
                    right++;
                }
            }
            // Reaching the image edge means the shape could not be closed in by a white border, so
            // detection fails; the other three sides check the same after their loops.
            if (right >= width) {
                throw NotFoundException.getNotFoundInstance();
            }

            newBlack = true;
            while ((newBlack || !bottomInit) && bottom < height) {

                newBlack = hasBlackInRange(left, right, bottom, true);
                if (newBlack) {
                    bottom++;
                    bottomInit = true;
                    found = false;
                } else if (!bottomInit) {
                    bottom++;
                }
            }
            if (bottom >= height) {
                throw NotFoundException.getNotFoundInstance();
            }

            newBlack = true;
            while ((newBlack || !leftInit) && left >= 0) {

                newBlack = hasBlackInRange(top, bottom, left, false);
                if (newBlack) {
                    left--;
                    leftInit = true;
                    found = false;
                } else if (!leftInit) {
                    left--;
                }
            }
            if (left < 0) {
                throw NotFoundException.getNotFoundInstance();
            }

            newBlack = true;
            while ((newBlack || !topInit) && top >= 0) {

                newBlack = hasBlackInRange(left, right, top, true);
                if (newBlack) {
                    top--;
                    found = false;
                    topInit = true;
                } else if (!topInit) {
                    top--;
                }
            }
            if (top < 0) {
                throw NotFoundException.getNotFoundInstance();
            }
        }

        // For each corner, diagonals at offsets 1, 2 and so on cut across it, so the first black
        // pixel found is the one nearest that box corner. The box width caps the offset for all
        // four corners.
        int maxSize = right - left;
        ResultPoint blackPoint = null;
        int offset = 1;
        while (blackPoint == null && offset < maxSize) {
            // For the bottom-left corner the diagonal runs from offset pixels above the corner to
            // offset pixels right of it; the other corners mirror this.
            blackPoint = findBlackPoint(left, bottom - offset, left + offset, bottom);
            offset++;
        }
        if (blackPoint == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint bottomLeft = blackPoint;

        blackPoint = null;
        offset = 1;
        while (blackPoint == null && offset < maxSize) {
            blackPoint = findBlackPoint(left, top + offset, left + offset, top);
            offset++;
        }
        if (blackPoint == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint topLeft = blackPoint;

        blackPoint = null;
        offset = 1;
        while (blackPoint == null && offset < maxSize) {
            blackPoint = findBlackPoint(right, top + offset, right - offset, top);
            offset++;
        }
        if (blackPoint == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint topRight = blackPoint;

        blackPoint = null;
        offset = 1;
        while (blackPoint == null && offset < maxSize) {
            blackPoint = findBlackPoint(right, bottom - offset, right - offset, bottom);
            offset++;
        }
        if (blackPoint == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint bottomRight = blackPoint;

        // expandCorners returns top-left, bottom-left, top-right, bottom-right, which is not the
        // order of its arguments.
        return expandCorners(bottomRight, bottomLeft, topRight, topLeft);
    }

    /**
     * Places the box half the range, by integer division, on each side of (x, y). It rejects any
     * box not wholly inside the image, so detect() starts inside the matrix.
     */
    public QuadDetector(BitMatrix matrix, int range, int x, int y) throws NotFoundException {
        this.matrix = matrix;
        this.height = matrix.getHeight();
        this.width = matrix.getWidth();

        int half = range / 2;

        this.minX = x - half;
        this.maxX = x + half;
        this.minY = y - half;
        this.maxY = y + half;

        if (this.minY < 0 || this.minX < 0 || this.maxY >= height || this.maxX >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }
}
