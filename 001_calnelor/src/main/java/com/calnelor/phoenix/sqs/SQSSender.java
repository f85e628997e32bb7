/*
 * Sends text, Base64 and raw-byte payloads to SQS queues through SqsService.getInstThread(). Each
 * payload kind has a boolean-prefix overload, three fixed-queue variants for the high, medium and
 * low IT bus priority queues, and a string-prefix overload that does the actual send. The boolean
 * overloads read the prefix from configuration. The string overload prepends it to the queue name
 * and records it in the properties map under the same key it was read from. Callers must therefore
 * pass a non-null, writable properties map whenever a prefix is in play.
 */
package com.calnelor.phoenix.sqs;

import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplatframework.constants.PhoenixConstants;

import java.util.Map;

import net.wicp.tams.common.Conf;
import net.wicp.tams.common.Result;

import org.apache.commons.lang3.StringUtils;

public class SQSSender {

    public SQSSender() {
    }

    /**
     * Serves as both the configuration key for the queue-name prefix and the message property name
     * under which that prefix travels with each message.
     */
    private static final String QUEUE_PREFIX = "xplat.aws.sqs.receiver.queueName.prefix";

    /**
     * With prefix=true, the configured value is put into properties here even if it is blank,
     * while the string overload renames the queue only when it is not blank. With prefix=false, an
     * empty prefix is passed and the queue name is used as given.
     */
    public static Result sendStrMsg(String queueName, String message, Map<String, String> properties, boolean prefix) {
        if (prefix) {
            properties.put(QUEUE_PREFIX, Conf.get(QUEUE_PREFIX));
            return sendStrMsg(queueName, message, properties, Conf.get(QUEUE_PREFIX));
        }
        return sendStrMsg(queueName, message, properties, "");
    }

    public static Result sendItBusHighStrMsg(String message, Map<String, String> properties, boolean prefix) {
        // Only the queue name differs from sendStrMsg; prefixing follows the same rules.
        String queueName = PhoenixConstants.IT_BUS_PRIORITY_HIGH;
        if (prefix) {
            properties.put(QUEUE_PREFIX, Conf.get(QUEUE_PREFIX));
            return sendStrMsg(queueName, message, properties, Conf.get(QUEUE_PREFIX));
        }
        return sendStrMsg(queueName, message, properties, "");
    }

    public static Result sendItBusMediumStrMsg(String message, Map<String, String> properties, boolean prefix) {
        String queueName = PhoenixConstants.IT_BUS_PRIORITY_MEDIUM;
        if (prefix) {
            properties.put(QUEUE_PREFIX, Conf.get(QUEUE_PREFIX));
            return sendStrMsg(queueName, message, properties, Conf.get(QUEUE_PREFIX));
        }
        return sendStrMsg(queueName, message, properties, "");
    }

    public static Result sendItBusLowStrMsg(String message, Map<String, String> properties, boolean prefix) {
        String queueName = PhoenixConstants.IT_BUS_PRIORITY_LOW;
        if (prefix) {
            properties.put(QUEUE_PREFIX, Conf.get(QUEUE_PREFIX));
            return sendStrMsg(queueName, message, properties, Conf.get(QUEUE_PREFIX));
        }
        return sendStrMsg(queueName, message, properties, "");
    }


    /**
     * This is the single place where a text message's prefix is applied. Example: prefix "dev-"
     * and queue "orders" send to "dev-orders", with the property set to "dev-". A blank prefix
     * leaves both the name and the properties untouched.
     */
    public static Result sendStrMsg(String queueName, String message, Map<String, String> properties, String prefix) {
        if (StringUtils.isNotBlank(prefix)) {
            queueName = prefix + queueName;
            properties.put(QUEUE_PREFIX, prefix);
        }
        return SqsService.getInstThread().sendStrMsg(queueName, message, properties);
    }

    /**
     * Uses the same prefix handling as sendStrMsg, for a byte array sent through SqsService's
     * Base64 send.
     */
    public static Result sendBase64Msg(String queueName, byte[] message, Map<String, String> properties, boolean prefix) {
        if (prefix) {
            properties.put(QUEUE_PREFIX, Conf.get(QUEUE_PREFIX));
            return sendBase64Msg(queueName, message, properties, Conf.get(QUEUE_PREFIX));
        }
        return sendBase64Msg(queueName, message, properties, "");
    }

