package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 查询公司的请求.
 */
@Data
public class SearchCompanyRequest {

    /** 公司名称 */
    private String companyName;
}
