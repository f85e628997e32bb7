package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 删除自定义导出的请求.
 */
@Data
public class DeleteCustomExportRequest {

    /** 自定义功能界面id */
    private Integer pageId;

    /** 删除的分组id */
    private Long deleteGroupId;
}
