package app.di5

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Constrains [id] to the start and the end of the parent.
 */
internal fun ConstraintSet.connectStartAndEnd(@IdRes id: Int) {
  // Constraining both the start and end to the parent centers the view horizontally unless its
  // bias or width says otherwise.
  connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
  connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
}

/**
 * Constrains [id] so that it is placed below [startId] and above [endId].
 */
internal fun ConstraintSet.connectTopAndBottom(@IdRes id: Int, @IdRes startId: Int, @IdRes endId: Int) {
  // With both edges constrained, the view sits between startId and endId, centered in the gap if
  // it doesn't fill it.
  connect(id, ConstraintSet.TOP, startId, ConstraintSet.BOTTOM)
  connect(id, ConstraintSet.BOTTOM, endId, ConstraintSet.TOP)
}

/**
 * Constrains [id] so that it is placed at the bottom of the parent.
 */
internal fun ConstraintSet.connectBottom(@IdRes id: Int) {
  connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
}
