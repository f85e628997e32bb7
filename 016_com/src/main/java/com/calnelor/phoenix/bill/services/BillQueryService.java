package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.AuditBillRequest;
import com.calnelor.phoenix.bill.client.model.BillCountRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailWithCombResponse;
import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillItemTaxCodeUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillMainQueryCondition;
import com.calnelor.phoenix.bill.client.model.BillPageCountResponse;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillStatisticsRequest;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.BillWithCombResponse;
import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetSellerTitleResponse;
import com.calnelor.phoenix.bill.client.model.MaintenceSendBillResultReq;
import com.calnelor.phoenix.bill.client.model.QueryBillByIdRequest;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryItemConditionData;
import com.calnelor.phoenix.bill.client.model.QueryMainConditionData;
import com.calnelor.phoenix.bill.client.model.RecommendedTaxCodeResponse;
import com.calnelor.phoenix.bill.client.model.SearchModelResponse;
import com.calnelor.phoenix.bill.client.model.TargetBillNoRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse;
import com.calnelor.phoenix.bill.client.model.TaxCodeModel;
import com.calnelor.phoenix.bill.client.model.TaxCodeRecommendedModel;
import com.calnelor.phoenix.bill.client.model.UpdateCommonResponse;
import com.calnelor.phoenix.bill.client.model.openv2.ResPage;
import com.calnelor.phoenix.bill.models.CountBillInfoRequest;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.SqlSearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.request.BillMainQueryRequest;
import com.calnelor.seller.invoice.client.model.open.ConditionQueryInfo;
import com.calnelor.seller.invoice.client.model.open.PageInfo;
import com.calnelor.seller.invoice.client.model.open.SortInfo;
import com.calnelor.xplatframework.model.Response;

import io.vavr.control.Either;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.elasticsearch.search.builder.SearchSourceBuilder;

/**
 * Read-side bill queries. Return styles are mixed: Response wrappers, plain response models,
 * entity lists, Either and Optional. Callers must unwrap each according to its signature.
 */
public interface BillQueryService {
    /**
     * OpenApi 提供，根据业务单号和业务类型，查询vola单数据
     * @return
     * @param salesBillNo
     */
    public List<OrdSalesbillEntity> querySalesbillByBillNoAndBillType(final String salesBillNo,
                                                                      final String sellerTaxNo, String reversalFlag);

    /**
     * openv2 查询需求
     * @param pageInfo
     * @param buyerId
     * @param conditions
     * @return
     */
    ResPage<OrdSalesbillItemEntity> queryItemByPage(PageInfo pageInfo, Long buyerId,
                                                    List<ConditionQueryInfo> conditions,
                                                    List<SortInfo> sortInfos, Long sellerId);


    /**
     * 查询账单列表
     *
     * @param billSearchModel
     * @return
     */
    BillResponse getBillList(BillSearchModel billSearchModel);

    /**
     * 账单总笔数
     *
     * @param billSearchModel
     * @return
     */
    BillPageCountResponse countBill(BillSearchModel billSearchModel);

    /**
     * 账单总笔数新http接口
     *
     * @param request
     * @return
     */
    BillPageCountResponse countBillInfo(CountBillInfoRequest request);

    /**
     * 账单查询优化streamsql
     *
     * @param billSearchModel
     * @return
     */
    BillResponse getBillListOptimize(BillSearchModel billSearchModel, SearchModel searchModel);

    /**
     * 查询账单列表：拆分表
     *
     * @param billMainCondition
     * @return
     */
    BillResponse getBillListByCondition(BillMainQueryCondition billMainCondition);

    /**
     * 查询账单明细：拆分表
     *
     * @param billSearchModel
     * @return
     */
    BillDetailResponse getBillListByDetail(BillSearchModel billSearchModel);

    /**
     * 查询账单明细ExistSql：拆分表
     *
     * @param billSearchModel
     * @return
     */
    BillDetailResponse getBillListByDetailOptimize(BillSearchModel billSearchModel,SearchModel searchModel);

    /**
     * 账单汇总：拆分表
     *
     * @param billSearchModel
     * @return
     */
    BillSummaryResponse summaryBill(BillSearchModel billSearchModel);

    /**
     * 查询账单明细总计：拆分表
     *
     * @param billSearchModel
     * @return
     */
    BillSummaryResponse summaryByDetail(BillSearchModel billSearchModel);

    /**
     * 查询账单详微信小程序
     *
     * @param billSearchModel
     * @return
     */
    BillItemResponse getBillDetailList(BillSearchModel billSearchModel);

    /**
     * 根据原业务单号返回目标单号
     * @param billRequest
     * @return
     */
    SearchModelResponse getSearchModelResponse(BillRequest billRequest);

    /**
     * 查询账单明细:单据ID
     *
     * @param sourceBillId
     * @return
     */
    BillDetailListResponse getBillItemsListByBillId(Long sourceBillId);

