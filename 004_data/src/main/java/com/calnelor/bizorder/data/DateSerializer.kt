/*
 * Exposes a LocalDate serializer object that hands every call to LocalDateSerializer.
 */
package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.KSerializer

object DateSerializer: KSerializer<LocalDate> by LocalDateSerializer()
