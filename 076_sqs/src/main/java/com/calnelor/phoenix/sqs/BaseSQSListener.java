/*
 * Adapts the inherited SQS listener hook to a simpler contract. cusListener parses the message's
 * properties string as a JSON map of headers, then passes the message id, headers and body to the
 * subclass's onMessage. Any exception thrown there is logged with the queue name and message id,
 * and reported as false.
 */
package com.calnelor.phoenix.sqs;

import com.calnelor.phoenix.sqs.dsljson.DslJsonUtil;
import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseSQSListener extends AbsSQSListener {

	private static final Logger logger = LoggerFactory.getLogger(BaseSQSListener.class);
	
	public boolean cusListener(SqsData sqsData) {
		String strProperties = sqsData.getProperties();
		// Starts empty, so blank properties, or a parse that throws IOException, still give
		// onMessage a map.
		Map headerMap = new HashMap();
		if (StringUtils.isNotBlank(strProperties)) {
			try {
				headerMap = DslJsonUtil.deserialize(Map.class, strProperties);
			} catch (IOException e) {
				logger.error("解析消息头发生异常:{}", strProperties, e);
			}
		}
		boolean result = false;
		try {
			result = onMessage(sqsData.getMessageId(), headerMap, sqsData.getMsg());
		} catch (Exception e) {
			logger.error("queue:{},消息id:{}消费异常", sqsData.getQueueName(), sqsData.getMessageId(), e);
			result = false;
		}
		return result;
	}

	/**
	 * The boolean returned here is passed back from cusListener as it is; a thrown exception
	 * becomes false instead.
	 */
	public abstract boolean onMessage(String messageId, Map properties, String msg);
}
