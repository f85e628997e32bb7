package com.calnelor.phoenix.pim.client.model;

/**
 * 发票与业务单匹配信息。字段（invoiceId、matchAmount、bussinessNo、bussinessId、matchType、ableConfirm、
 * cooperateFlag、salesbillType、salesbillChargeUpStatus、salesbillChargeUpNo）由 tools 中同名的类持有。
 */
public class MsMatchBean extends com.calnelor.phoenix.tools.util.MsMatchBean {

}
