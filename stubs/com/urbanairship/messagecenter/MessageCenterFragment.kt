// Stand-in for the Urban Airship message centre's inbox screen (see MessageCenter.kt): it lists the titles of the
// shared inbox's messages, and a tap on one hands its id to showMessage.
package com.urbanairship.messagecenter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

open class MessageCenterFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            MessageCenter.shared().inbox.messages.forEach { message ->
                addView(TextView(context).apply {
                    text = message.title
                    setPadding(32, 32, 32, 32)
                    setOnClickListener { showMessage(requireContext(), message.messageId) }
                })
            }
        }

    /** Opens the message picked from the list. */
    protected open fun showMessage(context: Context, messageId: String) {}
}
