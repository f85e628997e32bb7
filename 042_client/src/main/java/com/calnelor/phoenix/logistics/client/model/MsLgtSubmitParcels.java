/*
 * One parcel to submit: the goods ids it packs, sender and receiver address ids, express code and
 * waybill number.
 */
package com.calnelor.phoenix.logistics.client.model;

import java.util.List;

import lombok.Data;

/**
 * 提交的一个包裹: 物品、寄件和收件地址、快递
 */
@Data
public class MsLgtSubmitParcels {

    private List<Long> goodsIds;

    private Integer senderAddrId;

    private Integer receiverAddrId;

    private String expressCode;

    private String waybillNo;
}
