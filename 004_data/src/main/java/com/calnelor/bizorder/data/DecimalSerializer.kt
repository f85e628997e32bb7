/*
 * Exposes a BigDecimal serializer object that forwards every call to BigDecimalSerializer.
 */
package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.KSerializer

object DecimalSerializer : KSerializer<BigDecimal> by BigDecimalSerializer()
