/*
 * Serializes strings through a registry of DefaultValueHandler objects, any of which may replace
 * the value on encode, while decode returns the string unchanged. The registry starts with
 * MessageDefaultValueHandler, and because the serializer is an object, it is shared by every user.
 */
package com.calnelor.bizorder.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DefaultValueSerializer: KSerializer<String> {

    /**
     * This set keeps insertion order, so handlers are tried in the order they were registered, and
     * adding the same handler twice has no effect.
     */
    private val handlers = mutableSetOf<DefaultValueHandler>(MessageDefaultValueHandler)

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.calnelor.bizorder.common.DefaultValueSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String {
        // No handler runs here, so a value that a handler replaced on encode does not come back as
        // the original.
        return decoder.decodeString()
    }

    override fun serialize(encoder: Encoder, value: String) {
        // The first handler that returns a replacement wins; otherwise the raw value is written.
        handlers.forEach { handler ->
            val message = handler.handle(value)
            if (message != null) {
                encoder.encodeString(message)
                return
            }
        }
        encoder.encodeString(value)
    }

    /**
     * Returns false when the handler was already registered, and unregisterHandler returns false
     * when it was absent.
     */
    fun registerHandler(handler: DefaultValueHandler) = handlers.add(handler)

    fun unregisterHandler(handler: DefaultValueHandler) = handlers.remove(handler)
}
