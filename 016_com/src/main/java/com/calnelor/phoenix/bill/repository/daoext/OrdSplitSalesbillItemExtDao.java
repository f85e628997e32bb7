/*
 * Read mapper that returns split sales bill items as BillItem objects from the invoice client
 * model. It looks them up by one or several batch numbers, by a map of MakeOutVo keyed by Long, or
 * by item ids.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.modelext.MakeOutVo;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSplitSalesbillItemExtModel;
import com.calnelor.seller.invoice.client.model.BillItem;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSplitSalesbillItemExtDao extends BaseDao{

    /**
     * 根据批次号查询所属部门及其关联关系数据
     * @param ordSplitSalesbillItemExt
     * @return
     */
    List<BillItem> querySalesbillItemByBatchNo(OrdSplitSalesbillItemExtModel ordSplitSalesbillItemExt);

    /**
     * 根据多个批次号查询相关数据对象集合
     * @param ordSplitSalesbillItemExtModel
     * @return
     */
    List<BillItem> querySalesbillItemByBatchNos(OrdSplitSalesbillItemExtModel ordSplitSalesbillItemExtModel);

    /**
     * The whole map is the sole parameter object, so the statement reads its entries;
     * queryAutoSalesbillItem takes the same shape.
     */
    List<BillItem> querySalesbillItem(Map<Long, MakeOutVo> map);

    List<BillItem> queryAutoSalesbillItem(Map<Long, MakeOutVo> map);


    /**
     * Callers pass the item ids as a plain list, and getBillAutoItemReturnMap has the same
     * signature.
     */
    Map<Long, List<BillItem>> getBillItemReturnMap(List<Long> itemIds);

    Map<Long, List<BillItem>> getBillAutoItemReturnMap(List<Long> itemIds);
}
