/*
 * A kotlinx.serialization serializer that reads and writes LocalDateTime through one fixed text
 * pattern.
 */
package com.calnelor.bizorder.common

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * java.time.LocalDateTime as "yyyy-MM-dd HH:mm:ss".
 */
class LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    /**
     * DateTimeFormatter is immutable and thread-safe, so one instance serves every call.
     */
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.calnelor.bizorder.common.LocalDateTimeSerializer", PrimitiveKind.STRING)

    /**
     * The pattern stops at seconds, so any fraction of a second is dropped and does not come back
     * on reading.
     */
    override fun serialize(encoder: Encoder, value: LocalDateTime) = encoder.encodeString(value.format(formatter))

    override fun deserialize(decoder: Decoder): LocalDateTime = LocalDateTime.parse(decoder.decodeString(), formatter)
}
