/*
 * Carries a NumberPolicy as one string value. The policy is first turned into JSON text with the
 * default Json instance, and that text is then written as a plain string, so it nests as an
 * escaped string inside the outer document. Reading undoes both steps in reverse order.
 */
package com.calnelor.bizorder.common.rules

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * The policy travels as one JSON text (the way it is kept in the schema's column), e.g.
 * "{\"key\":\"date-sequence\",\"options\":\"{...}\"}".
 */
object NumberPolicySerializer : KSerializer<NumberPolicy> {
    /**
     * STRING kind, so formats see the whole policy as one primitive.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.calnelor.bizorder.common.rules.NumberPolicySerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: NumberPolicy) =
        encoder.encodeString(Json.encodeToString(NumberPolicy.serializer(), value))

    /**
     * Malformed inner JSON, or JSON missing key, makes this decode throw.
     */
    override fun deserialize(decoder: Decoder): NumberPolicy =
        Json.decodeFromString(NumberPolicy.serializer(), decoder.decodeString())
}
