/*
 * A Serializable type with no fields, so @Data adds only equals, hashCode and toString.
 */
package com.calnelor.phoenix.contract.module.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 附件中台返回的附件信息; 合同服务原样返回, 不读其中的字段
 */
@Data
public class AttachmentVO implements Serializable {
    private static final long serialVersionUID = 1L;
}
