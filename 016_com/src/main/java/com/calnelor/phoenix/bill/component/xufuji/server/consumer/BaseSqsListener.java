/*
 * Sends the library's cusListener callback to the abstract doListener and returns its boolean
 * result unchanged.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.consumer;

import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;

public abstract class BaseSqsListener extends AbsSQSListener {

    public abstract boolean doListener(SqsData message);

    @Override
    public boolean cusListener(SqsData message) {
        return doListener(message);
    }
}
