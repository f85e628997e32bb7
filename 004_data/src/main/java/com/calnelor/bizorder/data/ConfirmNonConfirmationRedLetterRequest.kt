/*
 * Serializable request holding redLetterConfirmationIds, which is null when not supplied.
 */
package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

@Serializable
class ConfirmNonConfirmationRedLetterRequest (var redLetterConfirmationIds:  List<Long>? = null)
