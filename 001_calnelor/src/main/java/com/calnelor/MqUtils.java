/*
 * Sends a string message with headers to a named queue over either Amazon SQS or RabbitMQ, chosen
 * from two injected settings. send and sendNew share one routing rule and differ in what they
 * report: send returns true or false, and sendNew returns a Result or null. Both SQS paths go
 * through SQSSender with prefixing turned on, so the queue name gains the configured prefix and
 * the headers map is written to.
 */
package com.calnelor;

import com.calnelor.phoenix.sqs.SQSSender;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.Map;
import java.util.Objects;

import net.wicp.tams.common.Result;
import net.wicp.tams.common.apiext.StringUtil;
import net.wicp.tams.common.exception.ExceptAll;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MqUtils {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    public static final int DEFAULT_STRING_LENGTH_LIMIT = 2000;

    /**
     * Defaults to true, so with no configuration every message goes to SQS.
     */
    @Value("${phoneix.app.isCloud:true}")
    private boolean isCloud;

    @Value("${xplat.aws.profile.channel:default}")
    private String channelType;

    /**
     * Injection is optional, so this stays null where no RabbitMQ bean exists, and a RabbitMQ send
     * then ends in its catch branch.
     */
    @Autowired(required = false)
    private RabbitmqService rabbitmqService;

    /**
     * 发送消息
     */
    public boolean send(String queneName, String mesage, Map<String, String> headers) {
        logger.info("-----当前环境-----------isCloud:{}------channelType:{}-----发送队列----:{}", isCloud, channelType, queneName);
        // isCloud decides first. Otherwise a channelType of "standalone", matched
        // case-insensitively, also picks SQS, and any other value, including the default
        // "default", picks RabbitMQ. Example: isCloud=false with channelType "STANDALONE" goes to
        // SQS.
        if(isCloud) {
            return sendSqsWithBool(queneName, mesage, headers);
        }
        if(StringUtil.isNotNull(channelType) && "standalone".equalsIgnoreCase(channelType)) {
            return sendSqsWithBool(queneName, mesage, headers);
        }
        return sendRabbitMqWithBool(queneName, mesage, headers);
    }

    private boolean sendRabbitMqWithBool(String queneName, String mesage, Map<String, String> headers) {
        try {
            rabbitmqService.send(queneName, mesage, ConvertUitls.convertToRabbitHeader(headers));
            logger.info("发送rabbitmq成功,队列名-{},message-{}", queneName, mesage);
            return true;
        } catch (Exception e) {
            logger.error("发送rabbitmq异常-{}, eror:{}", queneName, e);
            return false;
        }
    }

    private boolean sendSqsWithBool(String queneName, String mesage, Map<String, String> headers) {
        try {
            // prefix=true makes SQSSender put the prefix into headers, so headers must be a
            // writable map; a failure there lands in the catch and yields false.
            Result result = SQSSender.sendStrMsg(queneName, mesage, headers, true);
            if(!result.isSuc()) {
                logger.info("发送sqs失败,队列名-{},失败原因-{}", queneName, result.getMessage());
                return false;
            }
            logger.info("发送sqs成功,队列名-{},返回message-{}", queneName, truncateString(JsonUtils.writeObjectToFastJson(result.getMessage())));
            return true;
        } catch (Exception e) {
            logger.error("发送sqs队列异常-{}", queneName);
            logger.error("发送sqs队列异常", e);
            return false;
        }
    }

    /**
     * 发送消息
     */
    public Result sendNew(String queneName, String mesage, Map<String, String> headers) {
        logger.info("-----当前环境-----------isCloud:{}------channelType:{}-----发送队列----:{}", isCloud, channelType, queneName);
        if(isCloud) {
            return sendSqsWithResult(queneName, mesage, headers);
        }
        if(StringUtil.isNotNull(channelType) && "standalone".equalsIgnoreCase(channelType)) {
            return sendSqsWithResult(queneName, mesage, headers);
        }
        return sendRabbitMqWithResult(queneName, mesage, headers);
    }

    private Result sendRabbitMqWithResult(String queneName, String mesage, Map<String, String> headers) {
        try {
            rabbitmqService.send(queneName, mesage, ConvertUitls.convertToRabbitHeader(headers));
            logger.info("发送rabbitmq成功,队列名-{},message-{}", queneName, mesage);
            // Both outcomes come back as a Result, ExceptAll.no on success and
            // ExceptAll.project_other on failure, so this path does not pass exceptions to the
            // caller.
            Result result = new Result(ExceptAll.no);
            result.setMessage("发送成功");
            return result;
        } catch (Exception e) {
            logger.error("发送rabbitmq异常-{}, eror:{}", queneName, e);
            Result result = new Result(ExceptAll.project_other);
            result.setMessage("发送失败");
            return result;
        }
    }

    private Result sendSqsWithResult(String queneName, String mesage, Map<String, String> headers) {
        try {
            Result result = SQSSender.sendStrMsg(queneName, mesage, headers, true);
            // Unlike sendSqsWithBool, an unsuccessful Result is only logged and is still returned
            // for the caller to inspect.
            if(!result.isSuc()) {
                logger.info("发送sqs失败,队列名-{},失败原因-{}", queneName, result.getMessage());
            }
            logger.info("发送sqs成功,队列名-{},返回message-{}", queneName, truncateString(JsonUtils.writeObjectToFastJson(result.getMessage())));
            return result;
        } catch (Exception e) {
            logger.info("发送sqs队列异常-{}", queneName);
            logger.error("发送sqs队列异常", e);
            // Callers of sendNew must handle null, which comes back when the SQS send throws.
            return null;
        }
    }

    public static String truncateString(String s) {
        return truncateString(s, DEFAULT_STRING_LENGTH_LIMIT);
    }

    /**
     * Returns null for null, the string itself when it is no longer than length, and otherwise its
     * first length characters. Example: a 2500-character reply with the default limit keeps
     * characters 0 to 1999.
     */
    public static String truncateString(String s, int length) {
        if (Objects.isNull(s)) {
            return null;
        }

        return s.length() > length ? s.substring(0, length) : s;
    }


}
