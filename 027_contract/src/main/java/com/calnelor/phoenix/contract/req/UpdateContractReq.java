package com.calnelor.phoenix.contract.req;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.io.Serializable;

/**
 * 描  述: 合同更新入参
 */
@ApiModel(value = "合同更新入参信息")
@Data
public class UpdateContractReq extends SaveContractReq implements Serializable {

    /**
     * 序列化编号
     */
    private static final long serialVersionUID = 1L;
}
