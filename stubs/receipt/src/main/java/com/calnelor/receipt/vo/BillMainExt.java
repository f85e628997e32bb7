// Stand-in for the maker's receipt-server client library (not served): the bill main ext, written from its callers.
package com.calnelor.receipt.vo;

import lombok.Data;

@Data
public class BillMainExt {
    private String addressee;
    private String addresseeCity;
    private String addresseeCounty;
    private String addresseeProvince;
    private String addresseeTel;
    private Integer applyInvalidFlag;
    private Integer auditStatus;
    private String customerNo;
    private String direction;
    private String ext1;
    private String ext10;
    private String ext11;
    private String ext12;
    private String ext13;
    private String ext14;
    private String ext15;
    private String ext16;
    private String ext17;
    private String ext18;
    private String ext19;
    private String ext2;
    private String ext20;
    private String ext21;
    private String ext22;
    private String ext23;
    private String ext24;
    private String ext25;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String ext7;
    private String ext8;
    private String ext9;
    private String logisticRemark;
    private Long operatorId;
    private Long purchaserTitleId;
    private Long sellerTitleId;
    private Integer systemOrigType;
}
