/*
 * A kotlinx.serialization serializer that writes a LocalDate with toString and reads it back with
 * LocalDate.parse, declared as a string primitive.
 */
package com.calnelor.bizorder.common

import java.time.LocalDate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * java.time.LocalDate as "yyyy-MM-dd".
 */
class LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.calnelor.bizorder.common.LocalDateSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDate) = encoder.encodeString(value.toString())

    /**
     * Parsing expects the full ISO form with padded month and day; an unpadded month or any other
     * pattern throws DateTimeParseException.
     */
    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())
}
