/*
 * Exposes a LocalDateTime serializer object that hands every encode and decode call to
 * LocalDateTimeSerializer.
 */
package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.KSerializer

object DateTimeSerializer: KSerializer<LocalDateTime> by LocalDateTimeSerializer()
