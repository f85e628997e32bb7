package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSyncLogisticsRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateAutoSplitLogRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateExtRequest;
import com.calnelor.phoenix.bill.client.model.BizOrderBatchOptResult;
import com.calnelor.phoenix.bill.client.model.BizOrderItemUpdateRequest;
import com.calnelor.phoenix.bill.client.model.BizOrderUpdateRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.UpdatePreviewBillItemStatusRequest;
import com.calnelor.phoenix.bill.client.model.openv2.UpdateUsingStatusRequest;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.xplatframework.model.Response;

import io.vavr.Tuple2;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Contract for changing existing bills after creation, at header, item, extension and message
 * level. Most methods report through Response. updatePreviewBillItemStatus instead returns an
 * Optional error pair, where empty means success, so a caller must test isPresent rather than a
 * response code. Bill ids come in three shapes here: raw Set in checkBillMainBeforeUpdate,
 * Set<String> in the message updates, and List<Long> in updateSpecailAttr. Converting between them
 * is the caller's job, including parsing strings to Long. convertToRealGoods and
 * convertMakeoutInvoiceRequest2BillSearchModel return the converted object. Callers should use the
 * returned value rather than assume the argument was changed in place.
 */
public interface BillUpdateService {

    /**
     * 补充订单信息提交 警告信息处理
     *
     * @param model updateInfoPOJO
     * @return com.calnelor.xplatframework.model.Response
     */
    Response updateBatch(BillItemUpdateModel model);

    /**
     * 开票后更新订单扩展信息
     *
     * @param request 扩展信息
     * @return Response
     */
    Response updateBillExtAfterBilling(BillUpdateExtRequest request);

    /**
     * 开票更新申请时,精确更新订单扩展信息
     *
     * @param request 扩展信息
     * @return Response
     */
    Response updateBillExtAfterBillingAndInvoice(BillUpdateExtRequest request);

    /**
     * 消息主动修改物流信息
     * @param request 修改请求数据
     * @return 修改结果,code success 为修改成功
     */
    Response syncLogisticsInformation(BillSyncLogisticsRequest request);

    /**
     * 回写更新订单拆分日志
     *
     * @param request 扩展信息
     * @return Response
     */
    Response updateBillAutoSplitLog(BillUpdateAutoSplitLogRequest request);

    /**
     * 将虚拟订单转换为真实商品信息
     * @param request
     * @param itemStatus
     * @return
     */
    BillItemUpdateModel convertToRealGoods(BillItemUpdateModel request,Integer itemStatus);

    /**
     * 开票转换
     * @param request
     * @param searchModel
     * @return
     */
    BillSearchModel convertMakeoutInvoiceRequest2BillSearchModel(BillItemUpdateModel request,BillSearchModel searchModel);

    /**
     * 补明细时判断发票中的发票代码和发票号码于订单所匹配上的发票是否一致
     * @param billIds
     * @param billNos
     * @param request
     * @param tenantClaim
     * @param userId
     * @return
     */
    Response checkBillMainBeforeUpdate(Set billIds, Set billNos, BillItemUpdateModel request, String tenantClaim, Long userId) ;

    /**
     * 校验并填充订单的发票代码和发票号码
     * @param billMain 主表实体
     * @param salesbill 销方订单数据
     * @return 校验结果
     */
    Response validateAndFillBillInvoiceCodeNo(BillMain billMain, final OrdSalesbillVO salesbill);

    /**
     * update_salesbill
     * @param request
     * @return
     */
    Response<BizOrderBatchOptResult> updateBizOrderUpdate(BizOrderUpdateRequest request);

    /**
     * Update preview bill item status.
     * @param request
     * @return ErrorCode or empty(success)
     */
    Optional<Tuple2<ErrorCodeEnum, String>> updatePreviewBillItemStatus(UpdatePreviewBillItemStatusRequest request);

    /**
         * updateOrdSalesbillItem
         * @param request
         * @return
         */
    Response<BizOrderBatchOptResult> updateBizOrderItemUpdate(BizOrderItemUpdateRequest request);
        /**
     * 新的价说明字段更新至item中
     *
     * @param itemSpecialInfo
     * @param billIds
     * @param tenantId
     */
    public void updateSpecailAttr(final List<Map<String, String>> itemSpecialInfo,
                                              List<Long> billIds, Long tenantId);

    /**
         * 更新订单主表留言信息
         *
         * @param request
         * @param billIds
         * @return
         */
    public Response updateBillMainMessages(BillItemUpdateModel request, Set<String> billIds,
                                           Set<String> billNos, List<OrdSalesbillDetailVO> billDetailList,
                                           Set<String> fileIds, Set<String> fileNames, Long tenantId);

    /**
     * 更新订单扩展表留言信息
     *
     * @param request
     * @param billIds
     * @return
     */
    public Response updateBillExtMessages(BillItemUpdateModel request, Set<String> billIds,
                                          Set<String> billNos, List<OrdSalesbillDetailVO> billDetailList);

        /**
         * 订单发票使用状态变更
         *
         * @param request
         * @return
         */
    public Response<Void> updateUsingStatus(UpdateUsingStatusRequest request);
}
