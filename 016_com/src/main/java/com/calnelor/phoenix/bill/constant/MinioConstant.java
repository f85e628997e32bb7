/*
 * Defines storage path prefixes for sales bill data and split requests and responses, plus a key
 * name for large MQ messages.
 */
package com.calnelor.phoenix.bill.constant;

import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.oss.Module;

public interface MinioConstant {

    /**
     * Interface constants are set once at class initialisation, so the DateTools.day() part stays
     * fixed after that. It does not roll over per request.
     */
    String SALES_BILL_DATA_PATH = "file/salesbilldata/"+ Module.SELLER.value() + "/" + DateTools.day() + "/";

    String SALES_SPLIT_REQUEST_DATA_PATH = "file/splitrequest/"+ Module.SELLER.value() + "/" + DateTools.day() + "/";

    String SALES_SPLIT_RESPONSE_DATA_PATH = "file/splitresponse/"+ Module.SELLER.value() + "/" + DateTools.day() + "/";

    String LARGE_MQMSG_KEY = "largeMqmsgKey";

}
