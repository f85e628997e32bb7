/*
 * Carries four optional filter values, goods ids, goods-interface ids, a process flag and a
 * remark, with Lombok-generated getters and setters.
 */
package com.calnelor.phoenix.taxcode.repository.model.modelext;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TaxGoodsInterfaceExtExample {

    private List<Long> goodsIds;

    private String processRemark;

    private String processFlag;

    private List<Long> goodInterfaceIds;
}
