/*
 * Gson adapter that lets skills arrive as a comma-separated string, an array of objects, or an
 * array of strings; serialization always writes a plain array.
 */
package com.belneria.discovery.model.response

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CustomSkillsJsonAdapter : JsonSerializer<List<String>>, JsonDeserializer<List<String>> {

    override fun serialize(list: List<String>, t: Type, jsc: JsonSerializationContext): JsonElement {
        return jsc.serialize(list)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, jsc: JsonDeserializationContext): List<String> {
        // Split does not trim, so "a, b" yields "a" and " b".
        if (!json.isJsonArray) return jsc.deserialize<String>(json, String::class.java).split(",").toList()
        else {
            // Only the first element is inspected. An object there means every element is read as
            // a SkillItem and reduced to its name. An empty array takes the default path and gives
            // an empty list.
            if (json.asJsonArray.size() > 0 && json.asJsonArray[0].isJsonObject)
                return json.asJsonArray.map {
                    jsc.deserialize<SkillItem>(it, SkillItem::class.java).name
                }
            else return jsc.deserialize(json, typeOfT)
        }
    }
}
