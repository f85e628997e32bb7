package com.calnelor.phoenix.bill.core.constants;

import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.oss.Module;

/***
 * <p>
 *     Minio 常量
 * </p>
 */
public interface MinioConstant {
    /**
     * 文件上传到minio的路径格式
     */
    String SALES_BILL_DATA_PATH = "file/salesbilldata/" + Module.SELLER.value() + "/" + DateTools.day() + "/";
    /**
     * 文件上传到minio的路径格式
     */
    String SALES_SPLIT_REQUEST_DATA_PATH = "file/splitrequest/" + Module.SELLER.value() + "/" + DateTools.day()  + "/";

    /**
     * 文件上传到minio的路径格式
     */
    String SALES_SPLIT_RESPONSE_DATA_PATH  = "file/splitresponse/" + Module.SELLER.value() + "/" + DateTools.day() + "/";

    /**
     * 文件上传到minio的key
     */
    String LARGE_MQMSG_KEY  = "largeMqmsgKey";

    /**
     * 清单自动合并文件上传到minio的路径格式
     */
    String SALES_BILL_MERGEAUTO_DATA_PATH = "file/salesautomergedata/" + Module.SELLER.value() + "/" + DateTools.day() + "/";

}
