package com.calnelor.phoenix.contract.sqs;

/**
 * AWS SQS Queue命名空间
 *
 */
public class SQSQueuesNamespace {

    /**
     * 死信队列
     */
    public static final String PHOENIX_SELLER_CONTRACT_DEAD_LETTER = "phoenix-seller-contract-dead-letter";

    /**
     * 回写消息
     */
    public static final String PHOENIX_SELLER_CONTRACT_RETURN_AMOUNT_WITH_TAX_ACK = "phoenix-seller-contract-return-amount-with-tax-ack";
}
