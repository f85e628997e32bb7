package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.phoenix.bill.services.adapter.model.Reply

import org.springframework.core.ParameterizedTypeReference

/**
 * Type token preserving Reply<List<String>> at runtime for Spring's generic deserialization.
 */
class SelectBillNosReplyType internal constructor() : ParameterizedTypeReference<Reply<List<String>>>()
