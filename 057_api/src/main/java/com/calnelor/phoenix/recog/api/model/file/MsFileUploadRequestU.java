/*
 * Request body for a file upload that carries a downloadable file URL, batch, group and head-file
 * ids, an order value and nested tag lists; Lombok generates the accessors.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * With callSuper=false, equals and hashCode use only the fields declared here, so requests that
 * differ only in inherited fields count as equal.
 */
@EqualsAndHashCode(callSuper=false)
@Data
public class MsFileUploadRequestU extends MsRecBaseRequest {

    @ApiModelProperty(value = "OSS可下载的URL",required = true)
    private String imageUrl;
    @ApiModelProperty("fileSuffix")
    private String fileSuffix;
    @ApiModelProperty(value = "批次id",required = true)
    private Long batchId;
    @ApiModelProperty(value = "headFileId",required = true)
    private Long headFileId;
    /**
     * Nested lists compare element by element, in order.
     */
    @ApiModelProperty(value = "tags",required = true)
    private List<List<String>> tags;
    @ApiModelProperty(value = "groupId",required = true)
    private Long groupId;
    @ApiModelProperty(value = "fileOrder",required = true)
    private Integer fileOrder;
    @ApiModelProperty("userId")
    private Long userId;
}
