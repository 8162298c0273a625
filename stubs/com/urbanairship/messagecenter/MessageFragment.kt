// Stand-in for the Urban Airship message centre's message screen (see MessageCenter.kt): it shows the title of the
// shared inbox's message whose id its arguments hold (under "messageReporting", as the app's message centre hands it on)
// and marks that message read.
package com.urbanairship.messagecenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

open class MessageFragment : Fragment() {
    private val messageId: String get() = requireArguments().getString("messageReporting").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = MessageCenter.shared().inbox.getMessage(messageId)?.title
            setPadding(32, 32, 32, 32)
        }

    override fun onStart() {
        super.onStart()
        MessageCenter.shared().inbox.markMessagesRead(setOf(messageId))
    }
}
