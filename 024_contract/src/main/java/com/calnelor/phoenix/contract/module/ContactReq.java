/*
 * Recipient data that adds a contact name to the fields inherited from ReqData.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "收件人信息数据")
@Data
public class ContactReq extends ReqData implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "收件人名称",required = true)
    private String contactName;

}
