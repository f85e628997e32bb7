/*
 * Adds invoice and attachment sequence numbers to a file's hierarchy position; zero marks an empty
 * level.
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class HierarchyGenFullInfo extends HierarchyGenInfo {

    @ApiModelProperty(value="发票序号，0代表空", required = true)
    private Integer invoiceSeq;
    @ApiModelProperty(value="附件序号，0代表空", required = true)
    private Integer attaSeq;
}
