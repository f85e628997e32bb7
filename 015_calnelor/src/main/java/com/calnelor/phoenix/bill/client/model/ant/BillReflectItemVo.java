/*
 * Maps a bill item's ID to the item it came from, along with the item number.
 */
package com.calnelor.phoenix.bill.client.model.ant;

import lombok.Data;
import lombok.ToString;

/**
 * @description: 业务单主明细明细行映射类
 **/
@Data
@ToString
public class BillReflectItemVo {

    private Long itemId;
    private Long originItemId;
    private String itemNo;
}
