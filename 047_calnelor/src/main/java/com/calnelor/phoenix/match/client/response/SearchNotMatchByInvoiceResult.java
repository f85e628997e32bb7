/*
 * Serializable response carrying a Long total and a list of BillVO records; Lombok's @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.match.client.response;

import com.calnelor.phoenix.match.client.model.match.BillVO;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel("请求返回数据")
@Data
public class SearchNotMatchByInvoiceResult implements Serializable {

    /**
     * Fixed serialization version id, kept while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long total;
    private List<BillVO> billVOList;

}
