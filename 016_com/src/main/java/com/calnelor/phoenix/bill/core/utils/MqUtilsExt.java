/*
 * Sends a string message with headers to a named queue, choosing the transport by the isCloud
 * setting: SQS through SQSSender when true, RabbitMQ otherwise. The send methods report the
 * outcome as a boolean and catch SQS failures, while the sendNew methods return the Result and let
 * exceptions through. Each comes in one variant with a prefix and one without. truncateString
 * keeps logged responses short.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.calnelor.ConvertUitls;
import com.calnelor.phoenix.sqs.SQSSender;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.Map;
import java.util.Objects;

import net.wicp.tams.common.Result;
import net.wicp.tams.common.exception.ExceptAll;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MqUtilsExt {

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Defaults to true, so SQS is used unless the property turns it off.
	 */
	@Value("${phoneix.app.isCloud:true}")
	private boolean isCloud;

	@Autowired
	private RabbitmqService rabbitmqService;

	/**
	 * On the cloud path, any exception or a failed Result returns false. On the Rabbit path, the
	 * headers are converted for RabbitMQ and true is returned once send returns; exceptions from
	 * that send are not caught here.
	 */
	public boolean send(String queneName, String mesage,Map<String,String> headers,String prefix) {

		logger.info("-----当前环境-----------:{}-----发送队列----:{}-------前缀-----:{}",isCloud,queneName,prefix);
		if (isCloud) {
			try {
				Result result = SQSSender.sendStrMsg(queneName, mesage,headers,prefix);

				if (result.isSuc()) {
					logger.info("发送sqs成功,队列名-{},返回message-{}", queneName, truncateString(com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(result.getMessage())));
					return true;
				}
				logger.info("发送sqs失败,队列名-{},失败原因-{}", queneName, result.getMessage());
				return false;
			} catch (Exception e) {
				logger.info("发送sqs队列异常-{}", queneName);
				logger.error("发送sqs队列异常", e);
				return false;
			}
		} else {
			rabbitmqService.send(queneName, mesage,ConvertUitls.convertToRabbitHeader(headers));
			return true;
		}

	}

	/**
	 * In the cloud, the SQS Result is returned unchanged. On RabbitMQ it builds a Result from
	 * ExceptAll.no with the message 发送成功. Exceptions from either transport reach the caller.
	 */
	public Result sendNew(String queneName, String mesage,Map<String,String> headers,String prefix) {

		logger.info("-----当前环境-----------:{}-----发送队列----:{}-------前缀-----:{}",isCloud,queneName,prefix);
		Result result;
		if (isCloud) {
			result = SQSSender.sendStrMsg(queneName, mesage,headers,prefix);
			return result;
		} else {
			rabbitmqService.send(queneName, mesage,ConvertUitls.convertToRabbitHeader(headers));
			result = new Result(ExceptAll.no);
			result.setMessage("发送成功");
			return result;
		}

	}

	public boolean send(String queneName, String mesage, Map<String,String> headers) {

		logger.info("-----当前环境-----------:{}-----发送队列----:{}",isCloud,queneName);
		if (isCloud) {
			try {
				// Unlike the prefix variant, this passes true as the last argument to SQSSender.
				Result result = SQSSender.sendStrMsg(queneName, mesage,headers,true);

				if (result.isSuc()) {
					logger.info("发送sqs成功,队列名-{},返回message-{}", queneName, truncateString(com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(result.getMessage())));
					return true;
				}
				logger.info("发送sqs失败,队列名-{},失败原因-{}", queneName, result.getMessage());
				return false;
			} catch (Exception e) {
				logger.info("发送sqs队列异常-{}", queneName);
				logger.error("发送sqs队列异常", e);
				return false;
			}
		} else {
			rabbitmqService.send(queneName, mesage,ConvertUitls.convertToRabbitHeader(headers));
			return true;
		}

	}

	public Result sendNew(String queneName, String mesage,Map<String,String> headers) {

		logger.info("-----当前环境-----------:{}-----发送队列----:{}",isCloud,queneName);
		Result result;
		if (isCloud) {
			result = SQSSender.sendStrMsg(queneName, mesage,headers,true);
			return result;
		} else {
			rabbitmqService.send(queneName, mesage,ConvertUitls.convertToRabbitHeader(headers));
			result = new Result(ExceptAll.no);
			result.setMessage("发送成功");
			return result;
		}

	}

	/**
	 * Caps strings at 2000 characters for logging.
	 */
	public static String truncateString(String s) {
		return truncateString(s, 2000);
	}

	public static String truncateString(String s, int length) {
		// Null stays null; e.g. with length 5, abcdefg becomes abcde and abc is returned as is.
		if (Objects.isNull(s)) return null;
		return s.length() > length ? s.substring(0, length) : s;
	}

}
