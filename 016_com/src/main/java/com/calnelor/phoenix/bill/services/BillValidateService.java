package com.calnelor.phoenix.bill.services;

import com.calnelor.bizorder.data.BizorderData;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * Validation reports problems through the passed StringBuilder and raw errorMap rather than by
 * throwing. allMainChecksAndFillInfos also returns a StringBuilder and may fill fields on
 * billInfo. checkItems returns true when the tenant has no such item code, so false is the
 * conflicting case. checkSameSalesbill returns a count rather than a flag, and zero means no
 * matching bill exists.
 */
public interface BillValidateService {

    /**
     * 全量补充单据验证
     *
     * @param billInfo
     * @param errorMap
     * @param validateType
     * @return
     */
    StringBuilder allMainChecksAndFillInfos(OrdSalesbillInterfaceEntity billInfo,
                                            Map errorMap, ValidateType validateType);

    /**
     * 全量补充商品行验证
     *
     * @param itemInfos
     * @return true 租户下无此商品编号或者
     * false 租户下存在此商品编号和销方企业相同
     */
    boolean checkItems(OrdSalesbillInterfaceEntity billInfo,
                       List<OrdSalesbillInterfaceItemEntity> itemInfos,
                       StringBuilder errorMsg, Map errorMap, String uploadType);

    /**
     * 同租户,销方，订单号的单据是否存在
     *
     * @param billInfo orderId, tenantId, salesCompanyRegisterNo, salesbillNo
     * @return 存在单据的个数
     */
    int checkSameSalesbill(OrdSalesbillInterfaceEntity billInfo);

    /**
     * 同一租户是否存在同编号的订单
     *
     * @param billNos   订单编号
     * @param query     用户信息
     * @param isBackEnd 是否后台补充
     * @return 已存在的订单编号
     */
    List<String> selectBillNos(List<String> billNos, UserInfo query, String isBackEnd);


    /**
     * 最新验证 只要 tenant id + source bill no 在 sales bill中存在 就可以证明 导入过
     *
     * @param bizorderDataList
     * @param query
     * @return
     */
    List<String> selectExistBizorder(List<BizorderData> bizorderDataList, UserInfo query);

    /**
     * 根据订单号查询订单信息
     *
     * @param billNos  订单号
     * @param tenantId 租户id
     * @return
     */
    List<OrdSalesbillEntity> selectByBillNos(List<String> billNos, Long tenantId);
}
