/*
 * Download answer: it inherits code and message and adds the images to fetch.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class MsDownLoadResponse extends MsRecResponse<Void> {

    /**
     * Starts null, not empty.
     */
    @ApiModelProperty(value = "下载的文件")
    private List<FileDownLoadDto> urls;
}
