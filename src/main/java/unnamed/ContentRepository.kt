/*
 * Parses JSON assets into lists with Gson. The typed loaders and CatalogUtils all lead into load,
 * each passing a TypeToken that keeps the element type Gson needs.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kotlin.readers.data.json.Catalog
import com.kotlin.readers.data.json.PassageContentJson
import com.kotlin.readers.data.json.QuestionJson
import java.lang.reflect.Type

/**
 * Reads the JSON arrays shipped in assets.
 */
object ContentRepository {
    fun loadPassages(context: Context, path: String): List<PassageContentJson> =
        load(context, path, object : TypeToken<List<PassageContentJson>>() {}.type)

    fun loadQuestions(context: Context, path: String): List<QuestionJson> =
        load(context, path, object : TypeToken<List<QuestionJson>>() {}.type)

    /**
     * T is not checked against type, so a caller that names the wrong type fails only where an
     * element is used. A missing asset makes open throw, and use closes the reader on both success
     * and failure.
     */
    fun <T> load(context: Context, path: String, type: Type): T =
        context.assets.open(path).reader().use { Gson().fromJson(it, type) }
}

object CatalogUtils {
    /**
     * The asset of the catalog with this id ("a", "b", "ar", "br").
     */
    fun toCatalogKey(id: String): String = "json/catalog/$id.json"

    fun loadCatalogs(context: Context, key: String): MutableList<Catalog> =
        ContentRepository.load(context, key, object : TypeToken<MutableList<Catalog>>() {}.type)
}
