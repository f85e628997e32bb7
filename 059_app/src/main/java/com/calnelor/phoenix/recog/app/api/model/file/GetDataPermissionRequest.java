/*
 * Request body naming the purchaser tax numbers whose data permissions are asked for, on top of
 * RecBaseRequest's fields.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class GetDataPermissionRequest extends RecBaseRequest {

    @ApiModelProperty(value = "购方税号", required = true)
    private List<String> purchaserTaxNos;
}
