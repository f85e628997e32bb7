/*
 * Names each monitored step of a bill upload, from receiving the request, through the company,
 * title, rule, header, detail and tax lookups, to sending the split request and its result. The
 * constant names serve as event keys, and getDesc() supplies the Chinese label.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum MonitorEventType {
    bill_upload_get_upload_request("接受到上传请求"),
    bill_upload_get_seller_company("校验销方公司信息"),
    bill_upload_get_purchaser_company("校验购方公司信息"),
    bill_upload_get_seller_title("获取销方抬头信息"),
    bill_upload_get_purchaser_title("获取购方抬头信息"),
    bill_upload_get_coop_rule("获取协同规则信息"),
    bill_upload_get_system_rule("获取系统配置规则"),
    bill_upload_check_header("校验业务单头信息"),
    bill_upload_check_detail("校验业务单明细信息"),
    bill_upload_get_taxInfo("获取税编信息"),
    bill_upload_get_tax_convert_info("获取税转信息"),
    bill_upload_get_spit_rule("获取拆票规则"),
    bill_upload_send_spilt_request("发送拆票请求"),
    bill_upload_send_spilt_result("发送拆票返回结果"),;

    private final String desc;

    MonitorEventType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }


}
