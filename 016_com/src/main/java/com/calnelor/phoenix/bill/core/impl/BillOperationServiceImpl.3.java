package com.calnelor.phoenix.bill.core.impl;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
import com.calnelor.phoenix.bill.client.model.BillInvoiceItem;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoice;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.PurchaseInfo;
import com.calnelor.phoenix.bill.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.manager.SalesbillToolsManager;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillMatchedInvoiceDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.model.MsCommonUserInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsConfigItemQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigQueryRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsResult;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Bill-side operations: look up invoices for bills or bill items, and void the bills that match
 * the request criteria.
 */
@Service
public class BillOperationServiceImpl implements BillOperationService {
    private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);
    private OrdSalesbillDao ordSalesbillDao;

    private IDGenerator idGenerator;

    private SellerInvoiceSalesClient sellerInvoiceSalesClient;

    private SalesbillDbManager salesbillManager;

    private ConfigApiClient configApiClient;

    private OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;

    private SalesbillToolsManager salesbillToolsManager;

    private PromLogServiceImpl promLogServiceImpl;

    private OrdNotusingBillAndInvoiceRelationsDao billAndInvoiceRelationsDao;

    /**
     * Collects invoice ids for the given bills from the relation table that matches each bill's
     * usage status, then loads those invoices.
     */
    @Override
    public GetInvoiceResponse getInvoiceByBillIds(GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest) {
        logger.info("getInvoiceByBillIdsRequest:{}", JsonUtils.writeObjectToFastJson(getInvoiceByBillIdsRequest));
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        //判断参数是否为空
        if (Objects.isNull(getInvoiceByBillIdsRequest) || CollectionUtils.isEmpty(getInvoiceByBillIdsRequest.getBillIdList())) {
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("参数不能为空");
            return getInvoiceResponse;
        }
        List<Long> billIds = getInvoiceByBillIdsRequest.getBillIdList();
        //单据id集合查询单据集合
        OrdSalesbillExample example = new OrdSalesbillExample();
        example.createCriteria().andSalesbillIdIn(billIds);
        List<OrdSalesbillEntity> salesbillEntities = ordSalesbillDao.selectByExample(example);

        if (CollectionUtils.isEmpty(salesbillEntities)) {
            getInvoiceResponse.setCode(Response.OK);
            getInvoiceResponse.setMessage("明细下发票不存在！");
            return getInvoiceResponse;
        }
        List<Long> invoiceIds = new ArrayList<>();
        //按使用和未使用状态分组,使用状态,查询单据与发票关系；未使用状态,查询发票不用关系
        Map<Integer, List<OrdSalesbillEntity>> map = salesbillEntities.stream().collect(Collectors.groupingBy(OrdSalesbillEntity::getUsingStatus));
        // Both branches append to the same invoiceIds list. An invoice linked to several bills is
        // added once per relation, so duplicate ids are passed on to the final lookup.
        map.entrySet().forEach(e -> {
            if(UsingStatus.USING.value().equals(e.getKey())){
                List<OrdSalesbillMatchedInvoiceEntity> matchRelations =
                        ordSalesbillMatchedInvoiceDaoExt.batchQueryByBillIds(e.getValue().stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList()));
                invoiceIds.addAll(matchRelations.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).collect(Collectors.toList()));
            }else{
                OrdNotusingBillAndInvoiceRelationsExample example1 = new OrdNotusingBillAndInvoiceRelationsExample();
                example1.createCriteria().andSalesbillIdIn(e.getValue().stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList()));
                List<OrdNotusingBillAndInvoiceRelationsEntity> billAndInvoiceRelationsEntities = billAndInvoiceRelationsDao.selectByExample(example1);
                invoiceIds.addAll(billAndInvoiceRelationsEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getInvoiceId).collect(Collectors.toList()));
            }
        });
        // Bills found but no linked invoices is a Fail. No bills found at all is an OK with a
        // message, so callers must read the code to tell the two cases apart.
        if (CollectionUtils.isEmpty(invoiceIds)) {
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("待查询的发票集合为空.");
            return getInvoiceResponse;
        }
        return salesbillToolsManager.querySellerInvoiceByInvoiceIds(invoiceIds);
    }

    @Deprecated
    private GetInvoiceResponse querySellerInvoiceSalesByBillIdList(List<Long> billItemIdList) {
        //调发票接口获取发票信息
        QueryInvoicesBySaleItemIdsRequest queryInvoicesBySaleItemIdsRequest = new QueryInvoicesBySaleItemIdsRequest();
        queryInvoicesBySaleItemIdsRequest.setSaleItemIds(billItemIdList);
        QueryInvoicesBySaleItemIdsResponse queryInvoicesBySaleItemIdsResponse = sellerInvoiceSalesClient.queryInvoicesBySaleItemIds(queryInvoicesBySaleItemIdsRequest);
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        if (null == queryInvoicesBySaleItemIdsResponse || queryInvoicesBySaleItemIdsResponse.getCode().equals(Response.Fail)) {
            getInvoiceResponse.setCode(Response.OK);
            getInvoiceResponse.setMessage("没有查询到发票信息.");
            return getInvoiceResponse;
        }
        getInvoiceResponse.setCode(queryInvoicesBySaleItemIdsResponse.getCode());
        getInvoiceResponse.setMessage(queryInvoicesBySaleItemIdsResponse.getMessage());
        QueryInvoicesBySaleItemIdsResult queryInvoicesBySaleItemIdsResult = queryInvoicesBySaleItemIdsResponse.getResult();
        List<QuerySellerInvoice> querySellerInvoiceList = queryInvoicesBySaleItemIdsResult.getInvoices();
        List<BillQuerySellerInvoice> billQuerySellerInvoiceList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(querySellerInvoiceList)) {
            querySellerInvoiceList.forEach(sellerInvoiceItem -> {
                BillQuerySellerInvoice billQuerySellerInvoice = new BillQuerySellerInvoice();
                BillSellerInvoiceInfo invoice = new BillSellerInvoiceInfo();
                List<BillInvoiceItem> items = Lists.newArrayList();
                BeanUtils.copyProperties(sellerInvoiceItem.getInvoice(), invoice);
                if (!CollectionUtils.isEmpty(sellerInvoiceItem.getItems())) {
                    sellerInvoiceItem.getItems().forEach(invoiceItem -> {
                        //复制
                        BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
                        BeanUtils.copyProperties(invoiceItem, billInvoiceItem);
                        items.add(billInvoiceItem);
                    });
                }
                billQuerySellerInvoice.setInvoice(invoice);
                billQuerySellerInvoice.setItems(items);
                billQuerySellerInvoiceList.add(billQuerySellerInvoice);
            });
        }
        getInvoiceResponse.result(billQuerySellerInvoiceList);
        return getInvoiceResponse;
    }

    @Override
    public GetInvoiceResponse getInvoiceByBillItemIds(GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest) {
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        // Only a null list is rejected here. An empty list is passed through to the invoice
        // service as it is.
        if (Objects.isNull(getInvoiceByBillItemIdsRequest) || Objects.isNull(getInvoiceByBillItemIdsRequest.getBillItemIdList())) {
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("参数不能为空.");
            return getInvoiceResponse;
        }
        List<Long> saleItemIds = getInvoiceByBillItemIdsRequest.getBillItemIdList();
        return querySellerInvoiceSalesByItemIdList(saleItemIds);
    }

    @Override
    public Response abandonBillByParam(AbandonBillByParamRequest abandonBillByIdsRequest, UserInfo userInfo) {
        logger.debug("abandonBillByParam---->:{}", abandonBillByIdsRequest);

        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria();
        if (StringUtils.isBlank(abandonBillByIdsRequest.getBusinessBillType())) {
            return Response.failed("businessBillType参数不能为空.");
        }
        // At least one of seller group, purchaser or bill number is required. With only
        // businessBillType, the criteria would match every bill of that type.
        if(StringUtils.isBlank(abandonBillByIdsRequest.getSellerGroupCode()) &&
                StringUtils.isBlank(abandonBillByIdsRequest.getPurchaserCode()) &&
                StringUtils.isBlank(abandonBillByIdsRequest.getSalesbillNo())){
            return Response.failed("单据条件参数不能为空.");
        }
        // The type is upper-cased in the request itself. The query, the pre-check and the status
        // update then all use the same upper-case value.
        abandonBillByIdsRequest.setBusinessBillType(abandonBillByIdsRequest.getBusinessBillType().toUpperCase());
        criteria.andBusinessBillTypeEqualTo(abandonBillByIdsRequest.getBusinessBillType());
        if(StringUtils.isNotBlank(abandonBillByIdsRequest.getSellerGroupCode())){
            // Seller and purchaser codes are parsed as longs. A non-numeric code throws
            // NumberFormatException instead of returning a failed response.
            criteria.andSellerGroupIdEqualTo(Long.parseLong(abandonBillByIdsRequest.getSellerGroupCode()));
        }
        if(StringUtils.isNotBlank(abandonBillByIdsRequest.getPurchaserCode())){
            criteria.andPurchaserGroupIdEqualTo(Long.parseLong(abandonBillByIdsRequest.getPurchaserCode()));
        }
        if(StringUtils.isNotBlank(abandonBillByIdsRequest.getSalesbillNo())){
            criteria.andSalesbillNoEqualTo(abandonBillByIdsRequest.getSalesbillNo());
        }
        List<OrdSalesbillEntity> ordSalesbillList = ordSalesbillDao.selectByExample(ordSalesbillExample);
        // The limit counts every bill the criteria match, before the pre-check filters them. For
        // example, 1001 matches fail here even if fewer than 1000 would pass the check.
        if(ordSalesbillList.size() > 1000){
            return Response.failed(String.format("一次作废单据不能超过%s条.",1000));
        }
        // Only the ids that pass preCheckAbandonBillList are updated. If none pass, the call fails
        // before anything is written.
        List<Long> succCheckBillList = salesbillManager.preCheckAbandonBillList(ordSalesbillList, abandonBillByIdsRequest.getBusinessBillType());
        if (succCheckBillList.isEmpty()) {
            return Response.failed("待作废的业务单据为空.");
        }
        // Moves status from NORMAL to INVALID for the checked ids. One id from idGenerator is
        // taken per call and shared by the whole batch. userInfo must not be null, because
        // getUserId is read here.
        int abandonResult = salesbillManager.abandonOrdSalesbillEntityStatusByIds(succCheckBillList,
                SalesBillStatus.NORMAL.value(), SalesBillStatus.INVALID.value(), idGenerator.nextId()
                , abandonBillByIdsRequest.getBusinessBillType(), userInfo.getUserId());
        logger.debug("abandonResult:{}", abandonResult);
        for(OrdSalesbillEntity abandoned : ordSalesbillList){
            promLogServiceImpl.promLogBillAbandonTotal(abandoned);
        }
        return Response.ok("作废成功.");
    }


    /**
     * Asks the remote invoice service for invoices by sales item id and copies each invoice header
     * and its items into the bill-side models.
     */
    private GetInvoiceResponse querySellerInvoiceSalesByItemIdList(List<Long> billItemIdList) {
        //调发票接口获取发票信息
        QueryInvoicesBySaleItemIdsRequest queryInvoicesBySaleItemIdsRequest = new QueryInvoicesBySaleItemIdsRequest();
        queryInvoicesBySaleItemIdsRequest.setSaleItemIds(billItemIdList);
        QueryInvoicesBySaleItemIdsResponse queryInvoicesBySaleItemIdsResponse = sellerInvoiceSalesClient.queryInvoicesBySaleItemIds(queryInvoicesBySaleItemIdsRequest);

        logger.info("QueryInvoicesBySaleItemIdsResponse----->:{}", JsonUtils.writeObjectToFastJson(queryInvoicesBySaleItemIdsResponse));
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        // A null response or a Fail code from the invoice service is returned as OK with no
        // result. Callers see "no invoices" rather than an error.
        if (null == queryInvoicesBySaleItemIdsResponse || queryInvoicesBySaleItemIdsResponse.getCode().equals(Response.Fail)) {
            getInvoiceResponse.setCode(Response.OK);
            getInvoiceResponse.setMessage("没有查询到发票信息.");
            return getInvoiceResponse;
        }
        getInvoiceResponse.setCode(queryInvoicesBySaleItemIdsResponse.getCode());
        getInvoiceResponse.setMessage(queryInvoicesBySaleItemIdsResponse.getMessage());
        // The result is read without a null check, so any response whose code is not Fail must
        // carry one.
        QueryInvoicesBySaleItemIdsResult queryInvoicesBySaleItemIdsResult = queryInvoicesBySaleItemIdsResponse.getResult();
        List<QuerySellerInvoice> querySellerInvoiceList = queryInvoicesBySaleItemIdsResult.getInvoices();
        List<BillQuerySellerInvoice> billQuerySellerInvoiceList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(querySellerInvoiceList)) {
            querySellerInvoiceList.forEach(sellerInvoiceItem -> {
                BillQuerySellerInvoice billQuerySellerInvoice = new BillQuerySellerInvoice();
                BillSellerInvoiceInfo invoice = new BillSellerInvoiceInfo();
                List<BillInvoiceItem> items = Lists.newArrayList();
                BeanUtils.copyProperties(sellerInvoiceItem.getInvoice(), invoice);
                if (!CollectionUtils.isEmpty(sellerInvoiceItem.getItems())) {
                    sellerInvoiceItem.getItems().forEach(invoiceItem -> {
                        //复制
                        BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
                        BeanUtils.copyProperties(invoiceItem, billInvoiceItem);
                        items.add(billInvoiceItem);
                    });
                }
                billQuerySellerInvoice.setInvoice(invoice);
                billQuerySellerInvoice.setItems(items);
                billQuerySellerInvoiceList.add(billQuerySellerInvoice);
            });
        }
        // The result list is created even when no invoices come back, so the result is an empty
        // list rather than null.
        getInvoiceResponse.result(billQuerySellerInvoiceList);
        return getInvoiceResponse;
    }


    private PurchaseInfo getPurchaseInfo(OrdSalesbillVO ordSalesbillVO) {
        PurchaseInfo purchaseInfo = new PurchaseInfo();
        purchaseInfo.setPurchaserName(ordSalesbillVO.getPurchaserName());
        purchaseInfo.setPurchaserTaxNo(ordSalesbillVO.getPurchaserTaxNo());
        purchaseInfo.setPurchaserTel(ordSalesbillVO.getPurchaserTel());
        purchaseInfo.setPurchaserAddress(ordSalesbillVO.getPurchaserAddress());
        purchaseInfo.setPurchaserBankAccount(ordSalesbillVO.getPurchaserBankAccount());
        purchaseInfo.setPurchaserBankName(ordSalesbillVO.getPurchaserBankName());
        return purchaseInfo;
    }

    private String handleLimitAmount(Long ruleId, OrdSalesbillVO ordSalesbillVO) {
        MsConfigItemQueryRequest itemRequest = new MsConfigItemQueryRequest();
        itemRequest.setConfigId(ruleId.toString());
        MsConfigItemResponse itemResponse = configApiClient.queryConfigDetailRule(itemRequest);
        List<MsConfigItemBean> item = itemResponse.getResult();
        InvoiceSplitParser parser = new InvoiceSplitParser();
        InvoiceSplitrRuleDTO rule = parser.parse(item);

        MsConfigQueryRequestWithUserInfo request = new MsConfigQueryRequestWithUserInfo();
        request.setConfigId(ruleId);
        // 规则查询只关注规则数据 不关注用户信息 这里的用户信息都设置为1
        MsCommonUserInfo msCommonUserInfo = new MsCommonUserInfo();
        msCommonUserInfo.setUserId(1L);
        msCommonUserInfo.setGroupId(1L);
        request.setUserInfo(msCommonUserInfo);

        MsConfigResponse msConfigResponse = configApiClient.queryConfigRule(request);
        if (Objects.nonNull(msConfigResponse)) {
            List<MsConfigBean> msConfigResponses = msConfigResponse.getResult().getItemDTOList();
            MsConfigBean msConfigBean = msConfigResponses.get(0);

            Long sellerGroupId = msConfigBean.getSellerGroupId();
            Long purchaserGroupId = msConfigBean.getPurchaserGroupId();
            if (Objects.nonNull(sellerGroupId) && sellerGroupId == 0 && Objects.nonNull(purchaserGroupId) && purchaserGroupId == 0) {
                handleInvoiceLimitAmount(ordSalesbillVO, rule);
            }
        }
        return Objects.isNull(rule) ? "" : rule.getInvoiceLimit().toPlainString();
    }


}
