/*
 * Checks customer-supplier (客商) update requests before passing them to
 * updateRelatedBizorderService, and looks up bills that are still open for an identifier number.
 * getSalesbillIds builds its query through getBillSearchModel, which also stores a UserInfo
 * carrying only the seller group id into userInfoHolder. queryUndoBill reads a group id from that
 * same holder to scope its first query, so the order of calls decides that scope. queryUndoBill
 * keeps only ids with nothing invoiced yet, querying the original bill table and the flattened
 * table and merging the two results.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.impl.update.UpdateRelatedBizorderService;
import com.calnelor.phoenix.casm.model.CasmInfo;
import com.calnelor.phoenix.casm.model.MsCasIdentifierNo;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import net.wicp.tams.common.apiext.StringUtil;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillCasmInfoService {
    private static final Logger log = LoggerFactory.getLogger(BillCasmInfoService.class);

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private OrdAutoSalesbillDao ordAutoSalesbillDao;

    /**
     * Shared user context: getBillSearchModel writes a UserInfo holding only a group id into it,
     * and queryUndoBill reads the group id back from it.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    BillQueryService billQueryService;

    @Autowired
    UpdateRelatedBizorderService updateRelatedBizorderService;

    /**
     * 客商信息更新落地
     * 注意： 传入参数identifierNo、tel、bank_name、bank_account、address请保持一致性：
     * 如 传入identifierNo,同时需传入tel、bank_name、bank_account、address；
     * 如 identifierNo为空，则一组信息tel、bank_name、bank_account、address为一组，多组可传入identifierNoList
     *
     * @param casmInfo 客商信息
     * @return 客商信息更新落地结果
     */
    public Response updateCasmInfoBatch(final CasmInfo casmInfo) {
        log.info("updateCasmInfoBatch:{}",JsonUtils.writeObjectToJson(casmInfo));
        // A request with no tenant group id is rejected before any other check.
        if(Objects.isNull(casmInfo.getGroupId())){
            return Response.from(Response.Fail, "需要传入租户信息");
        }
        // Only cas_type values 1, 3 and 6 get past this check; any other value returns a failure
        // response.
        if(casmInfo.getCas_type() != 1 && casmInfo.getCas_type() != 3 && casmInfo.getCas_type() != 6){
            return Response.from(Response.Fail, "客商类型需在如下值:1-客户 3.客户供应商");
        }
        // In Java, && binds tighter than ||, so this passes when identifier_no is set, or when
        // both tax_no and enterpriseName are set. For example, a tax number with no enterprise
        // name and no identifier fails.
        if (casmInfo != null && (!StringUtil.isNull(casmInfo.getIdentifier_no()) || !StringUtil.isNull(casmInfo.getTax_no()) && !StringUtil.isNull(casmInfo.getEnterpriseName()))) {
            // With no identifierNoList given, the single identifier, tel, bank name, account and
            // address on casmInfo become a one-element list. The downstream update then reads its
            // groups from identifierNoList whether one set or several were passed.
            if (CollectionUtils.isEmpty(casmInfo.getIdentifierNoList())) {
                //将客商多组信息组织到list中
                MsCasIdentifierNo msCasIdentifierNo = new MsCasIdentifierNo();
                msCasIdentifierNo.setIdentifierNo(casmInfo.getIdentifier_no());
                msCasIdentifierNo.setTel(casmInfo.getTel());
                msCasIdentifierNo.setBankName(casmInfo.getBank_name());
                msCasIdentifierNo.setBankAccount(casmInfo.getBank_account());
                msCasIdentifierNo.setAddress(casmInfo.getAddress());
                casmInfo.setIdentifierNoList(Lists.newArrayList(msCasIdentifierNo));
            }
            // The changed casmInfo is passed on, and the downstream response is returned
            // unchanged.
            return updateRelatedBizorderService.updateRelatedBizorder(casmInfo);
        } else {
            return Response.from(Response.Fail, "需要传入客商编号或企业税号名称需要传入");
        }
    }

    public List<Long> getSalesbillIds(final Long sellerGroupId, final String identifierNo,final Integer casType){
        //校验入参
        if(StringUtils.isEmpty(identifierNo)){
            return Lists.newArrayList();
        }
        BillSearchModel billSearchModel = getBillSearchModel(sellerGroupId, identifierNo, casType);
        BillResponse billResponse = billQueryService.getBillHeadList(billSearchModel);
        List<Long> list = Lists.newArrayList();
        // Ids are collected only for an OK code with a positive total; any other code, or a zero
        // total, gives an empty list. The model asks for page 1 with page size 5000, so a larger
        // match set is cut to that first page.
        if(billResponse.getCode() == BillResponse.OK){
            ResPageList<OrdSalesbillVO> result = billResponse.getResult();
            if(result.getTotal() > 0){
                list = result.getList().stream().map(OrdSalesbillVO::getSalesbillId).collect(Collectors.toList());
            }
        }
        return list;
    }


    /**
     * Builds a grouped filter query for bills with status 4 and makeoutStatus 0 that match the
     * identifier. Example: casType 1 gives groups [[purchaserNo, sellerGroupId, makeoutStatus]]
     * with role 1 and side AR. casType 6 gives [[makeoutStatus, sellerNo, channel], [purchaserNo,
     * makeoutStatus, channel]] with role 2 and side AP.
     */
    public BillSearchModel getBillSearchModel(final Long sellerGroupId, final String identifierNo, final Integer casType) {

        BillSearchModel billSearchModel = new BillSearchModel();

        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(sellerGroupId);
        // Side effect: this UserInfo goes into the shared holder, so a later userInfoHolder read,
        // such as the one in queryUndoBill, sees this group id.
        userInfoHolder.put(userInfo);
        billSearchModel.setUserInfo(userInfo);

        billSearchModel.setUserRole("1");
        //已申请开票
        billSearchModel.setBillStatus("4");
        billSearchModel.setUploadSide("AR");
        billSearchModel.setBillForInvoice("1");
        billSearchModel.setRequestSource("2");


        SearchFilter searchFilter1 = new SearchFilter();
        searchFilter1.setFieldGroupIndex(0);
        searchFilter1.setFieldName("purchaserNo");
        searchFilter1.setFieldQueryType(Operator.eq);
        searchFilter1.setValue(Lists.newArrayList(identifierNo));
        searchFilter1.setVirtual("0");
        searchFilter1.setFieldType("s");
        searchFilter1.setClazz(String.class);

        SearchFilter searchFilter2 = new SearchFilter();
        searchFilter2.setFieldGroupIndex(0);
        searchFilter2.setFieldName("sellerGroupId");
        searchFilter2.setFieldQueryType(Operator.eq);
        searchFilter2.setValue(Lists.newArrayList(sellerGroupId));
        searchFilter2.setVirtual("0");
        searchFilter2.setFieldType("s");
        searchFilter2.setClazz(String.class);

        SearchFilter searchFilter3 = new SearchFilter();
        searchFilter3.setFieldGroupIndex(0);
        searchFilter3.setFieldName("makeoutStatus");
        searchFilter3.setFieldQueryType(Operator.eq);
        // When casType is 6, the same searchFilter3 instance is placed in both groups, so changing
        // it changes both.
        searchFilter3.setValue(Lists.newArrayList(0));
        searchFilter3.setVirtual("0");
        searchFilter3.setFieldType("l");
        searchFilter3.setClazz(String.class);


        List<SearchFilter> purchaserFilters = Lists.newArrayList(searchFilter1, searchFilter2, searchFilter3);

        List<List<SearchFilter>> groups = Lists.newArrayList();
        //如果是客商供应商类型
        if (Objects.nonNull(casType) && casType.equals(6)) {
            SearchFilter searchFilter4 = new SearchFilter();
            searchFilter4.setFieldGroupIndex(0);
            searchFilter4.setFieldName("sellerNo");
            searchFilter4.setFieldQueryType(Operator.eq);
            searchFilter4.setValue(Lists.newArrayList(identifierNo));
            searchFilter4.setVirtual("0");
            searchFilter4.setFieldType("s");
            searchFilter4.setClazz(String.class);

            //增加渠道
            SearchFilter searchFilter5 = new SearchFilter();
            searchFilter5.setFieldGroupIndex(0);
            searchFilter5.setFieldName("channel");
            searchFilter5.setFieldQueryType(Operator.eq);
            // The channel filter is matched against the seller group id, not against identifierNo.
            searchFilter5.setValue(Lists.newArrayList(sellerGroupId));
            searchFilter5.setVirtual("0");


            List<SearchFilter> sellerFilters = Lists.newArrayList(searchFilter3, searchFilter4,searchFilter5);
            groups.add(sellerFilters);
            //购方条件组以渠道替换销方集团条件
            purchaserFilters.add(searchFilter5);
            // This must run after searchFilter5 is added. Removing the sellerGroupId filter leaves
            // the purchaser group with purchaserNo, makeoutStatus and channel.
            purchaserFilters.remove(searchFilter2);
            billSearchModel.setUserRole("2");
            billSearchModel.setUploadSide("AP");
        }

        // The purchaser group is added last, so for casType 6 the seller group comes first in
        // groups and the purchaser group second.
        groups.add(purchaserFilters);

        billSearchModel.setGroups(groups);
        billSearchModel.setPageNo(1);
        billSearchModel.setPageSize(5000);
        billSearchModel.setChildGroups(Lists.newArrayList());
        billSearchModel.setAuthorizationGroups(Lists.newArrayList());
        return billSearchModel;
    }


    /**
     *
     * @param oriBillList 业务单id列表
     * @return 从原表和拍平表中筛选未开票单据
     */
    public List<Long> queryUndoBill(List<Long> oriBillList) {
        //原表中未开票的单据
        List<Long> salesbillIdList = bizOrderDataService.selectFieldsByCondition(
                criteria1 -> criteria1.andMakeoutStatusEqualTo(BillMakeOutStatus.MAKEOUTSTATUS_0.value()).andAlreadyMakeAmountWithoutTaxEqualTo(BigDecimal.ZERO)
                        .andSalesbillIdIn(oriBillList),
                Lists.newArrayList("salesbill_id"),
                Optional.ofNullable(userInfoHolder.get())
                        .map(UserInfo::getGroupId).filter(r -> r > 0L)
                        .orElse(null)
        ).stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());

        //拍平表中未开票的单据
        OrdAutoSalesbillExample autoExample = new OrdAutoSalesbillExample();
        // The flattened-table query filters only on a zero already-invoiced amount and the given
        // ids, with no makeout-status condition and no group scope. The first query, by contrast,
        // also needs makeoutStatus 0 and passes the holder's group id only when it is positive,
        // otherwise null.
        autoExample.createCriteria().andAlreadyMakeAmountWithoutTaxEqualTo(BigDecimal.ZERO).andSalesbillIdIn(oriBillList);
        salesbillIdList.addAll(
                ordAutoSalesbillDao.selectByExample(autoExample).stream()
                        .map(OrdAutoSalesbillEntity::getSalesbillId).collect(Collectors.toList())
        );

        // An id found in both tables appears twice before this step, and distinct keeps the first
        // occurrence. For example, [7, 9] plus [9, 12] gives [7, 9, 12].
        return  salesbillIdList.stream().distinct().collect(Collectors.toList());
    }
}
