/*
 * Asks for files to be deleted by id, inheriting the shared base request fields; the flag decides
 * whether lower-level files are deleted too.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel(description = "请求体")
@Data
public class MsFileDeleteRequest extends MsRecBaseRequest {

    @ApiModelProperty("文件id列表")
    private List<Long>     ids;

    @ApiModelProperty("是否级联删除下级文件，1-是，其他-否")
    private Integer cascadeFlag;

}
