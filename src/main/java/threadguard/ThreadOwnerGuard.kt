package threadguard

/**
 * A thread guard that can be used to check if the current thread is the owner thread.
 */
class ThreadOwnerGuard {
    /**
     * Captured once at construction. Thread ids may be reused after the owner thread ends.
     */
    private val ownerThreadId = Thread.currentThread().id

    /**
     * Returns true if the current thread is the one that created this guard.
     */
    fun isOwnerThread(): Boolean = ownerThreadId == Thread.currentThread().id
}
