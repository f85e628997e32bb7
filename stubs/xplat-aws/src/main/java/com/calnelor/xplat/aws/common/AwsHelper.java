// Stand-in for the maker's xplat-aws library (not served): queue-name helper, written from its callers.
package com.calnelor.xplat.aws.common;

import net.wicp.tams.common.Conf;

import org.apache.commons.lang3.StringUtils;

/**
 * Queue names are configured per namespace as xplat.aws.sqs.&lt;namespace&gt;.queueName.prefix; the
 * default namespace is "receiver", the key SQSSender also reads.
 */
public final class AwsHelper {

    public static final String DEFAULT_NAMESPACE = "receiver";

    private AwsHelper() {
    }

    /**
     * The configured prefix of the default namespace joined to the name with no separator:
     * prefix "dev-" and "orders" give "dev-orders"; no prefix leaves the name as is.
     */
    public static String buildQueueName(String queueName) {
        return buildQueueName(DEFAULT_NAMESPACE, queueName);
    }

    /**
     * As buildQueueName(String), with the prefix of the given namespace; a namespace without a
     * prefix of its own uses the default namespace's.
     */
    public static String buildQueueName(String namespace, String queueName) {
        String prefix = null;
        if (StringUtils.isNotBlank(namespace)) {
            prefix = Conf.get(prefixKey(namespace));
        }
        if (StringUtils.isBlank(prefix)) {
            prefix = Conf.get(prefixKey(DEFAULT_NAMESPACE));
        }
        return StringUtils.defaultString(prefix) + queueName;
    }

    private static String prefixKey(String namespace) {
        return "xplat.aws.sqs." + namespace + ".queueName.prefix";
    }
}
