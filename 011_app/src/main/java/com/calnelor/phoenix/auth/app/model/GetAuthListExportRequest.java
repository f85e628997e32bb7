package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 认证清单导出的请求.
 */
@Data
public class GetAuthListExportRequest {

    /** 认证所属期 */
    private String authTaxPeriod;

    /** 公司id */
    private List<String> companyIds;

    /** 排序 */
    private String order;

    /** 税改标识(0/1) */
    private Integer taxReformFlag;
}
