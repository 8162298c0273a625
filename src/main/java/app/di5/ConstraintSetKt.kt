package app.di5

import androidx.constraintlayout.widget.ConstraintSet

/** Pins the view's start and end to the parent's. */
fun ConstraintSet.constrainToParentSides(viewId: Int) {
    connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
    connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
}

fun ConstraintSet.constrainToParentBottom(viewId: Int) {
    connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
}

/** Places the view below [topId] and above [bottomId], filling the height between them. */
fun ConstraintSet.constrainBetween(viewId: Int, topId: Int, bottomId: Int) {
    connect(viewId, ConstraintSet.TOP, topId, ConstraintSet.BOTTOM)
    connect(viewId, ConstraintSet.BOTTOM, bottomId, ConstraintSet.TOP)
    constrainHeight(viewId, ConstraintSet.MATCH_CONSTRAINT)
}
