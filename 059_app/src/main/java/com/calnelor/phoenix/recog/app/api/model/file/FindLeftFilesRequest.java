/*
 * Query for the files left in a batch, filtered by a keyword and a Y/N submit flag; Lombok @Data
 * supplies the accessors.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 查询批次剩余文件
 */
@ApiModel(description = "请求体")
@Data
public class FindLeftFilesRequest extends RecBaseRequest {

    @ApiModelProperty("查询关键字")
    private String queryKey;

    @ApiModelProperty("提交标志，Y-已提交，N-未提交")
    private String submitFlag;

}
