/*
 * Adapts SQS deliveries to a simpler callback: subclasses implement onMessage and receive the
 * message id, the headers and the body.
 */
package com.calnelor.phoenix.sqs;

import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseSQSListener extends AbsSQSListener {
    public BaseSQSListener() {
    }

    public boolean cusListener(SqsData sqsData) {
        String strProperties = sqsData.getProperties();
        Map header = new HashMap();
        // Blank properties give an empty map rather than null; otherwise the JSON text is parsed
        // into a HashMap. Whatever onMessage returns becomes this method's result.
        if (StringUtils.isNotBlank(strProperties)) {
            header = (Map) JsonUtils.writeFastJsonToObject(strProperties, HashMap.class);
        }

        return this.onMessage(sqsData.getMessageId(), header, sqsData.getMsg());
    }

    public abstract boolean onMessage(String messageId, Map headers, String message);
}
