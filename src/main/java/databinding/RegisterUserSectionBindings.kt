/*
 * Each form binding looks up all of its views eagerly in property initialisers. A layout missing
 * an id therefore fails as soon as its companion inflate runs, with an IllegalArgumentException
 * naming the resource. The shared helpers decide what a binding's root is: mergeSection hands back
 * the whole group, and section hands back the section's own top view. Bindings keep no state
 * beyond these view references.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.caltano.feature.identity.ui.android.SwiftlyIdentityPasswordValidatorLayout
import com.google.android.material.textfield.TextInputLayout
import sysnify.com.luckyrelationshop.R

// Typed views of the register-user form (v6_register_user_form and its sections, one layout each). A section inflated
// with two arguments is a <merge> layout whose views go straight into the form's container; with three, its root is added
// when attach is true. Each binding finds its views by id within the views it inflated.

private fun View.req(id: Int): View = requireNotNull(findViewById(id)) { "Missing required view with ID: " + resources.getResourceName(id) }

/** Inflates a <merge> section into [group] and finds its views among the children it added. */
private fun mergeSection(inflater: LayoutInflater, group: ViewGroup, layout: Int): View {
    // A <merge> layout has no root of its own, so Android's inflater accepts it only with a parent
    // and attachToRoot true; with false it throws InflateException.
    inflater.inflate(layout, group, true)
    // Returning the group means the binding searches the whole container, not just this section.
    // findViewById takes the first match in tree order, so each id must be unique across every
    // view already in the group.
    return group
}

/**
 * The group is passed even when not attaching so that the root gets layout params of the group's
 * type. The binding then searches only inside that root.
 */
private fun section(inflater: LayoutInflater, group: ViewGroup, layout: Int, attach: Boolean): View =
    inflater.inflate(layout, group, false).also { if (attach) group.addView(it) }

/** The form: a pull-to-refresh spinner around the name fields and the container the sections are added to. */
class RegisterUserBinding private constructor(val root: SwipeRefreshLayout) {
    /**
     * Properties initialise in declaration order during construction, so these lookups run once,
     * right after inflation.
     */
    val contentContainer: LinearLayout = root.req(R.id.register_user_content_container) as LinearLayout
    val firstNameInput: EditText = root.req(R.id.register_user_first_name_input) as EditText
    val lastNameInput: EditText = root.req(R.id.register_user_last_name_input) as EditText
    /**
     * Same view as firstNameInput, not a separate lookup.
     */
    val initialFocusView: View = firstNameInput

    companion object {
        /**
         * A null parent skips the add even when attach is true. The cast requires the form
         * layout's top element to be a SwipeRefreshLayout.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            RegisterUserBinding((inflater.inflate(R.layout.v6_register_user_form, parent, false) as SwipeRefreshLayout)
                .also { if (attach) parent?.addView(it) })
    }
}

class AssociateIdBinding private constructor(val root: View) {
    val checkBox: CheckBox = root.req(R.id.register_user_associate_check) as CheckBox
    val layout: TextInputLayout = root.req(R.id.register_user_associate_id_layout) as TextInputLayout
    val editText: EditText = root.req(R.id.register_user_associate_id_input) as EditText

    companion object {
        /**
         * Here root is the group passed in, so it refers to the shared container, not a view of
         * this section.
         */
        fun inflate(inflater: LayoutInflater, group: ViewGroup) =
            AssociateIdBinding(mergeSection(inflater, group, R.layout.v6_register_user_form_associate_id))
    }
}

class CtaBinding private constructor(val root: View) {
    val continueButton: Button = root.req(R.id.register_user_continue_button) as Button
    val loginButton: TextView = root.req(R.id.register_user_login_text) as TextView

    companion object {
        fun inflate(inflater: LayoutInflater, group: ViewGroup) =
            CtaBinding(mergeSection(inflater, group, R.layout.v6_register_user_form_cta))
    }
}

class ConsentBinding private constructor(val root: View) {
    val checkBox: CheckBox = root.req(R.id.register_user_consent_check) as CheckBox

    companion object {
        /**
         * When attach is false the caller gets a detached root and must add it to a group itself
         * for the section to show.
         */
        fun inflate(inflater: LayoutInflater, group: ViewGroup, attach: Boolean) =
            ConsentBinding(section(inflater, group, R.layout.v6_register_user_form_consent, attach))
    }
}

class PasswordBinding private constructor(val root: View) {
    val editText: EditText = root.req(R.id.register_user_password_input) as EditText

    companion object {
        fun inflate(inflater: LayoutInflater, group: ViewGroup, attach: Boolean) =
            PasswordBinding(section(inflater, group, R.layout.v6_register_user_form_password, attach))
    }
}

class ConfirmPasswordBinding private constructor(val root: View) {
    val editText: EditText = root.req(R.id.register_user_confirm_password_input) as EditText

    companion object {
        fun inflate(inflater: LayoutInflater, group: ViewGroup, attach: Boolean) =
            ConfirmPasswordBinding(section(inflater, group, R.layout.v6_register_user_form_confirm_password, attach))
    }
}

/** The password field with the list of the password rules it passes or fails. */
class IdentityDataSource private constructor(val root: View) {
    val layout: TextInputLayout = root.req(R.id.register_user_validated_password_layout) as TextInputLayout
    val editText: EditText = root.req(R.id.register_user_validated_password_input) as EditText
    /**
     * Internal, so code outside this module reaches the layout and text field but not the rule
     * list.
     */
    internal val validator = root.req(R.id.register_user_password_rules) as SwiftlyIdentityPasswordValidatorLayout

    companion object {
        fun inflate(inflater: LayoutInflater, group: ViewGroup) =
            IdentityDataSource(mergeSection(inflater, group, R.layout.v6_register_user_form_password_validation))
    }
}

class PhoneBinding private constructor(val root: View) {
    val layout: TextInputLayout = root.req(R.id.register_user_phone_layout) as TextInputLayout
    val editText: EditText = root.req(R.id.register_user_phone_input) as EditText
    val checkBox: CheckBox = root.req(R.id.register_user_phone_mobile_check) as CheckBox

    companion object {
        fun inflate(inflater: LayoutInflater, group: ViewGroup) =
            PhoneBinding(mergeSection(inflater, group, R.layout.v6_register_user_form_phone))
    }
}

/** The marketing opt-in section. */
class LegacyParameterAdjuster private constructor(val root: View) {
    val checkBox: CheckBox = root.req(R.id.register_user_marketing_check) as CheckBox

    companion object {
        /**
         * Same three-argument pattern as the consent section: root is the opt-in layout's own top
         * view.
         */
        fun inflate(inflater: LayoutInflater, group: ViewGroup, attach: Boolean) =
            LegacyParameterAdjuster(section(inflater, group, R.layout.v6_register_user_form_marketing_opt_in, attach))
    }
}

class ZipBinding private constructor(val root: View) {
    val layout: TextInputLayout = root.req(R.id.register_user_zip_layout) as TextInputLayout
    val editText: EditText = root.req(R.id.register_user_zip_input) as EditText

    companion object {
        fun inflate(inflater: LayoutInflater, group: ViewGroup, attach: Boolean) =
            ZipBinding(section(inflater, group, R.layout.v6_register_user_form_zip, attach))
    }
}
