package com.fenvalia.student.tcf.model.response

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Custom Gson serializer and deserializer for a value that is either a single string or a list of strings
 */
class CustomJsonAdapter : JsonSerializer<List<String>>, JsonDeserializer<List<String>> {

    /**
     * A one-element list is written as a bare string, so ["a"] becomes "a". Empty and longer lists
     * stay arrays, and deserialize reads both forms back.
     */
    override fun serialize(list: List<String>, t: Type, jsc: JsonSerializationContext):
            JsonElement {
        if (list.size == 1) {
            // Return first object when only one string
            return jsc.serialize(list[0])
        }
        // Return regular collection for empty or multiple objects
        return jsc.serialize(list)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, jsc: JsonDeserializationContext):
            List<String> {
        // Arrays, including empty ones, are passed to the context unchanged.
        return if (json.isJsonArray) {
            // When json is collection
            jsc.deserialize(json, typeOfT)
        } else {
            // When single object
            // Create new collection with one element: Size 1
            mutableListOf<String>().apply {
                // A bare string such as "a" becomes the one-element list ["a"].
                add(jsc.deserialize<Any>(json, String::class.java) as String)
            }
        }
    }
}
