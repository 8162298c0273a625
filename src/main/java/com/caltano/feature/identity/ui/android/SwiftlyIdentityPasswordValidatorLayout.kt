package com.caltano.feature.identity.ui.android

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.platform.ContextUtils
import app.platform.ExposureFactory
import sysnify.com.luckyrelationshop.R

/**
 * A vertical layout of checkbox entries whose descriptions can be
 * announced by Talkback
 *
 */
internal class SwiftlyIdentityPasswordValidatorLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Text colour for checked entries.
     */
    @ColorInt
    private var defaultColor: Int = 0

    @ColorInt
    private var negativeColor: Int = 0

    private var defaultDrawable: Drawable? = null
    private var negativeDrawable: Drawable? = null
    /**
     * Holds the description of the most recently added unchecked rule. It is null after clearRules
     * or when that rule had no description.
     */
    private var lastDescription: String? = null

    init {
        val attr = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SwiftlyIdentityPasswordValidatorLayout,
            0,
            0
        )
        // The TypedArray must be recycled even if a lookup throws, so recycle sits in the finally
        // block.
        try {
            // Each colour falls back to a ClaimedOffersContract colour when the XML attribute is
            // not set.
            defaultColor = attr.getColor(
                R.styleable.SwiftlyIdentityPasswordValidatorLayout_defaultColor,
                ContextUtils.getColor(context, R.color.validatorDefaultColor)
            )
            negativeColor = attr.getColor(
                R.styleable.SwiftlyIdentityPasswordValidatorLayout_negativeColor,
                ContextUtils.getColor(context, R.color.validatorNegativeColor)
            )
            // Either drawable can stay null. A checkbox given a null buttonDrawable shows no
            // button image.
            defaultDrawable =
                ExposureFactory.getDrawable(
                    attr,
                    context,
                    R.styleable.SwiftlyIdentityPasswordValidatorLayout_checkedDrawable,
                    -1
                )
            negativeDrawable =
                ExposureFactory.getDrawable(
                    attr,
                    context,
                    R.styleable.SwiftlyIdentityPasswordValidatorLayout_uncheckedDrawable,
                    -1
                )
        } finally {
            attr.recycle()
        }

        orientation = VERTICAL
    }

    /**
     * Add new checkbox entry to the layout with checked or not
     *
     * @param msg check box message to be added
     * @param checked if checkbox should be checked
     * @param contentDescription accessibility text of the entry
     */
    fun addRule(msg: String, checked: Boolean, contentDescription: String?) {
        val checkBox = CheckBox(context).apply {
            // Users cannot toggle entries, so the checked state changes only from code.
            isClickable = false
            text = msg

            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

            val p = ContextUtils.dpToPx(context, 4)
            setPadding(p, 0, p, 0)

            // Text colour is set once here. Later calls to setDefaultColor or setNegativeColor
            // affect only rules added afterwards.
            val textColor = if (checked) defaultColor else negativeColor
            setTextColor(textColor)

            if (checked) {
                isChecked = true
                buttonDrawable = defaultDrawable
            } else {
                isChecked = false
                buttonDrawable = negativeDrawable
            }

            // The listener is registered after the initial isChecked, so it does not fire for the
            // starting state. Later changes swap only the button drawable.
            setOnCheckedChangeListener { btn, check -> updateCheckDrawable(this, this@SwiftlyIdentityPasswordValidatorLayout, btn, check) }

            // Set content description if available
            if (contentDescription != null) {
                this.contentDescription = contentDescription
            }
        }

        addView(checkBox)

        // Store description for later announcement
        if (!checked) {
            // Each unchecked rule overwrites the previous value, even with null. Checked rules
            // leave it unchanged.
            lastDescription = contentDescription
        }
    }

    /**
     * Announce the last negative check description to accessibility services.
     *
     */
    fun announceLastDescription() {
        // Nothing is announced when no unchecked rule supplied a description.
        lastDescription?.let { desc ->
            announceForAccessibility(desc)
        }
    }

    /**
     * Clear all children and last description.
     *
     */
    fun clearRules() {
        removeAllViews()
        // Resetting this keeps a description from the removed rules from being announced after a
        // rebuild.
        lastDescription = null
    }

    /**
     * Sets the text color for checked entries
     *
     * @param colorRes color resourceId
     */
    fun setDefaultColor(@ColorRes colorRes: Int) {
        defaultColor = ContextUtils.getColor(context, colorRes)
        // Checkboxes already added keep their text colour.
        invalidate()
    }

    /**
     * Sets the text color for unchecked entries
     *
     * @param colorRes color resourceId
     */
    fun setNegativeColor(@ColorRes colorRes: Int) {
        negativeColor = ContextUtils.getColor(context, colorRes)
        invalidate()
    }

    /**
     * Two-argument form used for XML inflation, with defStyleAttr 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun updateCheckDrawable(
        checkBox: CheckBox,
        parent: SwiftlyIdentityPasswordValidatorLayout,
        @Suppress("UNUSED_PARAMETER") btn: CompoundButton,
        isChecked: Boolean
    ) {
        checkBox.buttonDrawable =
            if (isChecked) parent.defaultDrawable else parent.negativeDrawable
    }
}
