package com.calnelor.phoenix.recog.bean;

import lombok.Data;

/**
 * Message of phoenix.recog.recog.doSubmit.queue: a file whose invoice is submitted to the invoice
 * pool.
 */
@Data
public class SubmitSelfConsumerDto {

    private Long fileId;

    private Long userId;
}
