/*
 * Spring service of helper steps for sales bills. It turns an invoice-split request into a bill
 * search limited to the caller's organisations, builds the polling model for an async task, sums
 * item amounts and deducts them from a bill, and records those deductions as history update beans.
 * It also fetches seller invoices from the remote invoice client, copies them into bill-side
 * models and derives display tax-rate and tax-amount text for long invoices. getInvoiceByBillIds
 * defaults and checks a date window, reads a bill's matched invoices from the database, and pages
 * through them via querySellerInvoiceByPage.
 */
package com.calnelor.phoenix.bill.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.cache.ucenter.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.bill.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.client.model.BillInvoiceItem;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoice;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoiceVo;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.Exclude;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetMatchInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.MatchInvoicePageList;
import com.calnelor.phoenix.bill.component.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.constant.enums.BillFieldName;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.constant.enums.taxcode.ZeroTaxs;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesResponse;
import com.calnelor.seller.invoice.client.model.QuerySalesMatchInvoicesRequest;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Holds no per-call state in fields; each method works from its arguments, the injected beans and
 * the current user read from userInfoHolder.
 */
@Service
public class SalesbillToolsManager {

    private static final Logger logger = LoggerFactory.getLogger(SalesbillToolsManager.class);

    /**
     * Maximum number of polls placed on each AsyncModel; read from async.model.count, and 300 when
     * that property is absent.
     */
    @Value("${async.model.count:300}")
    private int asyncModelMaxCount;

    /**
     * Supplies the organisation list for the current user's group and user id, which becomes the
     * sysOrgId permission filter.
     */
    @Autowired
    private LocalUcenterExternalCacheManager localUcenterExternalCacheManager;

    /**
     * Holds the user of the current request; its group and user ids select the organisations in
     * convertMakeoutInvoiceRequest2BillSearchModel.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Remote invoice service used by both query methods; its response code and result are checked
     * before any invoice is read.
     */
    @Autowired
    private SellerInvoiceSalesClient sellerInvoiceSalesClient;

    /**
     * Reads the bill whose already-invoiced amount is reported by getInvoiceByBillIds.
     */
    @Autowired
    private OrdSalesbillDao ordSalesbillDao;

    /**
     * Reads bill-to-invoice match rows filtered by bill id and match status.
     */
    @Autowired
    private OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;

    /**
     * Builds the search for the bill items an invoice split covers. It copies the request's
     * conditions, appends one group restricting sysOrgId to the current user's organisations,
     * turns the include or exclude selection into child groups, caps the page size and settles a
     * sort. The conditions' groups list must be non-null, because the organisation group is
     * appended to it.
     */
    public  BillSearchModel convertMakeoutInvoiceRequest2BillSearchModel(final GetInvoiceSplitRuleRequest makeoutInvoiceRequest){
        BillSearchModel billSearchModel = new BillSearchModel();
        billSearchModel.setUserRole(String.valueOf(makeoutInvoiceRequest.getUserRole()));
        billSearchModel.setBillStatus(makeoutInvoiceRequest.getConditions().getBillStatus());
        billSearchModel.setUploadSide(makeoutInvoiceRequest.getConditions().getUploadSide());

        // A null other-side group id is skipped, so the model's value is left untouched rather
        // than overwritten with null.
        if (!Objects.isNull(makeoutInvoiceRequest.getConditions().getOtherSideCompanyGroupId())){
            billSearchModel.setOtherSideCompanyGroupId(makeoutInvoiceRequest.getConditions().getOtherSideCompanyGroupId());
        }

        billSearchModel.setBillType(makeoutInvoiceRequest.getConditions().getBillType());
        billSearchModel.setBillForInvoice(makeoutInvoiceRequest.getConditions().getBillForInvoice());
        billSearchModel.setGroups(makeoutInvoiceRequest.getConditions().getGroups());

        // Collects the include or exclude filters chosen below; they are stored as child groups,
        // apart from the condition groups.
        List<List<SearchFilter>> filterGroups = Lists.newArrayList();

        //添加sysOrgIdList
        List<OrgModel> orgModelList = localUcenterExternalCacheManager.getOrgList(userInfoHolder.get().getGroupId(), userInfoHolder.get().getUserId());
        // Organisation struct ids are turned into strings, e.g. ids 12 and 40 give "12" and "40";
        // the filter below reads this list back from the model.
        billSearchModel.setSysOrgIdList(orgModelList.stream().map(orgModel -> orgModel.getOrgStructId() + "").collect(Collectors.toList()));

        // 机构权限
        SearchFilter sysOrgIdFilter = new SearchFilter(BillFieldName.sysOrgId.value(), billSearchModel.getSysOrgIdList(), Operator.checkbox);
        // The ids are held as strings while the filter is marked with Integer as its class; the
        // filter then sits alone in its own group.
        sysOrgIdFilter.setClazz(Integer.class);
        List<SearchFilter> authGroup = Lists.newArrayList();
        authGroup.add(sysOrgIdFilter);

        // The permission group is appended to the caller's condition groups, so the search carries
        // the organisation restriction alongside them.
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        groups.add(authGroup);

        billSearchModel.setGroups(groups);

        boolean isAllSelected = makeoutInvoiceRequest.getIsAllSelected();

        // With select-all the user picked everything except the excludes, so the excludes become
        // filters; otherwise only the explicit includes are turned into filters.
        if(isAllSelected){
            List<Exclude> excludeList = makeoutInvoiceRequest.getExcludes();
            BillSearchTools.setExcludeFilterGroups(excludeList, filterGroups);
        }else {
            List<Include> includeList = makeoutInvoiceRequest.getIncludes();
            BillSearchTools.setIncluceFilterGroups(includeList, filterGroups);
        }

        // 最大限制条数10000条
        billSearchModel.setPageSize(10000);
        // The selection filters go in as child groups, kept apart from the condition groups set
        // earlier.
        billSearchModel.setChildGroups(filterGroups);

        // With no sort given, a new sort on salesbillItemId with value "1" is written back onto
        // the request's conditions, so the caller's request changes too; this newly created sort
        // gets no main sort.
        if(makeoutInvoiceRequest.getConditions().getSort() == null){
            SearchSort sort = new SearchSort();
            sort.setFieldName("salesbillItemId");
            sort.setSort("1");

            makeoutInvoiceRequest.getConditions().setSort(sort);
        }else if(makeoutInvoiceRequest.getConditions().getSort() != null){
            SearchSort sort = makeoutInvoiceRequest.getConditions().getSort();

            // A supplied sort with an empty field name is overridden to salesbillItemId with value
            // "1", replacing whatever sort value it carried.
            if(CommonTools.isEmpty(makeoutInvoiceRequest.getConditions().getSort().getFieldName())){
                sort.setFieldName("salesbillItemId");
                sort.setSort("1");
            }

            // A supplied sort without a main sort gets one on salesbillId with value "1"; a main
            // sort that is already present is kept as is.
            if(makeoutInvoiceRequest.getConditions().getSort().getMainSort() == null){
                SearchSort mainSort = new SearchSort();
                mainSort.setFieldName("salesbillId");
                mainSort.setSort("1");

                sort.setMainSort(mainSort);
            }
        }

        // Reads the sort back from the conditions, so whichever default was applied above is the
        // one used.
        billSearchModel.setSort(makeoutInvoiceRequest.getConditions().getSort());

        return billSearchModel;
    }

