// Stand-in for the Urban Airship message centre (urbanairship-message-center is not served by the registry here): the
// shared MessageCenter's inbox holds the messages handed to it (a test hands them; no push service delivers any),
// counts them and the unread ones, marks those that are read (MessageFragment, when a message is opened), and tells its
// listeners of each change. Each take-off starts an empty inbox.
package com.urbanairship.messagecenter

import com.urbanairship.UAirship

/** Told of every change of the inbox. */
fun interface InboxListener {
    fun onInboxUpdated()
}

class MessageCenter private constructor(private val airship: UAirship) {
    val inbox = Inbox()

    companion object {
        private var current: MessageCenter? = null

        /** The message centre of the airship that took off last. */
        @JvmStatic
        fun shared(): MessageCenter {
            val airship = UAirship.shared()
            return current?.takeIf { it.airship === airship } ?: MessageCenter(airship).also { current = it }
        }
    }
}

/** A message of the inbox, by its id. */
data class Message(val messageId: String, val title: String, val isRead: Boolean = false)

class Inbox internal constructor() {
    private val listeners = mutableListOf<InboxListener>()
    private val byId = linkedMapOf<String, Message>()

    val messages: List<Message> get() = byId.values.toList()
    val count: Int get() = byId.size
    val unreadCount: Int get() = byId.values.count { !it.isRead }

    fun addListener(listener: InboxListener) {
        listeners += listener
    }

    fun removeListener(listener: InboxListener) {
        listeners -= listener
    }

    /** The message with [messageId], or null when the inbox holds none. */
    fun getMessage(messageId: String): Message? = byId[messageId]

    /** Puts [message] in the inbox (in place of one with its id), as the push service would deliver it. */
    fun deliver(message: Message) {
        byId[message.messageId] = message
        listeners.toList().forEach { it.onInboxUpdated() }
    }

    /** Marks the held messages of [messageIds] read. */
    fun markMessagesRead(messageIds: Set<String>) {
        messageIds.mapNotNull { byId[it] }.forEach { deliver(it.copy(isRead = true)) }
    }
}
