/*
 * Kotlinx serializer that stores an AtomicBoolean as a primitive boolean, so only its value at
 * encode time is written.
 */
package com.calnelor.phoenix.bill.services.engine.model

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes an AtomicBoolean as its current value and reads it back as a new AtomicBoolean.
 */
object AtomicBooleanSerializer : KSerializer<AtomicBoolean> {
    /**
     * The fully qualified serial name keeps this descriptor apart from others; BOOLEAN kind makes
     * JSON emit a bare true or false.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.calnelor.phoenix.bill.services.engine.model.AtomicBooleanSerializer", PrimitiveKind.BOOLEAN)

    override fun serialize(encoder: Encoder, value: AtomicBoolean) = encoder.encodeBoolean(value.get())

    /**
     * Builds a fresh instance, so decoded objects never share one flag.
     */
    override fun deserialize(decoder: Decoder): AtomicBoolean = AtomicBoolean(decoder.decodeBoolean())
}
