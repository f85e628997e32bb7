package com.calnelor.phoenix.pim.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

/**
 * 发票下载记录，主键 id 在 BaseEntity。
 */
public class PimInvoiceDownloadEntity extends BaseEntity {
}
