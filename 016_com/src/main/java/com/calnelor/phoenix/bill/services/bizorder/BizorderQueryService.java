package com.calnelor.phoenix.bill.services.bizorder;

import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

/**
 * Queries over sales bill main rows, their items and item special business info. Most lookups are
 * scoped by the seller group id.
 */
public interface BizorderQueryService {

    /**
     * 根据ids 查询主表
     *
     * @param sellerGroupId 销方组织id
     * @param mainIds       主表id
     * @return List<OrdSalesbillEntity>
     */
    List<OrdSalesbillEntity> queryMainByIds(Long sellerGroupId, List<Long> mainIds, Integer status, Integer issuedStatus);


    /**
     * 根据单号查询主表
     *
     * @param sellerGroupId 销方组织id
     * @param billNos       单号
     * @param status        查询的状态
     * @return List<OrdSalesbillEntity>
     */
    List<OrdSalesbillEntity> queryMainByNos(Long sellerGroupId, List<String> billNos, List<Integer> status, Integer issuedStatus);

    /**
     * 根据导入批次号查询发票单
     * 仅查询状态为 noInStatus 之外的数据
     *
     * @param importBatchNos 导入批次号
     * @param sellerGroupId  销方组织id
     * @param noInStatus     不符合查询的状态
     * @return List<OrdSalesbillEntity>
     */
    List<OrdSalesbillEntity> queryMainByImportBatch(List<String> importBatchNos, Long sellerGroupId, List<Integer> noInStatus);

    /**
     * 根据 主表id获取 明细, 包括多租户
     *
     * @param mainIds 主表id list
     * @return List<OrdSalesbillItemEntity>
     */
    List<OrdSalesbillItemEntity> queryItemsByMainIds(List<Long> mainIds, List<Integer> status);

    /**
     * Returns items of the given main ids whose status is not in the given list.
     */
    List<OrdSalesbillItemEntity> queryItemsByMainIdsAndNotInStatus(List<Long> mainIds, List<Integer> status);

    /**
     * 检测当前订单是否在手工服务是使用
     * 此接口已不使用
     *
     * @param billSearchModel          订单参数
     * @param msBusinessObjMetadataBean 客户
     * @return Response
     */
    Response checkManualIsUsing(BillSearchModel billSearchModel, MsBusinessObjMetadataBean msBusinessObjMetadataBean);

    /**
     * 第三方-查询业务单
     *
     * @return List<OrdSalesbillEntity>
     */
    List<OrdSalesbillEntity> queryOrderForBurgerKing(String batchNo, Long groupId, Map<String, String> groupParam);


    /**
     * 查询校验的发票单
     */
    List<OrdSalesbillEntity> queryVerifyMain(Long groupId, String sellerTaxNo, Integer status, String importBatchNo, String billNo);

    /**
     * 批量修改发票单相关字段
     */
    int batchUpdateBills(OrdSalesbillEntity ordSalesbillEntity, List<Long> salesbillIds, Long sellerGroupId);

    /**
     * Returns the special business info rows for the given item ids.
     */
    List<OrdItemSpecialBusinessInfoEntity> querySpecialInfoByItemIdList(List<Long> itemIdList);
}
