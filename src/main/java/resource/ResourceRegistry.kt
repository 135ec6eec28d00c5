/*
 * get and find only look up an oid and return null for an unknown one, while obtain creates the
 * entry on first use.
 */
package resource

/** The load state of each ad placement, by oid. */
object ResourceRegistry {
    class Entry {
        var loading = false

        fun isLoading(extra: Any?): Boolean = loading

        fun reset() {
            loading = false
        }
    }

    private val entries = HashMap<String, Entry>()

    fun get(oid: String): Entry? = entries[oid]

    fun find(oid: String): Entry? = entries[oid]

    fun obtain(oid: String): Entry = entries.getOrPut(oid) { Entry() }
}
