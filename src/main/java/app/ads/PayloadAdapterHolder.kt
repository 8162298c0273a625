package app.ads

import app.cash.sqldelight.ColumnAdapter

/** Holder class for the payloadAdapter property */
class PayloadAdapterHolder(val payloadAdapter: ColumnAdapter<Map<String, String>, String>)
