/*
 * Captures the generic type Reply<String> so a Spring HTTP exchange can decode replies into it.
 */
package com.calnelor.phoenix.bill.services.adapter.manual

import com.calnelor.phoenix.bill.services.adapter.model.Reply

import org.springframework.core.ParameterizedTypeReference

class BatchUpdateBizorderDirectReplyTypeReference :
    ParameterizedTypeReference<Reply<String>>()
