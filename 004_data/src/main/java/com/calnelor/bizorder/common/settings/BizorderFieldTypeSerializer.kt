/*
 * Maps BizorderFieldType to and from its one-byte code, so HEADER is written as 1 and DETAIL as 2.
 * Reading checks each constant in turn for a matching code.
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
 * Writes a BizorderFieldType as its code, and reads it back from the code.
 */
object BizorderFieldTypeSerializer : KSerializer<BizorderFieldType> {
    /**
     * BYTE kind agrees with the encodeByte and decodeByte calls below.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.calnelor.bizorder.common.settings.BizorderFieldTypeSerializer", PrimitiveKind.BYTE)

    override fun serialize(encoder: Encoder, value: BizorderFieldType) = encoder.encodeByte(value.code)

    override fun deserialize(decoder: Decoder): BizorderFieldType {
        val code = decoder.decodeByte()
        // A code with no constant, such as 0, throws SerializationException naming the code,
        // instead of yielding null.
        return BizorderFieldType.values().firstOrNull { it.code == code } ?: throw SerializationException("No BizorderFieldType with code $code")
    }
}
