/*
 * Draws one 1dp horizontal line along the view's top edge, between the start and end padding. The
 * line is dashed unless the `solid` styled attribute or a later `setSolid` call says otherwise.
 * Dash and gap lengths come from dimension resources when the view is built. The init block reads
 * the attribute, sets up the stroke paint and then applies the dash mode through `setSolid`, which
 * can switch modes again at any time and requests a redraw.
 */
package com.caltano.feature.offers.ui.android

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PathEffect
import android.util.AttributeSet
import android.view.View
import app.ui4.dpToPx
import extensions.getColorCompat
import offers.DashedLineStyleable
import offers.DividerColors
import offers.DividerDimens

public class DashedLineView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyleAttr: Int = 0
) : View(context, attributeSet, defaultStyleAttr) {

    private val paint = Paint()
    private val dashLength = resources.getDimensionPixelSize(DividerDimens.dashLength).toFloat()
    private val gapLength = resources.getDimensionPixelSize(DividerDimens.dashGap).toFloat()

    init {
        val array = context.theme
            .obtainStyledAttributes(attributeSet, DashedLineStyleable.attributes, 0, 0)

        val isSolid: Boolean = array.getBoolean(DashedLineStyleable.solid, false)
        array.recycle()

        paint.apply {
            style = Paint.Style.STROKE
            color = context.getColorCompat(DividerColors.line)
            strokeWidth = context.dpToPx(1).toFloat()
        }
        setSolid(isSolid)
    }

    override fun onDraw(canvas: Canvas) {
        // A view with no width or height has nothing to draw.
        if (height == 0 || width == 0) return

        val startX = paddingStart.toFloat()
        val endX = width - paddingEnd.toFloat()
        // The line is always drawn at y = 0, whatever the view's height.
        canvas.drawLine(startX, 0f, endX, 0f, paint)
    }

    public fun setSolid(solid: Boolean) {
        paint.pathEffect = if (solid) {
            // A plain PathEffect leaves the path unchanged, so the stroke is drawn as one
            // continuous line.
            PathEffect()
        } else {
            // The array alternates on and off lengths, and the phase of 0.5f shifts where the
            // pattern starts by half a pixel.
            DashPathEffect(floatArrayOf(dashLength, gapLength), 0.5f)
        }
        invalidate()
    }
}
