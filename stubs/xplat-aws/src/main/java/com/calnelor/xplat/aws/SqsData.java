// Stand-in for the maker's xplat-aws library (not served): one received SQS message as listeners see it, written from its callers.
package com.calnelor.xplat.aws;

/**
 * A message taken from a queue. properties is the JSON object of the sender's properties, or null
 * when the message carried none or the listener did not ask for attributes.
 */
public class SqsData {

    private final String queueName;

    private final String messageId;

    private final String msg;

    private final String properties;

    public SqsData(String queueName, String messageId, String msg, String properties) {
        this.queueName = queueName;
        this.messageId = messageId;
        this.msg = msg;
        this.properties = properties;
    }

    public String getQueueName() {
        return queueName;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMsg() {
        return msg;
    }

    public String getProperties() {
        return properties;
    }
}