    /**
     * Wraps a task id for client polling: the id as a decimal string, the configured maximum poll
     * count and an interval of 1000; e.g. task 42 with the default setting gives "42", 300 and
     * 1000.
     */
    public AsyncModel createAsyncModel(long taskId){
        AsyncModel asyncModel =new AsyncModel();
        asyncModel.setTaskId(taskId+"");
        asyncModel.setMaxCount(asyncModelMaxCount);
        logger.info("拆票轮询次数：{}",  asyncModelMaxCount);
        asyncModel.setInterval(1000);
        return asyncModel;
    }


    /**
     * Adds up fifteen amounts over the given items, lowers the bill's totals by those sums through
     * updateOrdSalesbillEntityByFields, and returns the sums. The array order is fixed and shared
     * with both fillBillUpdateOperationBeanList overloads: 0-2 outer discount with tax, without
     * tax and tax; 3-5 inner discount; 6-8 outer prepay; 9-11 inner prepay; 12-14 amount with tax,
     * amount without tax and tax amount. An empty list yields all zeros and leaves the bill's
     * amounts equal in value.
     */
    public BigDecimal[] calcAmountBySalesbillItemEntitiyList(List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, OrdSalesbillEntity ordSalesbillEntity) {


        BigDecimal outterDiscountWithTax = BigDecimal.ZERO;
        BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;
        BigDecimal outterDiscountTax = BigDecimal.ZERO;
        BigDecimal innerDiscountWithTax = BigDecimal.ZERO;
        BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;
        BigDecimal innerDiscountTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal innerPrepayAmountTax = BigDecimal.ZERO;
        BigDecimal amountWithTax = BigDecimal.ZERO;
        BigDecimal amountWithoutTax = BigDecimal.ZERO;
        BigDecimal taxAmount = BigDecimal.ZERO;
        BigDecimal[] fields = new BigDecimal[15];


        // Every item amount must be non-null, since each one is passed straight to BigDecimal.add.
        for (OrdSalesbillItemEntity itemEntity :ordSalesbillItemEntityList) {

            outterDiscountWithTax = outterDiscountWithTax.add(itemEntity.getOutterDiscountWithTax());
            outterDiscountWithoutTax = outterDiscountWithoutTax.add(itemEntity.getOutterDiscountWithoutTax());
            outterDiscountTax = outterDiscountTax.add(itemEntity.getOutterDiscountTax());
            innerDiscountWithTax = innerDiscountWithTax.add(itemEntity.getInnerDiscountWithTax());
            innerDiscountWithoutTax = innerDiscountWithoutTax.add(itemEntity.getInnerDiscountWithoutTax());
            innerDiscountTax = innerDiscountTax.add(itemEntity.getInnerDiscountTax());
            outterPrepayAmountWithTax = outterPrepayAmountWithTax.add(itemEntity.getOutterPrepayAmountWithTax());
            outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax.add(itemEntity.getOutterPrepayAmountWithoutTax());
            outterPrepayAmountTax = outterPrepayAmountTax.add(itemEntity.getOutterPrepayAmountTax());
            innerPrepayAmountWithTax = innerPrepayAmountWithTax.add(itemEntity.getInnerPrepayAmountWithTax());
            innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax.add(itemEntity.getInnerPrepayAmountWithoutTax());
            innerPrepayAmountTax = innerPrepayAmountTax.add(itemEntity.getInnerPrepayAmountTax());
            amountWithTax = amountWithTax.add(itemEntity.getAmountWithTax());
            amountWithoutTax = amountWithoutTax.add(itemEntity.getAmountWithoutTax());
            taxAmount = taxAmount.add(itemEntity.getTaxAmount());
        }

        // Stores the sums in the fixed index order the other methods read; e.g. two items with
        // amountWithTax 100.00 and 50.50 put 150.50 at index 12.
        fields[0] = outterDiscountWithTax;
        fields[1] = outterDiscountWithoutTax;
        fields[2] = outterDiscountTax;
        fields[3] = innerDiscountWithTax;
        fields[4] = innerDiscountWithoutTax;
        fields[5] = innerDiscountTax;
        fields[6] = outterPrepayAmountWithTax;
        fields[7] = outterPrepayAmountWithoutTax;
        fields[8] = outterPrepayAmountTax;
        fields[9] = innerPrepayAmountWithTax;
        fields[10] = innerPrepayAmountWithoutTax;
        fields[11] = innerPrepayAmountTax;
        fields[12] = amountWithTax;
        fields[13] = amountWithoutTax;
        fields[14] = taxAmount;

        // The bill entity is changed in place here, before the caller gets the sums, so any later
        // read of its amounts sees the reduced values.
        updateOrdSalesbillEntityByFields(ordSalesbillEntity,fields);

        return fields;
    }

