package com.calnelor.phoenix.bill.infrastructure.handler;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A message the message bus did not take: the business number it was sent for, its key headers as
 * JSON, the content and the error.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ReceiptSendMbInfoEntity {

    private String businessNo;

    private String keyInfo;

    private String content;

    private String errorMsg;
}
