package analytics

import com.google.gson.Gson
import java.lang.reflect.Type

/** Gson parsing of JSON into the given type; malformed JSON throws. */
object JsonParser {
    private val gson = Gson()

    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)
}
