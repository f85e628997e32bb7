/*
 * Identifies one invoice by number and code, lists the key-value fields to change, and adds the
 * acting user.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 按发票号码、代码批量更新发票字段
 */
@Data
public class MsBatchUpdateFieldRequest {

    private String invoiceNo;

    private String invoiceCode;

    private List<MsFieldData> fields;

    private MsUserInfo userInfo;
}
