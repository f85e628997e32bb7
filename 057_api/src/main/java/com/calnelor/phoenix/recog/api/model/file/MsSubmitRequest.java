/*
 * Submit request carrying scan batch ids and file ids as two separate Long lists; neither is
 * marked required, and Lombok generates the accessors.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
@ApiModel(description = "请求体")
public class MsSubmitRequest extends MsRecBaseRequest {

  @ApiModelProperty("扫描批次号")
  private List<Long> batchIds;

  @ApiModelProperty("文件id列表")
  private List<Long> fileIds;

}
