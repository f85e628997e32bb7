// Stand-in for the maker's xplat-aws library (not served): base of SQS listeners, written from its callers.
package com.calnelor.xplat.aws.sqs.listener;

import com.calnelor.xplat.aws.SqsData;

/**
 * Subclasses carry @SQSListener and are registered by @EnableAwsClient. A message is deleted from
 * its queue when cusListener returns true; on false or an exception it stays and comes back after
 * the visibility timeout.
 */
public abstract class AbsSQSListener {

    public abstract boolean cusListener(SqsData sqsData);
}
