/*
 * Serves goods and tax-code lookups for the signed-in user, with each implemented endpoint scoping
 * its query by the group id taken from userInfoHolder. Simple lookups pass the client request and
 * group id straight to MidPlateFormService. queryGoodsByTaxNo does more: it copies the client
 * filters into a GoodsAdvancedQueryRequest and normalises paging. It adds the ids of the companies
 * the user belongs to, as reported by the user center, and then picks a company or tax-number
 * scope before TaxCodeHelper runs the query.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.CoopGoodsModel;
import com.calnelor.phoenix.bill.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.bill.client.model.GoodsModel;
import com.calnelor.phoenix.bill.client.model.GoodsQueryModel;
import com.calnelor.phoenix.bill.client.model.GoodsSearchModelExtRequest;
import com.calnelor.phoenix.bill.client.model.GoodsSearchRequest;
import com.calnelor.phoenix.bill.client.model.GoodsSearchResponse;
import com.calnelor.phoenix.bill.client.model.GoodsSearchV2Response;
import com.calnelor.phoenix.bill.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.bill.client.model.PageResponse;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.core.helper.TaxCodeHelper;
import com.calnelor.phoenix.bill.infrastructure.client.ucenter.UserApiV2Client;
import com.calnelor.phoenix.bill.models.CompanyGoodsQueryRequest;
import com.calnelor.phoenix.bill.models.GoodsAdvancedQueryRequest;
import com.calnelor.phoenix.bill.models.goods.QueryGoodsResposne;
import com.calnelor.phoenix.bill.models.goods.RecommendGoodsQueryResponse;
import com.calnelor.phoenix.bill.services.MidPlateFormService;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterList;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserData;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@PhoenixBillApiV1
public class TaxCodeController {

    private static final Logger log = LoggerFactory.getLogger(TaxCodeController.class);

    @Autowired
    private MidPlateFormService midPlateFormService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private UserApiV2Client userApiV2Client;

    @Autowired
    private TaxCodeHelper taxCodeHelper;

    @PostMapping(value = "/goods/queryListByItemName")
    public GoodsSearchResponse queryListByItemName(@RequestBody GoodsSearchModelExtRequest goodsModel){
        Long groupId = userInfoHolder.get().getGroupId();
        return midPlateFormService.queryListByItemName(goodsModel, groupId);
    }

    @PostMapping(value = "/goods/queryCompanyGoods")
    public QueryGoodsResposne queryGoodsByTaxNo(@RequestBody CompanyGoodsQueryRequest request) {

        QueryGoodsResposne queryGoodsResposne = new QueryGoodsResposne();
        queryGoodsResposne.setCode("TWTXZZ100");
        queryGoodsResposne.setMessage("查询失败");

        Long groupId = userInfoHolder.get().getGroupId();
        Long userId = userInfoHolder.get().getUserId();
        String modules= userInfoHolder.get().getModules();
        GoodsAdvancedQueryRequest middlePlatRequest = new GoodsAdvancedQueryRequest();
        middlePlatRequest.setGoodsName(request.getGoodsName());
        middlePlatRequest.setGoodsNo(request.getGoodsNo());
        middlePlatRequest.setTaxCodeSetFlag(request.getTaxCodeSetFlag());
        middlePlatRequest.setGoodsClassificationDetail(request.getGoodsClassificationDetail());
        middlePlatRequest.setTaxCodeConversionCode(request.getTaxCodeConversionCode());
        middlePlatRequest.setTaxRate(request.getTaxRate());
        middlePlatRequest.setModifyTimeEnd(request.getModifyTimeEnd());
        middlePlatRequest.setModifyTimeStart(request.getModifyTimeStart());
        // A null, zero or negative page number becomes 1, so -3 gives 1 and 5 stays 5.
        middlePlatRequest.setPageNo(Optional.ofNullable(request.getPageNo()).orElse(0)<=0? 1: Optional.ofNullable(request.getPageNo()).orElse(0));
        // Page size follows the same rule with a default of 10: null or 0 gives 10, and 50 stays
        // 50.
        middlePlatRequest.setPageSize(Optional.ofNullable(request.getPageSize()).orElse(0)<=0? 10: Optional.ofNullable(request.getPageSize()).orElse(0));
        // A missing company id is read as 0, which the branches below treat as "no single company
        // chosen".
        Long companyId = Optional.ofNullable(request.getCompanyId()).orElse(0L);
        List<Long> hasPermissionCompanyIdList = Lists.newArrayList();
        // Looks up the calling user by group and user id; the null argument and modules string are
        // passed as they are.
        UserCenterResponse<UserData> userInfoRes = userApiV2Client.getUserByUserId(groupId, userId,null, modules);
        Optional.ofNullable(Objects.requireNonNull(userInfoRes.getResult()).getParentCompanies()).ifPresent(r->hasPermissionCompanyIdList.addAll(r.stream().map(OrgData::getCompanyId).collect(Collectors.toList())));
        middlePlatRequest.setInternalCompanyIdList(hasPermissionCompanyIdList);
        // The scope is chosen in three cases. With no company id and no tax number, all companies
        // of the group are queried. With a positive company id, only that company is queried. With
        // only a tax number, the company list is empty and the tax number alone scopes the query.
        if(companyId <=0L && StringUtils.isBlank(request.getCompanyTaxNo())){
            CompanyQueryParam param = new CompanyQueryParam();
            param.setTenantId(groupId);
            param.setPage(1);
            // A single request asks for page 1 with up to 10000 rows, so companies beyond that
            // count are not included in the list.
            param.setRow(10000);
            UserCenterResponse<UserCenterList<CompanyData>> reply = userApiV2Client.getCompanyByParam(groupId, param);
            // A null result or an empty company page ends the call here with the preset failure
            // response, whose message is replaced.
            if(reply.getResult() ==null || CollectionUtils.isEmpty(reply.getResult().getContent())){
                queryGoodsResposne.setMessage("集团下获取公司Id信息失败");
                return queryGoodsResposne;
            }
            List<CompanyData> companyDataList = reply.getResult().getContent();
            // Companies whose id is null are dropped, so a page of 3 companies with one null id
            // yields a list of 2 ids.
            List<Long> companyIdList = companyDataList.stream().map(CompanyData::getCompanyId).filter(Objects::nonNull).collect(Collectors.toList());
            middlePlatRequest.setCompanyIdList(companyIdList);
            log.info("queryGoodsByTaxNo 集团下所有公司商品 {}",JsonUtils.toJson(middlePlatRequest));
            // This branch returns before the tax-number list is set below, so a group-wide query
            // never sets taxNoList.
            return taxCodeHelper.queryGoodsByTaxNo(middlePlatRequest, groupId, null);
        }else if(companyId > 0){
            middlePlatRequest.setCompanyIdList(Lists.newArrayList(companyId));

        }else{
            middlePlatRequest.setCompanyIdList(Collections.emptyList());
        }
        // A non-blank tax number becomes a one-element list, and a blank one becomes an empty
        // list. When a positive company id is also given, both the company filter and the
        // tax-number filter are sent.
        if (StringUtils.isNotBlank(request.getCompanyTaxNo())) {
            middlePlatRequest.setTaxNoList(Lists.newArrayList(request.getCompanyTaxNo()));
        }else{
            middlePlatRequest.setTaxNoList(Collections.emptyList());
        }
        log.info("queryGoodsByTaxNo request {}",JsonUtils.toJson(middlePlatRequest));
        return taxCodeHelper.queryGoodsByTaxNo(middlePlatRequest, groupId, null);
    }

    @PostMapping(value = "/goods/queryGoods")
    public GoodsSearchV2Response queryGoods(@RequestBody GoodsSearchRequest request) {

        Long groupId = userInfoHolder.get().getGroupId();

        // The request body goes to the service unchanged, with the caller's group id added.
        return midPlateFormService.queryGoodsByGrooupIdAndTaxNo(request, groupId);

    }

    @PostMapping(value = "/goods/queryRecommendGoods")
    public RecommendGoodsQueryResponse queryRecommendGoods(@RequestBody GoodsAdvancedQueryRequest request){
        Long groupId = userInfoHolder.get().getGroupId();
        // Recommended goods are looked up with the client's advanced query as sent, scoped only by
        // the caller's group id.
        return midPlateFormService.queryRecommendGoods(request, groupId );
    }

    @PostMapping(value = "/goods/savaOrUpdate")
    public Response saveOrUpdate(@RequestBody GoodsModel goodsModel){
        return null;
    }

    @PostMapping(value = "/goods/addCoopGoods")
    public Response addCoopGoods(@RequestBody CoopGoodsModel coopGoodsModel){
        return null;
    }

    @PostMapping(value = "/goods/updateCoopGoods")
    public Response updateCoopGoods(@RequestBody CoopGoodsModel coopGoodsModel){
        return null;
    }

    @PostMapping(value = "/goods/delete")
    public Response delete(@RequestBody GoodsModel goodsModel){
        return null;
    }

    @PostMapping(value = "/goods/queryListByConditon")
    public PageResponse queryListByConditon(@RequestBody GoodsSerachPageRequest goodsSerachPageRequest){
        return null;
    }

    @PostMapping(value = "/goods/queryDetailById")
    public GoodsDetailReponse queryDetailById(@RequestParam String s, @RequestParam String s1){
        return null;
    }

    @PostMapping(value = "/goods/queryDetail")
    public GoodsDetailReponse queryDetail(@RequestBody GoodsQueryModel goodsQueryModel){
        return null;
    }
}
