package com.calnelor.phoenix.pim.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

/**
 * 发票业务信息，主键 id 在 BaseEntity。
 */
public class PimInvoiceBusinessEntity extends BaseEntity {
}
