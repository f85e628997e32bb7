/*
 * Reads sales bills, their items and item special business info, and updates bills, all scoped by
 * seller group. Seven public methods first pass the current user from userInfoHolder to
 * adapterToBizorderProperties.isAdapterOpen; when it returns true they hand off to
 * queryBizorderByManualAdapter or updateBizorderByManualAdapter. Otherwise they build criteria
 * lambdas for bizOrderDataService or bizOrderItemDataService, or call bizOrderFacade. Lookups of
 * bills by ids or numbers go through queryList, which ANDs the optional filters and keeps only
 * active rows. queryMainByImportBatch and querySpecialInfoByItemIdList never consult the adapter
 * switch, and checkManualIsUsing always fails.
 */
package com.calnelor.phoenix.bill.services.bizorder;

import com.google.api.client.util.Lists;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.adapter.manual.QueryBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.adapter.manual.UpdateBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class BizorderQueryServiceImpl implements BizorderQueryService {

    @Autowired
    private BizOrderDataService bizOrderDataService;
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;
    @Autowired
    @Lazy
    private BizOrderFacade bizOrderFacade;
    @Autowired
    private OrdItemSpecialBusinessInfoDao ordItemSpecialBusinessInfoDao;
    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;
    @Autowired
    QueryBizorderByManualAdapter queryBizorderByManualAdapter;

    /**
     * Supplies the current user both for the adapter decision and, in the item queries, for the
     * tenant group id.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    UpdateBizorderByManualAdapter updateBizorderByManualAdapter;

    @Override
    @ReceiptAdapter
    public List<OrdSalesbillEntity> queryMainByIds(Long sellerGroupId, List<Long> mainIds, Integer status, Integer issuedStatus) {
        // Returning before the adapter check means neither path ever receives an empty id list;
        // the result is Collections.emptyList(), which cannot be modified.
        if (CollectionUtils.isEmpty(mainIds)) {
            return Collections.emptyList();
        }
        // A null status or issuedStatus leaves its list empty, and queryList then skips that
        // filter; e.g. status 2 with issuedStatus null filters on status IN (2) only.
        List<Integer> statusList = Lists.newArrayList();
        List<Integer> issuedStatusList = Lists.newArrayList();

        if (Objects.nonNull(status)) {
            statusList.add(status);
        }

        if (Objects.nonNull(issuedStatus)) {
            issuedStatusList.add(issuedStatus);
        }

        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            // The adapter receives the raw scalar values, not the lists built above.
            return queryBizorderByManualAdapter.queryMainByIds(sellerGroupId, mainIds, status, issuedStatus);
        }
        // Passing empty lists for bill numbers and import batches makes queryList add no condition
        // for them.
        return queryList(sellerGroupId, mainIds, Lists.newArrayList(), Lists.newArrayList(), statusList, issuedStatusList);
    }

    @Override
    @ReceiptAdapter
    public List<OrdSalesbillEntity> queryMainByNos(Long sellerGroupId, List<String> billNos, List<Integer> status, Integer issuedStatus) {

        if (CollectionUtils.isEmpty(billNos)) {
            return Collections.emptyList();
        }

        List<Integer> issuedStatusList = Lists.newArrayList();
        if (Objects.nonNull(issuedStatus)) {
            issuedStatusList.add(issuedStatus);
        }

        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            // The fifth argument is always null from this method.
            return queryBizorderByManualAdapter.queryMainByNos(sellerGroupId, billNos, status, issuedStatus, null);
        }
        // The status list is passed as given, so a null or empty list applies no status filter.
        return queryList(sellerGroupId, Lists.newArrayList(), billNos, Lists.newArrayList(), status, issuedStatusList);
    }


    @Override
    public List<OrdSalesbillEntity> queryMainByImportBatch(List<String> importBatchNos, Long sellerGroupId, List<Integer> notInStatus) {
        // Matches rows on both import batch and seller group, with no adapter check, no empty-list
        // guard and no active-row filter, unlike queryList.
        return bizOrderDataService.selectByCondition(criteria -> {
            criteria.andImportBatchNoIn(importBatchNos).andSellerGroupIdEqualTo(sellerGroupId);
            // An empty or null exclusion list excludes nothing, so every status is returned.
            if (CollectionUtils.isNotEmpty(notInStatus)) {
                criteria.andStatusNotIn(notInStatus);
            }
        }, sellerGroupId);
    }

    @Override
    @ReceiptAdapter
    public List<OrdSalesbillItemEntity> queryItemsByMainIds(List<Long> mainIds, List<Integer> status) {
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            // The two item queries differ on the adapter path only in this flag: true here, false
            // in queryItemsByMainIdsAndNotInStatus.
            return queryBizorderByManualAdapter.queryItemsByMainIds(mainIds, status, true);
        }
        // The group id comes from the current user and is kept only when positive; a missing user
        // or a group id of 0 yields null as the second argument.
        return bizOrderItemDataService.selectByCondition(criteria -> {
            criteria.andSalesbillIdIn(mainIds);
            if (CollectionUtils.isNotEmpty(status)) {
                criteria.andStatusIn(status);
            }
        }, Optional.ofNullable(userInfoHolder.get())
        		.map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null)
    );
    }

    @Override
    @ReceiptAdapter
    public List<OrdSalesbillItemEntity> queryItemsByMainIdsAndNotInStatus(List<Long> mainIds, List<Integer> status) {
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryBizorderByManualAdapter.queryItemsByMainIds(mainIds, status, false);
        }
        // Unlike queryItemsByMainIds, the status NOT IN condition is added whether or not the list
        // is empty.
        return bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillIdIn(mainIds).andStatusNotIn(status)
        		, Optional.ofNullable(userInfoHolder.get())
        		.map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));
    }

    @Override
    @ReceiptAdapter
    @Deprecated
    public Response checkManualIsUsing(BillSearchModel billSearchModel, MsBusinessObjMetadataBean msBusinessObjMetadataBean) {
        // Returns a failure response without reading either argument.
        return Response.from(Response.Fail, "该接口已废弃", null);
    }

    @Override
    @ReceiptAdapter
    public List<OrdSalesbillEntity> queryOrderForBurgerKing(String orderNo, Long sellerGroupId, Map<String, String> params) {
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryBizorderByManualAdapter.queryOrderForBurgerKing(orderNo, sellerGroupId, params);
        }
        return bizOrderFacade.queryOrderForBurgerKing(orderNo, sellerGroupId, params);
    }

    @Override
    @ReceiptAdapter
    public List<OrdSalesbillEntity> queryVerifyMain(Long sellerGroupId, String sellerTaxNo, Integer status, String importBatchNo, String billNo) {
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryBizorderByManualAdapter.queryVerifyMain(sellerGroupId, sellerTaxNo, status, importBatchNo, billNo);
        }
        // Returns at most the first page of 20 bills, newest create_time first.
        return bizOrderDataService.selectByConditionWithPageAndSort((criteria) -> {
            criteria.andSellerGroupIdEqualTo(sellerGroupId).andSellerTaxNoEqualTo(sellerTaxNo).andStatusEqualTo(status);
            // The import batch number is matched against the ext1 column and takes precedence;
            // billNo is used only when importBatchNo is blank, and with both blank only group, tax
            // number and status filter.
            if (StringUtils.isNotBlank(importBatchNo)) {
                criteria.andExt1EqualTo(importBatchNo);
            } else if (StringUtils.isNotBlank(billNo)) {
                criteria.andSalesbillNoEqualTo(billNo);
            }
        }, sellerGroupId, 1, 20, " create_time desc");
    }

    /**
     * Builds the same AND-ed conditions as queryList, skipping each null or empty input, but adds
     * no active-row condition.
     */
    private OrdSalesbillExample buildMainExample(Long sellerGroupId, List<Long> mainIds, List<String> billNos, List<String> importBatch, List<Integer> status, List<Integer> issuedStatus) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria = example.createCriteria();

        if (!CollectionUtils.isEmpty(importBatch)) {
            criteria.andImportBatchNoIn(importBatch);
        }

        if (!CollectionUtils.isEmpty(mainIds)) {
            criteria.andSalesbillIdIn(mainIds);
        }


        if (!CollectionUtils.isEmpty(billNos)) {
            criteria.andSalesbillNoIn(billNos);
        }

        if (Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }

        if (!CollectionUtils.isEmpty(status)) {
            criteria.andStatusIn(status);
        }

        if (!CollectionUtils.isEmpty(issuedStatus)) {
            criteria.andMakeoutStatusIn(issuedStatus);
        }
        return example;
    }

    /**
     * All supplied filters are AND-ed into one criteria, and sellerGroupId is also passed to
     * selectByCondition alongside its use as a filter.
     */
    private List<OrdSalesbillEntity> queryList(Long sellerGroupId, List<Long> mainIds, List<String> billNos, List<String> importBatch, List<Integer> status, List<Integer> issuedStatus) {
        return bizOrderDataService.selectByCondition((criteria) -> {
            if (!CollectionUtils.isEmpty(importBatch)) {
                criteria.andImportBatchNoIn(importBatch);
            }

            if (!CollectionUtils.isEmpty(mainIds)) {
                criteria.andSalesbillIdIn(mainIds);
            }


            if (!CollectionUtils.isEmpty(billNos)) {
                criteria.andSalesbillNoIn(billNos);
            }

            if (Objects.nonNull(sellerGroupId)) {
                criteria.andSellerGroupIdEqualTo(sellerGroupId);
            }

            if (!CollectionUtils.isEmpty(status)) {
                criteria.andStatusIn(status);
            }

            if (!CollectionUtils.isEmpty(issuedStatus)) {
                criteria.andMakeoutStatusIn(issuedStatus);
            }

            // Added unconditionally, so inactive bills are never returned even when matched by id
            // or number.
            criteria.andActiveEqualTo(1);
        }, sellerGroupId);
    }

    @Override
    @ReceiptAdapter
    public int batchUpdateBills(OrdSalesbillEntity ordSalesbillEntity, List<Long> salesbillIds, Long sellerGroupId) {
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return updateBizorderByManualAdapter.batchUpdateBills(ordSalesbillEntity, salesbillIds, sellerGroupId);
        }
        // Applies ordSalesbillEntity's values to rows whose id is in salesbillIds and whose group
        // equals sellerGroupId, returning the count the data service reports.
        return bizOrderDataService.updateByConditionSelective(ordSalesbillEntity, criteria -> criteria.andSalesbillIdIn(salesbillIds).andSellerGroupIdEqualTo(sellerGroupId), sellerGroupId);
    }

    @Override
    public List<OrdItemSpecialBusinessInfoEntity> querySpecialInfoByItemIdList(List<Long> itemIdList) {
        // An empty or null list returns a new mutable list without querying.
        if (CollectionUtils.isEmpty(itemIdList)) {
            return Lists.newArrayList();
        }

        OrdItemSpecialBusinessInfoExample example = new OrdItemSpecialBusinessInfoExample();
        // Filters by item id alone; no seller group or active condition is applied.
        example.createCriteria().andItemIdIn(itemIdList);

        return ordItemSpecialBusinessInfoDao.selectByExample(example);
    }
}
