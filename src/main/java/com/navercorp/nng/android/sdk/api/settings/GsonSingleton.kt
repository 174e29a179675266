package com.navercorp.nng.android.sdk.api.settings

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.navercorp.nng.android.sdk.api.entity.community.Content
import com.navercorp.nng.android.sdk.api.entity.community.FeedContent
import com.navercorp.nng.android.sdk.api.entity.community.PhotoContent
import com.navercorp.nng.android.sdk.api.entity.community.SnipetContent
import com.navercorp.nng.android.sdk.api.entity.community.VideoContent
import nngsdk.shared.core.platform.lib.api.annotation.DefaultEnumValue

/** The plugin's one Gson: enums fall back to their @DefaultEnumValue constant, a feed content is read by its type. */
object GsonSingleton {
    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(DefaultEnumFactory)
        .registerTypeAdapter(FeedContent::class.java, JsonDeserializer { json, _, context ->
            val obj = json.asJsonObject
            val type = obj.get("contentType")?.takeIf { !it.isJsonNull }?.asString
            // The type is matched in any case: "video" and "VIDEO" both give VideoContent.
            // "SNIPPET" maps to SnipetContent.
            val contentClass: Class<out Content>? = when (type?.uppercase()) {
                "PHOTO" -> PhotoContent::class.java
                "VIDEO" -> VideoContent::class.java
                "SNIPPET" -> SnipetContent::class.java
                else -> null
            }
            // An unknown or missing type, or a content that is not an object, leaves the content
            // null, but the raw type is still kept.
            val content = obj.get("content")?.takeIf { contentClass != null && it.isJsonObject }
            // A missing feedContentId reads as 0.
            FeedContent(content?.let { context.deserialize<Content>(it, contentClass) }, type, obj.get("feedContentId")?.asInt ?: 0)
        })
        .create()

    private object DefaultEnumFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val raw = type.rawType
            // Returning null hands every non-enum type back to Gson.
            if (!raw.isEnum) return null
            val byName = HashMap<String, Any>()
            val toName = HashMap<Any, String>()
            var fallback: Any? = null
            for (field in raw.fields.filter { it.isEnumConstant }) {
                val constant = field.get(null)
                val serialized = field.getAnnotation(SerializedName::class.java)
                val name = serialized?.value ?: field.name
                byName[name] = constant
                // Alternate names are read only; writing always uses the @SerializedName value or
                // the constant's name.
                serialized?.alternate?.forEach { byName[it] = constant }
                toName[constant] = name
                // If more than one constant carries @DefaultEnumValue, the last one wins. With
                // none, the fallback is null.
                if (field.isAnnotationPresent(DefaultEnumValue::class.java)) fallback = constant
            }
            val default = fallback
            @Suppress("UNCHECKED_CAST")
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) {
                    if (value == null) out.nullValue() else out.value(toName[value as Any])
                }

                override fun read(reader: JsonReader): T? {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        // A JSON null reads as the fallback constant, not as null.
                        return default as T?
                    }
                    // An unknown name also falls back, so a new server value does not fail the
                    // whole parse.
                    return (byName[reader.nextString()] ?: default) as T?
                }
            }
        }
    }
}
