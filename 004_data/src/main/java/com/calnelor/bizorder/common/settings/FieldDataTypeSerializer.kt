/*
 * Writes a FieldDataType as its byte code and reads it back by searching the constants. NOT_SET is
 * written as 0, the same as any other value.
 */
package com.calnelor.bizorder.common.settings

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a FieldDataType as its code, and reads it back from the code.
 */
object FieldDataTypeSerializer : KSerializer<FieldDataType> {
    /**
     * BYTE kind agrees with the encodeByte and decodeByte calls.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.calnelor.bizorder.common.settings.FieldDataTypeSerializer", PrimitiveKind.BYTE)

    override fun serialize(encoder: Encoder, value: FieldDataType) = encoder.encodeByte(value.code)

    override fun deserialize(decoder: Decoder): FieldDataType {
        val code = decoder.decodeByte()
        // Any code outside 0 to 2, for example 3, throws SerializationException rather than
        // falling back to NOT_SET.
        return FieldDataType.values().firstOrNull { it.code == code } ?: throw SerializationException("No FieldDataType with code $code")
    }
}