    /**
     * Subtracts eleven of the sums from the matching bill amounts; the tax-only discount and
     * prepay sums at indices 2, 5, 8 and 11 are not applied here, while taxAmount at index 14 is.
     * E.g. a bill amountWithTax of 500.00 less a sum of 150.50 becomes 349.50. Each bill amount
     * read here must be non-null.
     */
    private void updateOrdSalesbillEntityByFields(OrdSalesbillEntity ordSalesbillEntity,BigDecimal[] fields) {

        ordSalesbillEntity.setOutterDiscountWithTax(ordSalesbillEntity.getOutterDiscountWithTax().subtract(fields[0]));
        ordSalesbillEntity.setOutterDiscountWithoutTax(ordSalesbillEntity.getOutterDiscountWithoutTax().subtract(fields[1]));
        ordSalesbillEntity.setInnerDiscountWithTax(ordSalesbillEntity.getInnerDiscountWithTax().subtract(fields[3]));
        ordSalesbillEntity.setInnerDiscountWithoutTax(ordSalesbillEntity.getInnerDiscountWithoutTax().subtract(fields[4]));
        ordSalesbillEntity.setOutterPrepayAmountWithTax(ordSalesbillEntity.getOutterPrepayAmountWithTax().subtract(fields[6]));
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax(ordSalesbillEntity.getOutterPrepayAmountWithoutTax().subtract(fields[7]));
        ordSalesbillEntity.setInnerPrepayAmountWithTax(ordSalesbillEntity.getInnerPrepayAmountWithTax().subtract(fields[9]));
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax(ordSalesbillEntity.getInnerPrepayAmountWithoutTax().subtract(fields[10]));
        ordSalesbillEntity.setAmountWithTax(ordSalesbillEntity.getAmountWithTax().subtract(fields[12]));
        ordSalesbillEntity.setAmountWithoutTax(ordSalesbillEntity.getAmountWithoutTax().subtract(fields[13]));
        ordSalesbillEntity.setTaxAmount(ordSalesbillEntity.getTaxAmount().subtract(fields[14]));
    }

    /**
     * Records one MINUS history entry, with no old value, for each of the same eleven indices
     * whose sum is not zero; compareTo ignores scale, so 0.00 counts as zero and is skipped. The
     * new value is the sum's toString text, e.g. 150.50 gives "150.50". fields must follow the
     * fifteen-slot layout from calcAmountBySalesbillItemEntitiyList.
     */
    public void fillBillUpdateOperationBeanList(BigDecimal[] fields,Long salesBillId,List<BillUpdateOperationBean> billUpdateList){

        if (fields[0].compareTo(BigDecimal.ZERO) != 0) {
            setBillUpdateList(salesBillId,BillHistoryActionType.MINUS,"outterDiscountWithTax",fields[0].toString(),billUpdateList);
        }
        if (fields[1].compareTo(BigDecimal.ZERO) != 0) {
            setBillUpdateList(salesBillId,BillHistoryActionType.MINUS,"outterDiscountWithoutTax",fields[1].toString(),billUpdateList);
        }
        if (fields[3].compareTo(BigDecimal.ZERO) != 0) {
            setBillUpdateList(salesBillId,BillHistoryActionType.MINUS,"innerDiscountWithTax",fields[3].toString(),billUpdateList);
        }
        if (fields[4].compareTo(BigDecimal.ZERO) != 0) {
            setBillUpdateList(salesBillId,BillHistoryActionType.MINUS,"innerDiscountWithoutTax",fields[4].toString(),billUpdateList);
        }
        if (fields[6].compareTo(BigDecimal.ZERO) != 0) {
            setBillUpdateList(salesBillId,BillHistoryActionType.MINUS,"outterPrepayAmountWithTax",fields[6].toString(),billUpdateList);
        }
        if (fields[7].compareTo(BigDecimal.ZERO) != 0) {
            setBillUpdateList(salesBillId,BillHistoryActionType.MINUS,"outterPrepayAmountWithoutTax",fields[7].toString(),billUpdateList);
        }
        if (fields[9].compareTo(BigDecimal.ZERO) != 0) {
            setBillUpdateList(salesBillId,BillHistoryActionType.MINUS,"innerPrepayAmountWithTax",fields[9].toString(),billUpdateList);
        }
        if (fields[10].compareTo(BigDecimal.ZERO) != 0) {
            setBillUpdateList(salesBillId,BillHistoryActionType.MINUS,"innerPrepayAmountWithoutTax",fields[10].toString(),billUpdateList);
        }
        if (fields[12].compareTo(BigDecimal.ZERO) != 0) {
            setBillUpdateList(salesBillId,BillHistoryActionType.MINUS,"amountWithTax",fields[12].toString(),billUpdateList);
        }
        if (fields[13].compareTo(BigDecimal.ZERO) != 0) {
            setBillUpdateList(salesBillId,BillHistoryActionType.MINUS,"amountWithoutTax",fields[13].toString(),billUpdateList);
        }
        if (fields[14].compareTo(BigDecimal.ZERO) != 0) {
            setBillUpdateList(salesBillId,BillHistoryActionType.MINUS,"taxAmount",fields[14].toString(),billUpdateList);
        }

    }