    /**
     * OpenApi 提供，根据原始 业务单号 查询目标单数据
     *
     * @param salesBillNo
     * @return
     */
    public List<BillMainExt> querySalesbillByBillNo(final String salesBillNo);

    /**
     * @param billRequest
     * @return
     */
    TargetBillNoResponse queryTargetBillNo(TargetBillNoRequest billRequest);

    /**
     * OpenApi 提供，根据开票方/买受方ID、目标单主键/订单推送关系查询明细数据
     *
     * @param itemsRequest
     * @return
     */
    BillDetailListResponse querySourceDeletedItemsByNewBillId(GetBillItemsListRequest itemsRequest);

    /**
     * 查询账单列表：拆分表
     *
     * @param billSearchModel
     * @return
     */
    BillDetailWithCombResponse getBillListByDetailWithCombCondition(BillSearchModel billSearchModel);

    /**
     * 删除借口返回已经删除的明细集合
     * @param itemsRequest
     * @return
     */
    BillDetailListResponse queryDeletedItemsByBillId(GetBillItemsListRequest itemsRequest);

    /**
     * 按组合条件查询账单列表
     * @param searchModel
     * @return
     */
    BillWithCombResponse getBillListWithCombCondition(BillSearchModel searchModel);

    /**
     * 按业务单号查询目标单信息
     * @param salesBillNos
     * @return
     */
    TargetBillNoResponse addPromBillUploadTotal(final String[] salesBillNos);


    /**
     * 数据推送查询
     * @param model
     * @return
     */
    Response sendDataDistribute(DataDistributeModel model);

    /**
     * 根据条件查询业务销项明细
     * @param billItemModel
     * @return
     */
    QueryBillItemResponse querySalesbillItemByBillNo(QueryBillItemModel billItemModel);

    /**
     * 历史审核记录查询结果
     * @param request
     * @return
     */
    Response queryBillAuditLog(AuditBillRequest request);

    /**
     * 通过明细表id获取明细
     * @param billItemIds
     * @return
     */
    Response<List<BillItemInfo>> getBillItemInfoByIds(QueryBillByIdRequest billItemIds);


    /**
     * 通过账单主表id获取账单主表
     * @param billIds
     * @return
     */
    Response<List<BillMainExt>> getBillMainInfoByIds(QueryBillByIdRequest billIds);

    /**
     * 通过BillId列表获取明细数据 结果key为billid
     * @param billIds
     * @return
     */
    Response<Map<Long,List<BillItemInfo>>> getOriginBillItemByIds(List<Long> billIds);

    /**
     * 发送账单上传的明细结果
     * @param req
     * @return
     */
    Response sendBillUploadResult(MaintenceSendBillResultReq req);




    /**
     * 新增的接口/getBillDetailCount
     * @param searchModel
     * @return
     */
    long getBillDetailCount(SearchModel searchModel);

    /**
     * buildHasSearchModelNew takes the same two leading parameters plus isAP and
     * requestFromSearch. Keep isQueryDetailFirst in the same position in both methods.
     */
    SearchModel buildHasSearchModel(BillSearchModel searchModel,boolean isQueryDetailFirst);

    /**
     * 查询销方抬头列表
     * @param billItemUpdateModel
     * @return
     */
    GetSellerTitleResponse getSellerTitleList(BillItemUpdateModel billItemUpdateModel);

    /**
     * 获取数据权限分组
     * @param searchModel
     * @return
     */
     List<List<SearchFilter>> getAuthorizationGroups(BillSearchModel searchModel);

    /**
     * 根据明细名称，返回推荐的信息
     * @param request
     * @return
     */
    RecommendedTaxCodeResponse queryItemNameRecommended(GetInvoiceSplitRuleRequest request);

    /**
     * 根据ID查询税编对象
     * @param id
     * @return
     */
    TaxCodeModel getCodeModel(Long id);

    /**
     * 更新编码
     * @param billItemTaxCodeUpdateModel
     * @return
     */
    UpdateCommonResponse updateBatchTaxCode(BillItemTaxCodeUpdateModel billItemTaxCodeUpdateModel);

    /**
     * 查询推荐 list
     * @param companyId
     * @return
     */
    List<TaxCodeRecommendedModel> queryList(String query,Long companyId);

    /**
     * 根据发票代码 及号码查询业务单关系集合
     *
     * @param goodsCode
     * @param serialNo
     * @return
     */
    List<OrdNotusingBillAndInvoiceRelationsEntity> selectNotUsingRelationsByInvoiceCodeNo(String goodsCode, String serialNo);

    /**
     * 获取推荐item code
     * @param searchModel
     * @return
     */
    Response<Map> getRecommendedItemIds(SearchModel searchModel,int totalHit);


    /**
     * 定时任务 查询出临近失效的外购业务单
     * @param billSearchModel
     * @return
     */
    List<OrdSalesbillEntity> searchOrdSalesBill(BillSearchModel billSearchModel);


    /**
     * 查询勾验单下校验是否所有的业务单为新生单据
     * @param billSearchModel
     * @return
     */
    BillResponse checkSalesbillNoBatchCount(BillSearchModel billSearchModel);


