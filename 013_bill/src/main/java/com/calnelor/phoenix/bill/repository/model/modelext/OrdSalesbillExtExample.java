package com.calnelor.phoenix.bill.repository.model.modelext;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Parameters of the batch updates of sales bill heads by id: the ids, the status they must have
 * (pre) and get (after), and the values written with it.
 */
@Data
public class OrdSalesbillExtExample {
    private List<Long> salesbillIdList;
    private Integer preStatus;
    private Integer afterStatus;
    private Long deleteToken;
    private String businessBillType;
    private BigDecimal alreadyMakeAmountWithoutTax;
    private Integer cooperateModifyStatus;
    private Integer receiveConfirmFlag;
    private Date updateTime;
    private Long updateUser;
}
