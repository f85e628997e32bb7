/*
 * Turns QueryMethod into its byte code and back, with EXACT_MATCH as 1 and ENUM_CHECKBOX as 3.
 * Reading searches the constants for the code.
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
 * Writes a QueryMethod as its code, and reads it back from the code.
 */
object QueryMethodSerializer : KSerializer<QueryMethod> {
    /**
     * BYTE kind agrees with encodeByte and decodeByte.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.calnelor.bizorder.common.settings.QueryMethodSerializer", PrimitiveKind.BYTE)

    override fun serialize(encoder: Encoder, value: QueryMethod) = encoder.encodeByte(value.code)

    override fun deserialize(decoder: Decoder): QueryMethod {
        val code = decoder.decodeByte()
        // The codes skip 2, so 2 matches no constant and throws SerializationException, as does
        // any other unlisted code.
        return QueryMethod.values().firstOrNull { it.code == code } ?: throw SerializationException("No QueryMethod with code $code")
    }
}
