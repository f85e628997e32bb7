/*
 * Type token for the red-letter match reply: a list of string-keyed maps read by RedLetterAdapter.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.bizorder.data.Reply

import org.springframework.core.ParameterizedTypeReference

class MatchRedLetterReplyType internal constructor() : ParameterizedTypeReference<Reply<List<Map<String, String>>>>()