    /**
     * Records a MINUS entry for all eleven fields unconditionally, zero sums included, pairing the
     * entity's current amount as old value with the sum as new value. The old value is read at
     * call time, so after calcAmountBySalesbillItemEntitiyList it is already the reduced amount; a
     * null amount becomes the text "null" through String.valueOf.
     */
    public void fillBillUpdateOperationBeanList(BigDecimal[] fields,Long salesBillId,List<BillUpdateOperationBean> billUpdateList,OrdSalesbillEntity entity){
        setBillFieldList(salesBillId,BillHistoryActionType.MINUS,"outterDiscountWithTax",String.valueOf(entity.getOutterDiscountWithTax()),fields[0].toString(),billUpdateList);
        setBillFieldList(salesBillId,BillHistoryActionType.MINUS,"outterDiscountWithoutTax",String.valueOf(entity.getOutterDiscountWithoutTax()),fields[1].toString(),billUpdateList);
        setBillFieldList(salesBillId,BillHistoryActionType.MINUS,"innerDiscountWithTax",String.valueOf(entity.getInnerDiscountWithTax()),fields[3].toString(),billUpdateList);
        setBillFieldList(salesBillId,BillHistoryActionType.MINUS,"innerDiscountWithoutTax",String.valueOf(entity.getInnerDiscountWithoutTax()),fields[4].toString(),billUpdateList);
        setBillFieldList(salesBillId,BillHistoryActionType.MINUS,"outterPrepayAmountWithTax",String.valueOf(entity.getOutterPrepayAmountWithTax()),fields[6].toString(),billUpdateList);
        setBillFieldList(salesBillId,BillHistoryActionType.MINUS,"outterPrepayAmountWithoutTax",String.valueOf(entity.getOutterPrepayAmountWithoutTax()),fields[7].toString(),billUpdateList);
        setBillFieldList(salesBillId,BillHistoryActionType.MINUS,"innerPrepayAmountWithTax",String.valueOf(entity.getInnerPrepayAmountWithTax()),fields[9].toString(),billUpdateList);
        setBillFieldList(salesBillId,BillHistoryActionType.MINUS,"innerPrepayAmountWithoutTax",String.valueOf(entity.getInnerPrepayAmountWithoutTax()),fields[10].toString(),billUpdateList);
        setBillFieldList(salesBillId,BillHistoryActionType.MINUS,"amountWithTax",String.valueOf(entity.getAmountWithTax()),fields[12].toString(),billUpdateList);
        setBillFieldList(salesBillId,BillHistoryActionType.MINUS,"amountWithoutTax",String.valueOf(entity.getAmountWithoutTax()),fields[13].toString(),billUpdateList);
        setBillFieldList(salesBillId,BillHistoryActionType.MINUS,"taxAmount",String.valueOf(entity.getTaxAmount()),fields[14].toString(),billUpdateList);

    }


    /**
     * Builds one history entry for a bill field carrying only a new value and appends it to the
     * caller's list.
     */
    private void setBillUpdateList(Long salesBillId, BillHistoryActionType billHistoryActionType, String fieldName, String newValue, List<BillUpdateOperationBean> outBillUpdateList){
        BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
        billUpdateOperationBean.setId(salesBillId);
        billUpdateOperationBean.setBillHistoryOperation(billHistoryActionType);
        billUpdateOperationBean.setFieldName(fieldName);
        billUpdateOperationBean.setNewValue(newValue);
        outBillUpdateList.add(billUpdateOperationBean);
    }

    /**
     * Same as setBillFieldList with the field name fixed to status.
     */
    public void setBillStatusFieldList(Long salesBillId, BillHistoryActionType billHistoryActionType, String oldValue,String newValue, List<BillUpdateOperationBean> outBillUpdateList) {
        BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
        billUpdateOperationBean.setId(salesBillId);
        billUpdateOperationBean.setBillHistoryOperation(billHistoryActionType);
        billUpdateOperationBean.setFieldName("status");
        billUpdateOperationBean.setOldValue(oldValue);
        billUpdateOperationBean.setNewValue(newValue);
        outBillUpdateList.add(billUpdateOperationBean);
    }

    /**
     * Appends one history entry with the field name and both old and new values; the values are
     * stored as given, with no comparison or conversion.
     */
    public void setBillFieldList(Long salesBillId, BillHistoryActionType billHistoryActionType, String fieldName,String oldValue ,String newValue, List<BillUpdateOperationBean> outBillUpdateList) {
        BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
        billUpdateOperationBean.setId(salesBillId);
        billUpdateOperationBean.setBillHistoryOperation(billHistoryActionType);
        billUpdateOperationBean.setFieldName(fieldName);
        billUpdateOperationBean.setOldValue(oldValue);
        billUpdateOperationBean.setNewValue(newValue);
        outBillUpdateList.add(billUpdateOperationBean);
    }