    /**
     * 批量查询目标单字段
     * @param sourceBillNoList
     * @param sellerId
     * @return
     */
    List<String> queryTargetBillNos(List<String> sourceBillNoList, Long sellerId);

    /**
     * 账单查询新的一个查询
     * @param billSearchModel
     * @return
     */
    BillResponse getBillHeadList(BillSearchModel billSearchModel);

    /**
     * 查询业务单列表（发普票）
     * @param billSearchModel
     * @return
     */
    Response checkCommonBill(BillSearchModel billSearchModel,Long tenantId);

    /**
     * 获取配置表的数据
     * @param configRequestModel
     * @return
     */
    Response getBillInvoiceInfoRuleList(ConfigRequestModel configRequestModel);


    /**
     * 账单查询优化streamsql  新的账单查询接口：直接从head表查询
     * @param billSearchModel
     * @return
     */
    BillResponse getBillHeadListOptimize(BillSearchModel billSearchModel,SearchModel searchModel);

    /**
     * 用于新的group by 接口
     * 新增的账单查询封装searchModel
     * @param searchModel
     * @return
     */
    SearchModel buildHasSearchModelNew(BillSearchModel searchModel, boolean isQueryDetailFirst, boolean isAP, boolean requestFromSearch);

    /**
     * 新的账单集合
     * @param billSearchModel
     * @return
     */
    BillSummaryResponse summaryBillNew(BillSearchModel billSearchModel);

    /**
     * 查询账单详微信小程序
     *
     * @param billSearchModel
     * @return
     */
    BillItemResponse getBillDetailListNew(BillSearchModel billSearchModel);

    /**
     * 数据权限转换
     * @param authorizationGroups
     * @return
     */
    List<List<SqlSearchFilter>> convert(List<List<SearchFilter>> authorizationGroups);


    /**
     * 查询数量
     * @param searchModel
     * @return
     */
    long getBillDetailCountNew(SearchModel searchModel);


    /**
     * 直接从单据表查询数据
     * @param searchSourceBuilder
     * @return
     */
    BillResponse searchBillHeadList(SearchSourceBuilder searchSourceBuilder);

    /**
     * 首页统计
     * @param billSearchModel
     * @return
     */
    BillSummaryResponse workbenchStatisticsAR(BillSearchModel billSearchModel);

    /**
     * 发送账单上传的明细结果---做校验
     * @param req
     * @return
     */
    Response sendbillToOthers(MaintenceSendBillResultReq req);

    /**
     * 校验业务单批量数量
     * @param ids
     * @return
     */
    Optional<String> checkSalesbillNoBatchSize(List<?> ids);

    /**
     * 获取autoBillId
     * @param targetBillIds
     * @return
     */
    List<Long> queryOriginalBillIdByAutoBillId(List<Long> targetBillIds);

    /**
     * 查询targetBillNo 使用id
     * @param billIds
     * @param companyId
     * @return
     */
    Map<Long,String> queryTagertBillIdById(List<Long> billIds,Long companyId);

    /**
     * 根据业务单ID统计是否生成发票
     * @param request
     * @return
     */
    Response<List<BillCountRequest.BlueInvoiceInfo>> countBillInvoice(BillCountRequest request);

    /**
     * 转换汇总页签
     * @param billSummaryResponse
     * @param isAr
     */
    void convertSumTab(BillSummaryResponse billSummaryResponse, boolean isAr);

    /**
     * 转换汇总页签（适配）
     * @param billSummaryResponse
     */
    void convertSumTabAdpater(BillSummaryResponse billSummaryResponse);

    /**
     * 查询所有勾中的数据表
     * @param searchModel
     * @param request
     * @return
     */
    Response countSelectedBill(BillSearchModel searchModel, BillStatisticsRequest request);

    /**
     * 统计勾中的AP业务单
     * @param searchModel
     * @param request
     * @return
     */
    Response countSelectedAPBill(BillSearchModel searchModel, BillStatisticsRequest request);

    /**
     * Returns entities directly instead of a Response wrapper, so callers get no status or message
     * from this method.
     */
    List<OrdSalesbillItemEntity> queryItems(BillSearchModel searchModel);

    /**
     * 按条件查询业务单主信息
     * @param data
     * @return
     */
    Response<List<BillMainExt>> queryMains(QueryMainConditionData data);

    /**
     * 按条件查询业务单明细
     * @param data
     * @param companyId
     * @return
     */
    Response<List<BillItemExt>> queryItemsByCondition(QueryItemConditionData data, Long companyId);

    /**
     * Either is right-biased: map and flatMap act only on the List<BillMain>, and a Left String
     * passes through unchanged.
     */
    Either<String, List<BillMain>> queryBills(String uuid, BillMainQueryRequest queryBillMainRequest);

    /**
     * Takes a list of bill ids despite the singular parameter name; the uuid comes first, as in
     * queryBills.
     */
    Either<String, List<BillItem>> queryBillItem(String uuid, List<Long> billId);

}
