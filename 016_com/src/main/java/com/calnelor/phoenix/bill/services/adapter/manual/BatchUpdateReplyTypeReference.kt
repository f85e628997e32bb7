/*
 * Holds the generic type Reply<String> for Spring to decode replies into.
 */
package com.calnelor.phoenix.bill.services.adapter.manual

import com.calnelor.phoenix.bill.services.adapter.model.Reply

import org.springframework.core.ParameterizedTypeReference

class BatchUpdateReplyTypeReference :
    ParameterizedTypeReference<Reply<String>>()
