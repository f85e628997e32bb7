package com.calnelor.phoenix.recog.bean;

import lombok.Data;

/**
 * Message of phoenix.recog.recog.verifyReq.queue: the verification request of a file's invoice
 * (request: the MsVerifyRequest as JSON).
 */
@Data
public class VerifyConsumerRequest {

    private Long userId;

    private Long fileId;

    private String groupName;

    private String request;
}
