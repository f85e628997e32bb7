/*
 * Bundles what is sent out for one red confirmation: a header, its detail rows, the original
 * invoice and the red invoice. Each is held as a plain reference, set through the setters or the
 * all-arguments constructor.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@ApiModel(value = "下发对象")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeliveryData {
    private RedConfirmationDeliveryData head;
    private List<RedConfirmationDeliveryDetailData> detailList;

    @ApiModelProperty(value = "原蓝票信息")
    private OriginalInvoiceInfo originalInvoiceInfo;

    @ApiModelProperty(value = "红票信息")
    private RedInvoiceDto redInvoice;

    public RedConfirmationDeliveryData getHead() {
        return head;
    }

    public List<RedConfirmationDeliveryDetailData> getDetailList() {
        return detailList;
    }

    public OriginalInvoiceInfo getOriginalInvoiceInfo() {
        return originalInvoiceInfo;
    }

    public RedInvoiceDto getRedInvoice() {
        return redInvoice;
    }

    public void setHead(RedConfirmationDeliveryData head) {
        this.head = head;
    }

    public void setDetailList(List<RedConfirmationDeliveryDetailData> detailList) {
        this.detailList = detailList;
    }

    public void setOriginalInvoiceInfo(OriginalInvoiceInfo originalInvoiceInfo) {
        this.originalInvoiceInfo = originalInvoiceInfo;
    }

    public void setRedInvoice(RedInvoiceDto redInvoice) {
        this.redInvoice = redInvoice;
    }
}
