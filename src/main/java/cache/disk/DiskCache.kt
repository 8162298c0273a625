/*
 * Adapts an LruCache journal to the Cache2 interface, keeping each entry as two indexed values:
 * metadata at index 0 and content at index 1. Every key is transformed by cacheKey before a lookup
 * or an edit. The journal's snapshots and editors are wrapped in DiskSnapshot and DiskEditor,
 * which map newSource to the content slot and newSink to the metadata slot.
 */
package cache.disk

import kotlinx.coroutines.l0_2
import okio.f_2
import okio.j_2
import okio.z_2

internal class DiskCache constructor(
  val maxSize: Long,
  val directory: z_2,
  override val fileSystem: j_2,
  dispatcher: l0_2
) : Cache2 {
  companion object {
    /**
     * Must match the number of slot constants below; it is passed as valueCount so the journal
     * reserves both indices for every entry.
     */
    const val ENTRIES = 2
  }

  private val journal = LruCache(
    fileSystem = fileSystem,
    directory = directory,
    maxSize = maxSize,
    appVersion = 1,
    valueCount = ENTRIES,
    dispatcher = dispatcher
  )

  /**
   * Yields null when the journal lookup for the derived key yields null; otherwise wraps the
   * journal snapshot.
   */
  override fun get(key: String): Cache2.CacheSnapshot? {
    return journal[key.cacheKey()]?.let { DiskSnapshot(it) }
  }

  override fun edit(key: String): Cache2.CacheEditor? {
    return journal.edit(key.cacheKey())?.let { DiskEditor(it) }
  }

  private class DiskSnapshot(private val snapshot: LruCache.LruSnapshot) : Cache2.CacheSnapshot {

    override fun newSource(): z_2 = snapshot.source(ENTRY_CONTENT)

    /**
     * Yields null whenever the journal snapshot declines to hand out an editor.
     */
    override fun openEditor(): DiskEditor? = snapshot.edit()?.let { DiskEditor(it) }

    override fun close() {
      snapshot.close()
    }

    override fun newSink(): z_2 = snapshot.source(ENTRY_METADATA)
  }

  private class DiskEditor(private val editor: LruCache.LruEditor) : Cache2.CacheEditor {
    override fun newSource(): z_2 = editor.source(ENTRY_CONTENT)

    /**
     * Commits the edit and reopens the entry for reading; a null from the journal passes through
     * as null.
     */
    override fun commitAndGet(): DiskSnapshot? = editor.commitAndGet()?.let { DiskSnapshot(it) }

    override fun abort() {
      editor.abort()
    }

    override fun newSink(): z_2 = editor.source(ENTRY_METADATA)
  }
}

private const val ENTRY_METADATA = 0

private const val ENTRY_CONTENT = 1

// Derives the on-disk entry name from the key's UTF-8 bytes
private fun String.cacheKey(): String = f_2.C.d(this).Y().E()
