package com.calnelor.phoenix.recog.bean;

import java.util.List;

import lombok.Data;

/**
 * Message of phoenix.recog.recog.completeBatch.queue: the batches a user completes.
 */
@Data
public class CompleteBatchSelfConsumerDto {

    private List<Long> batchIds;

    private Long userId;
}
