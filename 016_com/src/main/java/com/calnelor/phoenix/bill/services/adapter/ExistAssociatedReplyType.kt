/*
 * Type token for the associated-check reply, a bizorder.data Reply whose result is a list of
 * string maps.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.bizorder.data.Reply

import org.springframework.core.ParameterizedTypeReference

class ExistAssociatedReplyType internal constructor() : ParameterizedTypeReference<Reply<List<Map<String, String>>>>()
