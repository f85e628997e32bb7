package com.calnelor.phoenix.contract.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.io.Serializable;

/**
 * 合同码表: codeType 见 MetadataTypeEnum(1 单据类型, 2 合同类型, 3 业务类型, 4 办事处, 5 申请原因)
 */
@Data
@TableName("con_contract_codes")
public class ContractCodesEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer codeType;

    private String codeId;

    private String codeName;
}
