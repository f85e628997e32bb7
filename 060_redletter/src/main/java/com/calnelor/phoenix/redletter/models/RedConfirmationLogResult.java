/*
 * One entry in a red confirmation form's operation log, holding the operation type code, content,
 * time as a Long and operator name. Lombok generates the accessors.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(value = "红字确认单操作日志对象")
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RedConfirmationLogResult {
    private Integer operationType;

    private String operationContent;
    //操作时间
    private Long operationTime;
    //操作人名称
    private String operationUserName;
}
