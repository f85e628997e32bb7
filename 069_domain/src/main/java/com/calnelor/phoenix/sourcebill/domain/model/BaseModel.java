package com.calnelor.phoenix.sourcebill.domain.model;

import com.xfrcpls.xcomponent.xmodel.core.Model;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 领域模型基类：主键、行的创建/更新时间（列）与创建人、更新人、删除人（行信息 row_info）。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BaseModel extends Model {

    /**
     * 主键ID
     */
    private Long id;

    /**
     * 创建时间
     */
    private LocalDateTime createdAt;

    /**
     * 更新时间
     */
    private LocalDateTime updatedAt;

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
