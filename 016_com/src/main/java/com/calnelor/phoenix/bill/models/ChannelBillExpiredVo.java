/*
 * Serializable holder of a bill number, group id, ext4 and ext5.
 */
package com.calnelor.phoenix.bill.models;

import lombok.Data;

import java.io.Serializable;

@Data
public class ChannelBillExpiredVo implements Serializable {
    private String billNo;
    private Long groupId;
    private String ext4;
    private String ext5;
}
