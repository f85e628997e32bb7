/*
 * Points to an uploaded file by URL and adds the acting user, user group and org ids for the
 * import.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 导入修改付款状态数据
 */
@Data
public class MsImportModifyPaymentStatusDataRequest {

    private String fileUrl;

    private List<Long> orgIds;

    private Long sysUserId;

    private String sysUserName;

    private Long userGroupId;
}
