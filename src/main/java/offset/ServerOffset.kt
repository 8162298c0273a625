package offset

/** The clock the reported timestamps are read from: the device's, as no offset from the server's clock is known. */
class ServerOffset private constructor() {
    fun current(): Time = Time(System.currentTimeMillis())

    class Time(private val millis: Long) {
        fun timeMillis(): Long = millis
    }

    companion object {
        val instance: ServerOffset = ServerOffset()
    }
}
