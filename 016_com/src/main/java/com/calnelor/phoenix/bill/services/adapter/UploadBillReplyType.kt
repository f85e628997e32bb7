/*
 * Type token for a bizorder.data Reply wrapping a single CommonResult, preserved for runtime
 * deserialization.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.bizorder.data.CommonResult
import com.calnelor.bizorder.data.Reply

import org.springframework.core.ParameterizedTypeReference

class UploadBillReplyType internal constructor() : ParameterizedTypeReference<Reply<CommonResult>>()
