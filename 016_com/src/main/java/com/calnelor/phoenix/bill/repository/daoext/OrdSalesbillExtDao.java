/*
 * Extension mapper for sales bill headers. Most writes take either an OrdSalesbillExtExample or a
 * list of ids or entities, and the reads return bill ids or ContractRateUnionEntity rows.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.client.model.BillAbandonRequest;
import com.calnelor.phoenix.bill.repository.model.ContractRateUnionEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillExtExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSalesbillExtDao extends BaseDao {

    /**
     * 批量更新非空字段
     * @param example
     * @return
     */
    int updateOrdSalesbillEntityByIds(OrdSalesbillExtExample example);

    int deleteOrdSalesbillEntityByIds(OrdSalesbillExtExample example);

    int batchUpdateBillAlreadyMakeOutAmountAndStatus(List<OrdSalesbillEntity> billItem);


    int batchUpdateBillConfirmFlagByIds(OrdSalesbillExtExample example);

    int updateCooperateModifyStatus(OrdSalesbillExtExample example);


    List<Long> selectAbandonIds(BillAbandonRequest requests);

    int deleteByIds(OrdSalesbillExtExample example);

    int batchUpdateSelectiveBill(List<OrdSalesbillEntity> list);

    int receiptVoidUpdateBillStatus(List<OrdSalesbillEntity> list);

    List<Long> selectByOrdSalesbillId(@Param("ordSalesbillId") Long ordSalesbillId);

    int updateBySalesbillItemIds(@Param("salesbillItemIds") List<Long> salesbillItemIds);

    int batchAuditStatus(@Param("list") List<Long> list, @Param("audiStatus") Integer audiStatus);

    List<ContractRateUnionEntity> queryContractsByNo(List<String> contractNo);

    /**
     * A raw Map is passed as the parameter object, so its keys are the names the statement reads
     * and the compiler checks none of them.
     */
    int batchUpdateBillByCasm(Map map);

    /**
     * The raw List has no element type, so the compiler does not check what callers put in it.
     */
    List<Long> queryUndoBill(@Param("list") List list);

    /**
     * This method and updateBillItemModifyRemarkByIds take the same bill id list under the name
     * list.
     */
    int updateModifyRemarkByIds(@Param("list") List<Long> billIdList);

    int updateBillItemModifyRemarkByIds(@Param("list") List<Long> billIdList);
}
