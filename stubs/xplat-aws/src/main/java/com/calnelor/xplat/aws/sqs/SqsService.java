// Stand-in for the maker's xplat-aws library (not served): SQS send helper over the AWS SDK client, written from its callers.
package com.calnelor.xplat.aws.sqs;

import com.alibaba.fastjson.JSON;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.wicp.tams.common.Conf;
import net.wicp.tams.common.Result;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.DefaultCredentialsProvider;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.sqs.SqsClient;
import software.amazon.awssdk.services.sqs.SqsClientBuilder;
import software.amazon.awssdk.services.sqs.model.MessageAttributeValue;
import software.amazon.awssdk.services.sqs.model.QueueDoesNotExistException;
import software.amazon.awssdk.services.sqs.model.SendMessageRequest;
import software.amazon.awssdk.services.sqs.model.SendMessageResponse;

/**
 * One shared client, built from the xplat.aws.* settings in Conf: xplat.aws.sqs.endpoint (e.g.
 * an ElasticMQ server), xplat.aws.region, xplat.aws.accessKey and xplat.aws.secretKey (else the
 * SDK's default credentials). Queue names are used as given; the callers add any prefix.
 * Properties travel as one message attribute holding their JSON, so empty values and any number
 * of keys survive; listeners get that JSON back as SqsData.getProperties().
 */
public class SqsService {

    public static final String PROPERTIES_ATTRIBUTE = "properties";

    private static final Logger log = LoggerFactory.getLogger(SqsService.class);

    private static volatile SqsService instance;

    private final SqsClient client;

    private final Map<String, String> queueUrls = new ConcurrentHashMap<>();

    SqsService(SqsClient client) {
        this.client = client;
    }

    public static SqsService getInstThread() {
        if (instance == null) {
            synchronized (SqsService.class) {
                if (instance == null) {
                    instance = new SqsService(buildClient());
                }
            }
        }
        return instance;
    }

    private static SqsClient buildClient() {
        SqsClientBuilder builder = SqsClient.builder()
                .region(Region.of(StringUtils.defaultIfBlank(Conf.get("xplat.aws.region"), "us-east-1")));
        String endpoint = Conf.get("xplat.aws.sqs.endpoint");
        if (StringUtils.isNotBlank(endpoint)) {
            builder.endpointOverride(URI.create(endpoint));
        }
        String accessKey = Conf.get("xplat.aws.accessKey");
        if (StringUtils.isNotBlank(accessKey)) {
            builder.credentialsProvider(StaticCredentialsProvider.create(
                    AwsBasicCredentials.create(accessKey, StringUtils.defaultString(Conf.get("xplat.aws.secretKey")))));
        } else {
            builder.credentialsProvider(DefaultCredentialsProvider.create());
        }
        return builder.build();
    }

    public Result sendStrMsg(String queueName, String msg, Map<String, String> properties) {
        try {
            SendMessageRequest.Builder request = SendMessageRequest.builder()
                    .queueUrl(queueUrl(queueName))
                    .messageBody(msg);
            if (properties != null && !properties.isEmpty()) {
                request.messageAttributes(Collections.singletonMap(PROPERTIES_ATTRIBUTE, MessageAttributeValue.builder()
                        .dataType("String")
                        .stringValue(JSON.toJSONString(properties))
                        .build()));
            }
            SendMessageResponse response = client.sendMessage(request.build());
            return Result.getSuc(response.messageId());
        } catch (Exception e) {
            log.error("send to sqs queue {} failed", queueName, e);
            return Result.getError(e.getMessage());
        }
    }

    /**
     * The bytes go as their Base64 text.
     */
    public Result sendBase64Msg(String queueName, byte[] msg, Map<String, String> properties) {
        return sendStrMsg(queueName, Base64.getEncoder().encodeToString(msg), properties);
    }

    /**
     * The bytes go as UTF-8 text.
     */
    public Result sendByteMsg(String queueName, byte[] msg, Map<String, String> properties) {
        return sendStrMsg(queueName, new String(msg, StandardCharsets.UTF_8), properties);
    }

    public SqsClient getClient() {
        return client;
    }

    /**
     * The queue's URL, creating the queue when the server does not have it yet.
     */
    public String queueUrl(String queueName) {
        return queueUrls.computeIfAbsent(queueName, name -> {
            try {
                return client.getQueueUrl(b -> b.queueName(name)).queueUrl();
            } catch (QueueDoesNotExistException e) {
                log.info("sqs queue {} does not exist, creating it", name);
                return client.createQueue(b -> b.queueName(name)).queueUrl();
            }
        });
    }
}
