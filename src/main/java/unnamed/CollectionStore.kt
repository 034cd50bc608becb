/*
 * Stores each named collection as one comma-joined string in the "collections" preferences file,
 * read and rewritten whole on every change.
 */
package unnamed

import android.content.Context
import com.kotlin.base.common.BaseApplication

/**
 * Named collections of question ids, kept in order in SharedPreferences.
 */
class CollectionStore private constructor() {

    private val sp get() = BaseApplication.context.getSharedPreferences("collections", Context.MODE_PRIVATE)

    /**
     * Null for a collection never stored.
     */
    fun queryCollection(name: String): List<String>? {
        val stored = sp.getString(name, null) ?: return null
        // An empty stored string means an emptied collection; splitting it would give one blank
        // id.
        return if (stored.isEmpty()) emptyList() else stored.split(",")
    }

    /**
     * Adds the id, or removes it when it is in the collection already.
     */
    fun addCollection(name: String, id: String) {
        val ids = queryCollection(name).orEmpty().toMutableList()
        // This is a toggle: with [3, 7] stored, adding 7 leaves [3] and adding 9 gives [3, 9]. Ids
        // must not contain a comma, since the join and the split both use it.
        if (!ids.remove(id)) ids.add(id)
        sp.edit().putString(name, ids.joinToString(",")).apply()
    }

    companion object {
        val instance: CollectionStore by lazy { CollectionStore() }
    }
}
