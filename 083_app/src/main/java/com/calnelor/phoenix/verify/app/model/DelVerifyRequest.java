package com.calnelor.phoenix.verify.app.model;

import java.util.List;

import lombok.Data;

/**
 * 删除发票查验数据请求.
 */
@Data
public class DelVerifyRequest {

    /** 发票id */
    private List<Long> invoiceIds;
}
