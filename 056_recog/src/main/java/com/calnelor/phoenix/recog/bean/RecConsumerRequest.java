package com.calnelor.phoenix.recog.bean;

import lombok.Data;

/**
 * Message of phoenix.recog.recog.recogReq.queue: a file to send for recognition, with the
 * client's own recognition result.
 */
@Data
public class RecConsumerRequest {

    private Long fileId;

    private String result;

    private Long userId;

    private Long groupId;
}
