package com.calnelor.phoenix.pim.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

/**
 * 发票附件影像，主键 id 在 BaseEntity。
 */
public class PimInvoiceAttachImageEntity extends BaseEntity {
}
