package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 海关缴款书抵扣的请求.
 */
@Data
public class CustomsDeductionRequest {

    /** 认证用途 */
    private Integer authUse;

    /** 抵扣的缴款书 */
    private List<CustomsDeductionRequestObj> deductionRequests;
}