    public static Result sendItBusHighBase64Msg(byte[] message, Map<String, String> properties, boolean prefix) {
        String queueName = PhoenixConstants.IT_BUS_PRIORITY_HIGH;
        if (prefix) {
            properties.put(QUEUE_PREFIX, Conf.get(QUEUE_PREFIX));
            return sendBase64Msg(queueName, message, properties, Conf.get(QUEUE_PREFIX));
        }
        return sendBase64Msg(queueName, message, properties,"");
    }

    public static Result sendItBusMediumBase64Msg(byte[] message, Map<String, String> properties, boolean prefix) {
        String queueName = PhoenixConstants.IT_BUS_PRIORITY_MEDIUM;
        if (prefix) {
            properties.put(QUEUE_PREFIX, Conf.get(QUEUE_PREFIX));
            return sendBase64Msg(queueName, message, properties, Conf.get(QUEUE_PREFIX));
        }
        return sendBase64Msg(queueName, message, properties,"");
    }

    public static Result sendItBusLowBase64Msg(byte[] message, Map<String, String> properties, boolean prefix) {
        String queueName = PhoenixConstants.IT_BUS_PRIORITY_LOW;
        if (prefix) {
            properties.put(QUEUE_PREFIX, Conf.get(QUEUE_PREFIX));
            return sendBase64Msg(queueName, message, properties, Conf.get(QUEUE_PREFIX));
        }
        return sendBase64Msg(queueName, message, properties,"");
    }

    public static Result sendBase64Msg(String queueName, byte[] message, Map<String, String> properties, String prefix) {
        if (StringUtils.isNotBlank(prefix)) {
            properties.put(QUEUE_PREFIX, prefix);
            queueName = prefix + queueName;
        }
        return SqsService.getInstThread().sendBase64Msg(queueName, message, properties);
    }

    /**
     * Unlike the text and Base64 senders, the raw-byte senders are instance methods, so an
     * SQSSender must be constructed to call them, although it holds no state.
     */
    public Result sendByteMsg(String queueName, byte[] msgBytes, Map<String, String> properties, boolean prefix) {
        if (prefix) {
            properties.put(QUEUE_PREFIX, Conf.get(QUEUE_PREFIX));
            return sendByteMsg(queueName, msgBytes, properties, Conf.get(QUEUE_PREFIX));
        }
        return sendByteMsg(queueName, msgBytes, properties,"");
    }

    public Result sendItBusHighByteMsg(byte[] msgBytes, Map<String, String> properties, boolean prefix) {
        String queueName = PhoenixConstants.IT_BUS_PRIORITY_HIGH;
        if (prefix) {
            properties.put(QUEUE_PREFIX, Conf.get(QUEUE_PREFIX));
            return sendByteMsg(queueName, msgBytes, properties, Conf.get(QUEUE_PREFIX));
        }
        return sendByteMsg(queueName, msgBytes, properties, "");
    }

    public Result sendItBusMediumByteMsg(byte[] msgBytes, Map<String, String> properties, boolean prefix) {
        String queueName = PhoenixConstants.IT_BUS_PRIORITY_MEDIUM;
        if (prefix) {
            properties.put(QUEUE_PREFIX, Conf.get(QUEUE_PREFIX));
            return sendByteMsg(queueName, msgBytes, properties, Conf.get(QUEUE_PREFIX));
        }
        return sendByteMsg(queueName, msgBytes, properties, "");
    }

    public Result sendItBusLowByteMsg(byte[] msgBytes, Map<String, String> properties, boolean prefix) {
        String queueName = PhoenixConstants.IT_BUS_PRIORITY_LOW;
        if (prefix) {
            properties.put(QUEUE_PREFIX, Conf.get(QUEUE_PREFIX));
            return sendByteMsg(queueName, msgBytes, properties, Conf.get(QUEUE_PREFIX));
        }
        return sendByteMsg(queueName, msgBytes, properties, "");
    }

    /**
     * Mirrors the other string-prefix overloads: a non-blank prefix is recorded in properties and
     * then prepended to the queue name before the byte send.
     */
    public Result sendByteMsg(String queueName, byte[] msgBytes, Map<String, String> properties,String prefix) {
        if (StringUtils.isNotBlank(prefix)) {
            properties.put(QUEUE_PREFIX, prefix);
            queueName = prefix + queueName;
        }
        return SqsService.getInstThread().sendByteMsg(queueName, msgBytes, properties);
    }

}
