/*
 * Holds a three-part position of bill, invoice and attachment sequence with Lombok-generated
 * accessors. It adds factories that fill missing parts with defaults, and a helper that increments
 * one sequence.
 */
package com.calnelor.phoenix.recog.common.util;

import com.calnelor.phoenix.recog.api.constant.BizType;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class FileCoordinate {
    @ApiModelProperty(value = "第一级序号")
    private Long billSeq;

    @ApiModelProperty(value = "发票序号")
    private Long invoiceSeq;

    @ApiModelProperty(value = "附件序号")
    private Long attachmentSeq;

    public FileCoordinate(Long billSeq, Long invoiceSeq, Long attachmentSeq) {
        this.billSeq = billSeq;
        this.invoiceSeq = invoiceSeq;
        this.attachmentSeq = attachmentSeq;
    }

    public FileCoordinate() {
    }

    public static FileCoordinate build(Long billSeq, Long invoiceSeq, Long attachmentSeq){
        return new FileCoordinate(billSeq,invoiceSeq,attachmentSeq);
    }

    /**
     * Starts a fresh coordinate for the given bill, with invoice and attachment set to 0.
     */
    public static FileCoordinate getInitialCoordinate(Long bs){
        FileCoordinate coordinate = new FileCoordinate();
        coordinate.setBillSeq(bs);
        coordinate.setInvoiceSeq(0L);
        coordinate.setAttachmentSeq(0L);
        return coordinate;
    }

    public static FileCoordinate getInitialCoordinate(FileCoordinate coordinate,Long bs,Integer bizType){
        if(null == coordinate){
            return getInitialCoordinate(bs);
        }
        // Builds a new object and leaves the input unchanged; for coordinate (0, null, 5), bs 7
        // and an invoice bizType, the result is (7, 1, 5).
        Long billSeq = EmptyUtils.isEmptyBillSeq(coordinate.getBillSeq()) ? bs : coordinate.getBillSeq();
        // A null invoice part becomes 1 only when BizType.INVOICE equals bizType, otherwise 0; the
        // attachment part follows the same rule.
        Long invoiceSeq = coordinate.getInvoiceSeq() == null ? (BizType.INVOICE.equals(bizType) ? 1L : 0L ) : coordinate.getInvoiceSeq();
        Long attachmentSeq = coordinate.getAttachmentSeq() == null ? (BizType.ATTACHMENT.equals(bizType) ? 1L : 0L ) : coordinate.getAttachmentSeq();

        FileCoordinate newCoordinate = new FileCoordinate();
        newCoordinate.setBillSeq(billSeq);
        newCoordinate.setInvoiceSeq(invoiceSeq);
        newCoordinate.setAttachmentSeq(attachmentSeq);

        return newCoordinate;

    }

    /**
     * 单序列+1
     *
     * @param value
     * @return
     */
    public static Long coordinatePlus1(Long value) {
        // Null is treated as 0, so null gives 1.
        if(null==value) value=0L;
        return value + 1;
    }
}
