package com.calnelor.phoenix.sourcebill.common.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 行信息（row_info 列）：行的创建人、更新人、删除人。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RowInfoDo extends DoBaseModel {

    /**
     * 创建人
     */
    private String createdBy;

    /**
     * 更新人
     */
    private String updatedBy;

    /**
     * 删除人
     */
    private String deletedBy;
}
