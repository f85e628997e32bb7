/*
 * Sends string, Base64 or raw byte messages to SQS queues through the instance returned by
 * SqsService.getInstThread(), optionally prefixing the queue name. Each message kind has two
 * overloads. The boolean overload picks the prefix: the configured value, or an empty string. The
 * String overload prepends that prefix only when it is not blank.
 */
package com.calnelor.phoenix.sqs;

import com.calnelor.xplat.aws.sqs.SqsService;

import java.util.Map;

import net.wicp.tams.common.Conf;
import net.wicp.tams.common.Result;

import org.apache.commons.lang3.StringUtils;

public class SQSSender {
	/**
	 * This is a configuration key, not the prefix itself; Conf.get looks up its value on each send
	 * made with prefix true.
	 */
	private static final String QUEUE_PREFIX = "xplat.aws.sqs.receiver.queueName.prefix";
	
	public static Result sendStrMsg(String queueName, String message, Map<String, String> properties, boolean prefix) {
		if (prefix) {
			return sendStrMsg(queueName, message, properties, Conf.get(QUEUE_PREFIX));
		} else {
			// The isNotBlank check skips an empty prefix, so the queue name is used unchanged.
			return sendStrMsg(queueName, message, properties, "");
		}
	}
	
	public static Result sendStrMsg(String queueName, String message, Map<String, String> properties, String prefix) {
		// Blank or whitespace-only prefixes are ignored; for example, prefix "dev-" and queue
		// "orders" send to "dev-orders".
		if (StringUtils.isNotBlank(prefix)) {
			queueName = prefix + queueName;
		}
		return SqsService.getInstThread().sendStrMsg(queueName, message, properties);
	}
	
	public static Result sendBase64Msg(String queueName, byte[] message, Map<String, String> properties, boolean prefix) {
		if (prefix) {
			return sendBase64Msg(queueName, message, properties, Conf.get(QUEUE_PREFIX));
		}
		return sendBase64Msg(queueName, message, properties, "");
	}
	
	public static Result sendBase64Msg(String queueName, byte[] message,  Map<String, String> properties, String prefix) {
		if (StringUtils.isNotBlank(prefix)) {
			queueName = prefix + queueName;
		}
		return SqsService.getInstThread().sendBase64Msg(queueName, message, properties);
	}
	
	/**
	 * Unlike the string and Base64 senders, the byte senders are instance methods, so callers need
	 * an SQSSender object.
	 */
	public Result sendByteMsg(String queueName, byte[] msgBytes, Map<String, String> properties, boolean prefix) {
		if (prefix) {
			return sendByteMsg(queueName, msgBytes, properties, Conf.get(QUEUE_PREFIX));
		}
		return sendByteMsg(queueName, msgBytes, properties, "");
	}
	
	public Result sendByteMsg(String queueName, byte[] msgBytes, Map<String, String> properties, String prefix) {
		if (StringUtils.isNotBlank(prefix)) {
			queueName = prefix + queueName;
		}
		return SqsService.getInstThread().sendByteMsg(queueName, msgBytes, properties);
	}

}
