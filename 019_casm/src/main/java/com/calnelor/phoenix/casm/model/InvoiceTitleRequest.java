package com.calnelor.phoenix.casm.model;

import io.swagger.annotations.ApiModel;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

/**
 * 根据id查询票面信息
 **/
@ApiModel("根据id请求票面信息抬头")
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class InvoiceTitleRequest {

    /**
     * 租户ID
     */
    private Long tenantId;

    /**
     * 票面信息ID
     */
    private List<Long> invoiceTitleId;

}