    /**
     * Fetches invoices by id from the remote service and converts each into a bill-side invoice
     * with its items, adding display tax-rate and tax-amount text for invoices with a sales list
     * or more than eight items. Returns OK with the converted list, or Fail with a message when
     * the call does not succeed or finds no invoices.
     */
    public GetInvoiceResponse querySellerInvoiceByInvoiceIds(List<Long> invoiceIds) {

        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        QueryInvoicesByIdsRequest request = new QueryInvoicesByIdsRequest();
        request.setInvoiceIds(invoiceIds);
        QueryInvoicesByIdsResponse queryInvoicesByIdsResponse = sellerInvoiceSalesClient.queryInvoicesByIds(request);

        // All three checks guard the reads below: a non-OK code, a null result or an empty invoice
        // list each lead to the Fail branch. The code must itself be non-null, because equals is
        // called on it.
        if (queryInvoicesByIdsResponse.getCode().equals(Response.OK) && null!=queryInvoicesByIdsResponse.getResult() && !CollectionUtils.isEmpty(queryInvoicesByIdsResponse.getResult().getInvoices())) {
            List<QuerySellerInvoice> invoices = queryInvoicesByIdsResponse.getResult().getInvoices();

            // Each invoice is copied property by property into a new bill-side model, and the
            // display text fields below are then set only on that new model.
            List<BillQuerySellerInvoice> billQuerySellerInvoices = invoices.stream().map(item -> {
                BillQuerySellerInvoice billQuerySellerInvoice = new BillQuerySellerInvoice();
                BillSellerInvoiceInfo billSellerInvoiceInfo = new BillSellerInvoiceInfo();
                BeanUtils.copyProperties(item.getInvoice(), billSellerInvoiceInfo);
                billQuerySellerInvoice.setInvoice(billSellerInvoiceInfo);

                // Per-invoice tallies: map counts items per zero-tax flag, with unflagged items
                // under ZeroTaxs.NONE, and rateset gathers the distinct tax rates as plain
                // strings, a missing rate adding an empty string.
                HashMap<String,Integer> map = Maps.newHashMap();
                HashSet<String> rateset = Sets.newHashSet();

                // Counting happens inside the item conversion, so each item is tallied once as it
                // is copied; e.g. two items flagged with ZeroTaxs.ONE's value and one unflagged
                // item give ONE=2 and NONE=1.
                List<BillInvoiceItem> invoiceItems= item.getItems().stream().map(itemInfo -> {

                    // 按零税率标识计数，无标识的计入NONE
                    if (!com.calnelor.phoenix.bill.core.tools.CommonTools.isEmpty(itemInfo.getZeroTax())) {//优惠政策标识不为空
                        if (map.get(itemInfo.getZeroTax()) == null) {
                            map.put(itemInfo.getZeroTax(), 1);
                        } else {
                            Integer total = map.get(itemInfo.getZeroTax());
                            map.put(itemInfo.getZeroTax(), total + 1);
                        }
                    } else {
                        if (map.get(ZeroTaxs.NONE.value()) == null) {
                            map.put(ZeroTaxs.NONE.value(), 1);
                        } else {
                            Integer total = map.get(ZeroTaxs.NONE.value());
                            map.put(ZeroTaxs.NONE.value(), total + 1);
                        }
                    }
                    if (itemInfo.getTaxRate() != null) {
                        // toPlainString avoids exponent notation but keeps scale, so rates 0.13
                        // and 0.130 still count as two different entries.
                        rateset.add(itemInfo.getTaxRate().toPlainString());
                    } else {
                        rateset.add("");
                    }
                    BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
                    BeanUtils.copyProperties(itemInfo, billInvoiceItem);
                    return billInvoiceItem;
                }).collect(Collectors.toList());
                billQuerySellerInvoice.setItems(invoiceItems);

                // 有销货清单或者发票明细行大于8条的 特殊处理
                if (billSellerInvoiceInfo.getSaleListFileFlag() == 1 || invoiceItems.size() > 8) {
                    // Only invoices whose sales-list flag is 1 or that have more than eight items
                    // get the summary text; others keep whatever copyProperties set. E.g. nine
                    // items trigger it, while eight items without the flag do not.
                    int totalItems = invoiceItems.size();//记录总行数
                    int count1 = map.get(ZeroTaxs.ONE.value()) == null ? 0 : map.get(ZeroTaxs.ONE.value());
                    int count2 = map.get(ZeroTaxs.TWO.value()) == null ? 0 : map.get(ZeroTaxs.TWO.value());
                    int count3 = map.get(ZeroTaxs.THREE.value()) == null ? 0 : map.get(ZeroTaxs.THREE.value());
                    // If every item carries the ZeroTaxs.ONE flag, e.g. all 10 of 10 items, the
                    // invoice gets the tax-exempt label and a masked tax amount.
                    if (count1 == totalItems) {
                        billSellerInvoiceInfo.setTaxRateStr("免税");
                        billSellerInvoiceInfo.setTaxAmountStr("***");
                    } else if (count1 + count2 == totalItems) {
                        billSellerInvoiceInfo.setTaxRateStr("0%");
                        billSellerInvoiceInfo.setTaxAmountStr("***");
                    } else {
                        // With one distinct rate it is shown as a percentage, e.g. "0.13" becomes
                        // 13%; mixed rates leave the rate text empty. In both cases the tax amount
                        // is shown rounded half-up to two places, e.g. 12.345 gives 12.35, and
                        // getTaxAmount must be non-null.
                        if (rateset.size() == 1) {//税率相同
                            String taxRate = "";
                            // The loop runs exactly once here and leaves taxRate as the set's only
                            // element.
                            for (Iterator<String> iterator = rateset.iterator(); iterator.hasNext(); ) {
                                taxRate = iterator.next();
                            }
                            try {
                                // The percent formatter multiplies by 100 and keeps at most two
                                // decimals, e.g. 0.065 gives 6.5%, with symbols following the
                                // default locale. An empty rate string fails Double.parseDouble,
                                // the failure is logged, and the empty text is kept.
                                NumberFormat num = NumberFormat.getPercentInstance();
                                num.setMaximumIntegerDigits(3);
                                num.setMaximumFractionDigits(2);
                                double v = Double.parseDouble(taxRate);
                                taxRate = num.format(v);
                            } catch (Exception e) {
                                logger.warn("税率格式化异常");
                            }
                            billSellerInvoiceInfo.setTaxRateStr(taxRate);
                            billSellerInvoiceInfo.setTaxAmountStr(billSellerInvoiceInfo.getTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                        } else {
                            billSellerInvoiceInfo.setTaxRateStr("");
                            billSellerInvoiceInfo.setTaxAmountStr(billSellerInvoiceInfo.getTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                        }
                    }
                    // The same instance was already set on billQuerySellerInvoice above; this call
                    // stores it again with the text fields now filled.
                    billQuerySellerInvoice.setInvoice(billSellerInvoiceInfo);
                }
                return billQuerySellerInvoice;
            }).collect(Collectors.toList());

            getInvoiceResponse.setCode(Response.OK);
            getInvoiceResponse.setResult(billQuerySellerInvoices);

            return getInvoiceResponse;
        } else {
            // Logs the first requested id and returns Fail with a message and no result list.
            logger.warn("未查询到发票{}",invoiceIds.get(0));
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("未查询到发票");

            return getInvoiceResponse;
        }
    }

    /**
     * Applies the same per-invoice conversion and tax-text rules as querySellerInvoiceByInvoiceIds
     * to one page from the service's matched-invoice query, and also copies the service's total
     * count. Fail is returned when the code is not OK, the result is null or the page is empty.
     */
    public GetMatchInvoiceResponse querySellerInvoiceByPage(QuerySalesMatchInvoicesRequest request) {

        GetMatchInvoiceResponse response = new GetMatchInvoiceResponse();
        QueryInvoicesResponse queryInvoicesResponse = sellerInvoiceSalesClient.querySalesMatchInvoicesByPage(request);

        // Response.OK.equals tolerates a null code, which then simply leads to the Fail branch.
        if (Response.OK.equals(queryInvoicesResponse.getCode()) && null != queryInvoicesResponse.getResult() && !CollectionUtils.isEmpty(queryInvoicesResponse.getResult().getInvoices())) {
            List<QuerySellerInvoice> invoices = queryInvoicesResponse.getResult().getInvoices();

            logger.info("发票信息 invoiceList：{}", invoices.size());


            List<BillQuerySellerInvoice> billQuerySellerInvoices = invoices.stream().map(item -> {
                BillQuerySellerInvoice billQuerySellerInvoice = new BillQuerySellerInvoice();
                BillSellerInvoiceInfo billSellerInvoiceInfo = new BillSellerInvoiceInfo();
                BeanUtils.copyProperties(item.getInvoice(), billSellerInvoiceInfo);
                billQuerySellerInvoice.setInvoice(billSellerInvoiceInfo);

                HashMap<String,Integer> map = Maps.newHashMap();
                HashSet<String> rateset = Sets.newHashSet();

                List<BillInvoiceItem> invoiceItems= item.getItems().stream().map(itemInfo -> {

                    // 按零税率标识计数，无标识的计入NONE
                    if (!com.calnelor.phoenix.bill.core.tools.CommonTools.isEmpty(itemInfo.getZeroTax())) {//优惠政策标识不为空
                        if (map.get(itemInfo.getZeroTax()) == null) {
                            map.put(itemInfo.getZeroTax(), 1);
                        } else {
                            Integer total = map.get(itemInfo.getZeroTax());
                            map.put(itemInfo.getZeroTax(), total + 1);
                        }
                    } else {
                        if (map.get(ZeroTaxs.NONE.value()) == null) {
                            map.put(ZeroTaxs.NONE.value(), 1);
                        } else {
                            Integer total = map.get(ZeroTaxs.NONE.value());
                            map.put(ZeroTaxs.NONE.value(), total + 1);
                        }
                    }
                    if (itemInfo.getTaxRate() != null) {
                        rateset.add(itemInfo.getTaxRate().toPlainString());
                    } else {
                        rateset.add("");
                    }
                    BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
                    BeanUtils.copyProperties(itemInfo, billInvoiceItem);
                    return billInvoiceItem;
                }).collect(Collectors.toList());
                billQuerySellerInvoice.setItems(invoiceItems);

                // 有销货清单或者发票明细行大于8条的 特殊处理
                if (billSellerInvoiceInfo.getSaleListFileFlag() == 1 || invoiceItems.size() > 8) {
                    // Summary text is added under the same condition as in
                    // querySellerInvoiceByInvoiceIds: sales-list flag 1 or more than eight items,
                    // then all-ONE, ONE-or-TWO, single-rate or mixed-rate handling.
                    int totalItems = invoiceItems.size();//记录总行数
                    int count1 = map.get(ZeroTaxs.ONE.value()) == null ? 0 : map.get(ZeroTaxs.ONE.value());
                    int count2 = map.get(ZeroTaxs.TWO.value()) == null ? 0 : map.get(ZeroTaxs.TWO.value());
                    int count3 = map.get(ZeroTaxs.THREE.value()) == null ? 0 : map.get(ZeroTaxs.THREE.value());
                    if (count1 == totalItems) {
                        billSellerInvoiceInfo.setTaxRateStr("免税");
                        billSellerInvoiceInfo.setTaxAmountStr("***");
                    } else if (count1 + count2 == totalItems) {
                        billSellerInvoiceInfo.setTaxRateStr("0%");
                        billSellerInvoiceInfo.setTaxAmountStr("***");
                    } else {
                        if (rateset.size() == 1) {//税率相同
                            String taxRate = "";
                            for (Iterator<String> iterator = rateset.iterator(); iterator.hasNext(); ) {
                                taxRate = iterator.next();
                            }
                            try {
                                NumberFormat num = NumberFormat.getPercentInstance();
                                num.setMaximumIntegerDigits(3);
                                num.setMaximumFractionDigits(2);
                                double v = Double.parseDouble(taxRate);
                                taxRate = num.format(v);
                            } catch (Exception e) {
                                logger.warn("税率格式化异常");
                            }
                            billSellerInvoiceInfo.setTaxRateStr(taxRate);
                            billSellerInvoiceInfo.setTaxAmountStr(billSellerInvoiceInfo.getTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                        } else {
                            billSellerInvoiceInfo.setTaxRateStr("");
                            billSellerInvoiceInfo.setTaxAmountStr(billSellerInvoiceInfo.getTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                        }
                    }
                    billQuerySellerInvoice.setInvoice(billSellerInvoiceInfo);
                }
                return billQuerySellerInvoice;
            }).collect(Collectors.toList());

            response.setCode(Response.OK);
            response.setResult(billQuerySellerInvoices);
            // The total comes from the service result, not from the size of the converted list on
            // this page.
            response.setTotalNum(queryInvoicesResponse.getResult().getTotalNum());

            return response;
        } else {
            // The whole request is logged through toString; the response carries Fail and a
            // message but no result or total.
            logger.warn("未查询到发票{}",request.toString());
            response.setCode(Response.Fail);
            response.setMessage("未查询到发票");

            return response;
        }
    }

    /**
     * Lists invoices matched to one bill. It defaults and checks the date window, reports the
     * bill's already-invoiced amount, keeps match rows in matched status whose opType equals
     * InvoiceOrigin.DRAW_OUT, then pages through those invoices on the remote service. Date errors
     * give Fail; no matched ids or no invoices found give OK with a null list and total 0.
     */
    public BillMatchResponse getInvoiceByBillIds(BillMatchSearchModel billMatchSearchModel) {
        logger.info("billMatchSearchModel:{}", JsonUtils.writeObjectToFastJson(billMatchSearchModel));

        BillMatchResponse billMatchResponse = new BillMatchResponse();
        // Must run before the comparison below: it replaces null or zero bounds, and a null bound
        // would fail when the Long values are unboxed.
        fillPaperDrawDateParams(billMatchSearchModel);
        // Equal bounds pass, e.g. start 1000 and end 1000; start 2000 with end 1000 is rejected.
        if (billMatchSearchModel.getRecogResponseTimeStart() > billMatchSearchModel.getRecogResponseTimeEnd()) {
            billMatchResponse.setCode(Response.Fail);
            billMatchResponse.setMessage("开始日期必须小于或等于截止日期");
            return billMatchResponse;
        }

        // The end may fall anywhere today but not tomorrow or later; the start has no lower limit.
        if (!checkPaperDrawDateEnd(billMatchSearchModel.getRecogResponseTimeEnd())) {
            billMatchResponse.setCode(Response.Fail);
            billMatchResponse.setMessage("最大日期不能大于今天");
            return billMatchResponse;
        }
        // The result page exists from here on, so every later return carries a non-null result.
        billMatchResponse.setResult(new MatchInvoicePageList());
        OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(billMatchSearchModel.getSalesbillId());
        // A missing bill reports zero already invoiced instead of failing the query.
        billMatchResponse.getResult().setAlreadyMakeAmountWithTax(Objects.isNull(ordSalesbillEntity) ? BigDecimal.ZERO : ordSalesbillEntity.getAlreadyMakeAmountWithTax());
        // 依据手动匹配已匹配的发票
        OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
        // Only match rows for this bill in BillInvoiceStatus.MatchedBill status are read.
        example.createCriteria().andSalesbillIdEqualTo(billMatchSearchModel.getSalesbillId()).andStatusEqualTo(BillInvoiceStatus.MatchedBill.value());
        List<OrdSalesbillMatchedInvoiceEntity> matchRelations = ordSalesbillMatchedInvoiceDao.selectByExample(example);
        logger.info("getInvoiceByBillIds matchRelations：{}", JsonUtils.writeObjectToFastJson(matchRelations));

        List<Long> invoiceIds = null;
        if (!CollectionUtils.isEmpty(matchRelations)) {
            // Only rows whose opType equals the DRAW_OUT value are kept; the comparison is
            // Integer.equals on the expected value, so a null opType simply counts as no match.
            invoiceIds = matchRelations.stream()
                    .filter(matchedInvoice -> Integer.valueOf(InvoiceOrigin.DRAW_OUT.value())
                            .equals(matchedInvoice.getOpType()))
                    .map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId)
                    .collect(Collectors.toList());
        }

        // Covers both cases, no match rows at all (invoiceIds still null) and rows all filtered
        // out; either is reported as OK with an empty page, not as Fail.
        if (CollectionUtils.isEmpty(invoiceIds)) {
            billMatchResponse.setCode(Response.OK);
            billMatchResponse.setMessage("未查询到发票！");
            billMatchResponse.getResult().setList(null);
            billMatchResponse.getResult().setTotal(0L);
            return billMatchResponse;
        }
        logger.info("匹配状态的发票id: {}", JsonUtils.writeObjectToFastJson(invoiceIds));
        // 查询发票信息
        QuerySalesMatchInvoicesRequest request = buildQueryBillMatchInvoicesRequest(billMatchSearchModel, invoiceIds);
        logger.info("查询单据已匹配的发票,请求参数：{}", JsonUtils.writeObjectToFastJson(request));
        // The remote service applies number, code, date and paging filters within the matched ids;
        // a Fail from it is turned into an OK with an empty page below.
        GetMatchInvoiceResponse getInvoiceResponse = querySellerInvoiceByPage(request);
        logger.info("查询单据已匹配的发票,返回结果：{}", JsonUtils.writeObjectToFastJson(getInvoiceResponse));
        // Code and message are set to success before the outcome is known; when no invoices come
        // back only the message, list and total are changed.
        billMatchResponse.setCode(Response.OK);
        billMatchResponse.setMessage("查询成功！");
        if (Response.OK.equals(getInvoiceResponse.getCode()) && !CollectionUtils.isEmpty(getInvoiceResponse.getResult())) {
            List<BillQuerySellerInvoiceVo> resultList = Lists.newArrayList();
            // Each invoice's fields are flattened into a view object with its items attached as
            // detail rows; the total is taken from the service, not from this list's size.
            getInvoiceResponse.getResult().forEach(item -> {
                BillQuerySellerInvoiceVo bqsiv = new BillQuerySellerInvoiceVo();
                BeanUtils.copyProperties(item.getInvoice(), bqsiv);
                bqsiv.setInvoiceDetailRow(item.getItems());
                resultList.add(bqsiv);

            });
            billMatchResponse.getResult().setList(resultList);
            billMatchResponse.getResult().setTotal(getInvoiceResponse.getTotalNum());
        } else {
            billMatchResponse.setMessage("未查询到发票！");
            billMatchResponse.getResult().setList(null);
            billMatchResponse.getResult().setTotal(0L);
        }
        return billMatchResponse;

    }

    /**
     * Builds the remote query: blank invoice number or code become null, the millisecond bounds
     * are formatted as yyyy-MM-dd and passed through DateUtils.toDate10, and the matched ids
     * restrict the search.
     */
    private QuerySalesMatchInvoicesRequest buildQueryBillMatchInvoicesRequest(BillMatchSearchModel billMatchSearchModel, List<Long> invoiceIds) {
        QuerySalesMatchInvoicesRequest request = new QuerySalesMatchInvoicesRequest();
        request.setInvoiceNo(StringUtils.isNotBlank(billMatchSearchModel.getInvoiceNo()) ? billMatchSearchModel.getInvoiceNo() : null);
        request.setInvoiceCode(StringUtils.isNotBlank(billMatchSearchModel.getInvoiceCode()) ? billMatchSearchModel.getInvoiceCode() : null);
        request.setRecogResponseTimeStart(DateUtils.toDate10(timeStamp2Date(billMatchSearchModel.getRecogResponseTimeStart())));
        request.setRecogResponseTimeEnd(DateUtils.toDate10(timeStamp2Date(billMatchSearchModel.getRecogResponseTimeEnd())));
        request.setInvoiceIds(invoiceIds);
        // A null or zero page number or page size is not set, leaving the request's own value in
        // place; e.g. pageNo 0 with pageSize 20 sets only the size.
        if (!Objects.isNull(billMatchSearchModel.getPageNo()) && billMatchSearchModel.getPageNo() != 0L) {
            request.setPageNo(billMatchSearchModel.getPageNo());
        }
        if (!Objects.isNull(billMatchSearchModel.getPageSize()) && billMatchSearchModel.getPageSize() != 0L) {
            request.setPageSize(billMatchSearchModel.getPageSize());
        }
        return request;
    }

    /**
     * 时间戳转换为 yyyy-MM-dd的字符串
     *
     * @param millisecond
     * @return
     */
    private String timeStamp2Date(Long millisecond) {
        // A null timestamp gives null. The formatter is created per call, so the non-thread-safe
        // SimpleDateFormat is never shared, and it formats in the JVM default time zone, e.g. 0 ms
        // gives 1970-01-01 under UTC.
        if (Objects.isNull(millisecond)) return null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(millisecond));
    }

    /**
     * 发票开票日期取值逻辑:
     * 开始日期或结束日期未传（或为0）时，默认取最近90天的时间范围。
     */
    private void fillPaperDrawDateParams(BillMatchSearchModel billMatchSearchModel) {

        // If either bound is missing or zero, both are replaced, even a valid one: start becomes
        // now minus 90 days and end becomes now, reading the local date-time as UTC+8 to get epoch
        // milliseconds. E.g. a given start with end 0 loses the given start.
        if (Objects.isNull(billMatchSearchModel.getRecogResponseTimeStart()) ||
                Objects.isNull(billMatchSearchModel.getRecogResponseTimeEnd()) ||
                billMatchSearchModel.getRecogResponseTimeStart() == 0 ||
                billMatchSearchModel.getRecogResponseTimeEnd() == 0) {
            billMatchSearchModel.setRecogResponseTimeStart(LocalDateTime.now().minusDays(90).toInstant(ZoneOffset.of("+8")).toEpochMilli());
            billMatchSearchModel.setRecogResponseTimeEnd(LocalDateTime.now().toInstant(ZoneOffset.of("+8")).toEpochMilli());
        }
    }

    /**
     * 校验截至日期
     *
     * @param millisecondEnd
     * @return true: 正常， false: 异常
     */
    private boolean checkPaperDrawDateEnd(Long millisecondEnd) {
        // Computes the first millisecond of tomorrow in the default time zone; e.g. at 15:30 on
        // any day the limit is 00:00:00.000 of the following day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Strictly less, so any instant up to 23:59:59.999 today passes and midnight tomorrow
        // fails; millisecondEnd must be non-null for the unboxing.
        if (millisecondEnd < calendar.getTimeInMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Merges the origin bill numbers of several bills into one comma-joined string without
     * duplicates; e.g. origins "S1,S2" and "S2" plus a bill with no origin and number S3 give S1,
     * S2 and S3 in hash-set order, not input order. An empty list gives an empty string.
     */
    public String generatorOriginSalesbillNo(List<OrdSalesbillEntity> ordSalesbillEntityList) {
        Set<String> originSalesbillNoSet = Sets.newHashSet();
        for (OrdSalesbillEntity srcBill : ordSalesbillEntityList) {
            String originSalesbillNo = srcBill.getOriginSalesbillNo();
            // Only the whole string is trimmed, so "S1, S2" yields "S1" and " S2", which count as
            // distinct from "S2"; a null or blank origin falls back to the bill's own number.
            if (originSalesbillNo != null && org.springframework.util.StringUtils.hasText(originSalesbillNo.trim())) {
                originSalesbillNoSet.addAll(Arrays.asList(originSalesbillNo.trim().split(",")));
            } else {
                originSalesbillNoSet.add(srcBill.getSalesbillNo());
            }
        }
        return originSalesbillNoSet.stream().collect(Collectors.joining(","));
    }
}
