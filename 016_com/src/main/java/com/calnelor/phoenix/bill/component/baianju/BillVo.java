package com.calnelor.phoenix.bill.component.baianju;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * A bill and its items, as the Baianju merge takes and gives them.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BillVo {

    private OrdSalesbillVO main;

    private List<OrdSalesbillItemVO> items;
}
