package com.calnelor.phoenix.bill.sqs;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseSQSListener extends AbsSQSListener{

	private static final Logger logger = LoggerFactory.getLogger(BaseSQSListener.class);
	
	@Override
	public boolean cusListener(SqsData sqsData) {
		String strProperties = sqsData.getProperties();
		// Blank properties leave the header as this empty map rather than null.
		Map header = new HashMap();
		if (StringUtils.isNotBlank(strProperties)) {
			header = JSON.parseObject(strProperties, Map.class);
		}
		boolean result=false;
		try {
		    result =onMessage(sqsData.getMessageId(), header, sqsData.getMsg());
		} catch (Exception e) {
			//吞掉异常
			logger.error("queue:{},消息id:{}消费异常",sqsData.getQueueName(),sqsData.getMessageId(),e);
			// A thrown exception is logged and false is returned, so a failed message is not
			// acknowledged and stays available for redelivery.
			result=false;
		}
		return result;
	}
	
	public abstract boolean onMessage(String messageId, Map header, String vo);
}
