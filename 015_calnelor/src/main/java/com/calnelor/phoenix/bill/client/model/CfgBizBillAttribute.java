package com.calnelor.phoenix.bill.client.model;

/**
 * One business-bill attribute of a config entry; callers only pass it through, so it declares no
 * member.
 */
public class CfgBizBillAttribute {
}
