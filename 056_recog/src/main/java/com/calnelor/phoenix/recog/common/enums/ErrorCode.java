/*
 * Holds string error-code constants, where DOWNLOAD_FILE is the CPPTTY prefix followed by a
 * four-digit number.
 */
package com.calnelor.phoenix.recog.common.enums;

public class ErrorCode {


    /**
     * 标准文档中标识的统一命名CPPTTY为cpp+tty的组合,cpp代表云平台(cloud platform),tty代表接口(interface)
     */
    public static final String CPPTTY = "CPPTTY";


    /**
     * 云平台发起请求下载文件异常
     */
    public static final String DOWNLOAD_FILE = "CPPTTY0001";


}
