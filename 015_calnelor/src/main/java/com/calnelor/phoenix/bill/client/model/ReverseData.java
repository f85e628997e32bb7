/*
 * Describes one invoice to reverse, with Lombok-generated accessors and constructors.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ReverseData {

    /**
     * Shape STRING makes Jackson write the Long id as a JSON string, keeping large ids exact for
     * JavaScript clients.
     */
    @ApiModelProperty(value = "发票id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long id;

    @ApiModelProperty(value = "红字信息/确认单编号")
    private String redLetterNumber;

    @ApiModelProperty(value = "红冲发票类型")
    private String reverseInvoiceType;

}
