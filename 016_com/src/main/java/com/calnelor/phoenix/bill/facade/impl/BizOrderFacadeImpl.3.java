package com.calnelor.phoenix.bill.facade.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderQueryByInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.OrderQueryRequest;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.SellerVo;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.MobileOrderQueryConfig;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.OrderSearchConditionEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.SystemOrigTypeEnum;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.dao.IsspOrderDao;
import com.calnelor.phoenix.bill.repository.model.IsspOrderEntity;
import com.calnelor.phoenix.bill.repository.model.IsspOrderExample;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.services.adapter.manual.QueryBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple4;
import io.vavr.control.Either;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class BizOrderFacadeImpl implements BizOrderFacade {

    private static final Logger log = LoggerFactory.getLogger(BizOrderFacadeImpl.class);

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final LocalConfigMetadataCacheManager metadataCacheManager;

    private final UserCenterService userCenterService;

    private final MobileOrderQueryConfig mobileOrderQueryConfig;

    private final IsspOrderDao isspOrderDao;

    private final BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    private final BizorderQueryService queryService;

    private final BizOrderDataService bizOrderDataService;

    private final AdapterToBizorderProperties adapterToBizorderProperties;

    private final QueryBizorderByManualAdapter queryBizorderByManualAdapter;

    private final BaseElasticExtService baseElasticExtService;

    /**
     * 构建订单请求和销方信息
     */
    private Either<String, Tuple4<OrderQueryRequest, SellerVo, Tuple2<String, SysConfigExtBean>, CompanyData>>
    buildOrderQueryRequestAndSellerVo(OrderQueryRequest request, Long tenantId) {
        if (request.getSellerGroupId() != null && request.getSellerGroupId() != 0) {
            tenantId = request.getSellerGroupId();
        }
        //获取销方企业
        CompanyData companyData = userCenterService.getCompanyDataByTaxNo(tenantId, request.getSellerTaxNo());
        if (companyData == null) {
            return Either.left("销方信息未维护到平台");
        } else {
            //获取订单搜索配置
            Tuple2<String, SysConfigExtBean> order_search_extConfig = metadataCacheManager.getBaseSysRule(tenantId, request.getSysOrgId(), request.getSellerTaxNo(),
                Lists.newArrayList(
                    ConfigTypeEnum.ORDER_SEARCH_CONFIG_TYPE.getConfigType(),
                    ConfigTypeEnum.H5_SYS_CONFIG_TYPE.getConfigType(),
                    ConfigTypeEnum.SYS_CONFIG_TYPE.getConfigType()
                ));
            if (StringUtils.isEmpty(order_search_extConfig._1)) {
                return Either.left("业务单类型没有在平台上维护");
            }
            SysConfigExtBean sysConfigExtBean = order_search_extConfig._2;
            if (sysConfigExtBean != null && StringUtils.isEmpty(request.getCustomerNo())) {
                request.setCustomerNo(sysConfigExtBean.getCustomerNo());
            }
            if (StringUtils.isEmpty(request.getCustomerNo())) {
                //默认购方编码为sellerGroupId
                request.setCustomerNo(String.valueOf(tenantId));
            }

            if (StringUtils.isEmpty(request.getSalesbillType())) {
                request.setSalesbillType(order_search_extConfig._1);
            } else {
                order_search_extConfig = order_search_extConfig.update1(request.getSalesbillType());
            }

            if (CollectionUtils.isEmpty(request.getOrderNos()) && StringUtils.isNotEmpty(request.getOrderNo())) {
                List<String> orderNos = Lists.newArrayList(request.getOrderNo().split("[,，、 ]")).stream().filter(StringUtils::isNotEmpty).collect(Collectors.toList());
                request.setOrderNos(Lists.newArrayList(orderNos));
            }
            //按订单查询条件拼接订单号
            Boolean isFinalOrderNo = request.getIsFinalOrderNo();
            if(sysConfigExtBean != null && StringUtils.isEmpty(request.getSerialNo()) && (Objects.isNull(isFinalOrderNo) || !isFinalOrderNo)){
                OrderSearchConditionEnum search = OrderSearchConditionEnum.getByCode(sysConfigExtBean.getOrderSearchCondition());
                if(!search.getCode().equals(OrderSearchConditionEnum.ORDER.getCode())){
                    if(request.getParams() == null){
                        return Either.left("组织门店参数不能为空");
                    }
                    String storeNo = request.getParams().get("storeNo") == null ? "" : (String) request.getParams().get("storeNo");
                    if(StringUtils.isEmpty(storeNo)){
                        return Either.left("组织门店参数不能为空");
                    }
                    String year = request.getParams().get("year") == null ? "" : (String) request.getParams().get("year");
                    if(search.getCode().equals(OrderSearchConditionEnum.SYSORGID_ORDER_YEAR.getCode()) && StringUtils.isEmpty(year)){
                        return Either.left("年份参数不能为空");
                    }
                    List<String> orderNoList = new ArrayList<>();
                    request.getOrderNos().forEach(orderNo -> orderNoList.add(search.getFields().replace("storeNo", storeNo).replace("orderNo", orderNo).replace("year", year)));
                    request.setOrderNos(orderNoList);
                }
            }

            //挂载销方信息
            SellerVo sellerVo = new SellerVo();
            sellerVo.setSellerTaxNo(companyData.getTaxNum());
            sellerVo.setSellerName(companyData.getCompanyName());
            sellerVo.setSysOrgId(request.getSysOrgId());
            sellerVo.setSellerGroupId(tenantId);
            return Either.right(Tuple.of(request, sellerVo, order_search_extConfig, companyData));
        }
    }

    /**
     * 汉堡王查询订单特殊处理
     */
    private Either<List<OrdSalesbillEntity>, List<OrderVO<OrderDetailVO>>> burgerKingDealFastQueryOrder(Map<String, String> params,
        Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> billTuple,
        String orderNo, Long sellerGroupId) {
        String amountWithTax = params.get("amountWithTax");
        //查询到的订单
        List<OrdSalesbillEntity> billResult = billTuple._1();
        //传入的含税金额和查询到的不一致，使用查询到的含税金额重新去查询
        if (NumberUtils.isParsable(amountWithTax) && CollectionUtils.isNotEmpty(billResult)
            && new BigDecimal(amountWithTax).compareTo(billResult.get(0).getAmountWithTax()) != 0) {

            Map<String, String> newParamMap = Maps.newHashMap(params);
            newParamMap.put("amountWithTax", billResult.get(0).getAmountWithTax().toPlainString());
            List<OrdSalesbillEntity> existBillList = queryService.queryOrderForBurgerKing(orderNo, sellerGroupId, newParamMap);
            if (CollectionUtils.isNotEmpty(existBillList)) {
                return Either.left(existBillList);
            }
        }
        List<OrderVO<OrderDetailVO>> list = buildOrders(billTuple._1, billTuple._3, billTuple._2, billTuple._4());
        return Either.right(list);
    }

    /**
     * 查询订单给汉堡王使用
     */
    @Override
    public List<OrdSalesbillEntity> queryOrderForBurgerKing(String orderNo, Long sellerGroupId, Map<String, String> params) {
        String[] split = orderNo.split("\\^");
        params = MapUtils.isEmpty(params) ? Maps.newHashMap() : params;
        String storeNo = params.get("storeNo");
        String orderCreateTime = params.get("orderCreateTime");
        String amountWithTax = params.get("amountWithTax");

        //走ES通用数据查询逻辑
        if (split.length == 1 && StringUtils.isBlank(storeNo)){
            BillSearchModel billSearchModel = new BillSearchModel();
            billSearchModel.setPageNo(1);
            billSearchModel.setPageSize(1000);

            List<List<SearchFilter>> groups = new ArrayList<>();
            List<SearchFilter> filterList = Lists.newArrayList(
                new SearchFilter("salesbillNo", Lists.newArrayList(orderNo), Operator.like),
                new SearchFilter("status", Lists.newArrayList(SalesBillStatus.DELETED.value(), SalesBillStatus.INVALID.value()), Operator.not_in),
                new SearchFilter("sellerGroupId", Lists.newArrayList(sellerGroupId), Operator.eq)
            );
            if (NumberUtils.isParsable(amountWithTax)) {
                filterList.add(new SearchFilter("amountWithTax", Lists.newArrayList(amountWithTax), Operator.eq));
            }
            groups.add(filterList);

            billSearchModel.setGroups(groups);

            List<String> fields = Arrays.stream(OrdSalesbillEntity.class.getDeclaredFields())
                .map(Field::getName).collect(Collectors.toList());
            SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(billSearchModel, fields);

            List<String> indexList = baseElasticExtService.getBillIndexList(null, null, sellerGroupId, true);

            return baseElasticExtService.searchWithMultiIndexInCirculationMatchSize(searchSourceBuilder, indexList, OrdSalesbillEntity.class);
        }

        return bizOrderDataService.selectByCondition(criteria -> {
            if (split.length == 1) {
                // 门店号^订单号^订单创建时间
                String renewOrderNo = storeNo + "^" + orderNo;
                if (StringUtils.isNotBlank(orderCreateTime)) {
                    renewOrderNo +=  "^" + orderCreateTime;
                }
                criteria.andSalesbillNoLike(renewOrderNo + "%");
                if (NumberUtils.isParsable(amountWithTax)) {
                    criteria.andAmountWithTaxEqualTo(new BigDecimal(amountWithTax));
                }
            } else if (split.length == 2 || split.length == 3) {
                criteria.andSalesbillNoLike(orderNo + "%");
                if (NumberUtils.isParsable(amountWithTax)) {
                    criteria.andAmountWithTaxEqualTo(new BigDecimal(amountWithTax));
                }
            } else {
                criteria.andSalesbillNoLike(String.format("%s^%s^%s", split[0], split[1], split[2]) + "%");
                if (NumberUtils.isParsable(split[3])) {
                    criteria.andAmountWithTaxEqualTo(new BigDecimal(split[3]));
                } else if (NumberUtils.isParsable(amountWithTax)) {
                    criteria.andAmountWithTaxEqualTo(new BigDecimal(amountWithTax));
                }
            }

            criteria.andStatusNotIn(Lists.newArrayList(SalesBillStatus.DELETED.value(), SalesBillStatus.INVALID.value()))
                .andSellerGroupIdEqualTo(sellerGroupId);
        }, sellerGroupId);
    }

    /**
     * 根据 发票代码 发票号码 查询销售订单列表
     */
    @Override
    public Response queryByInvoiceCodeAndNo(OrderQueryByInvoiceRequest request) {
        log.info("bizOrderQueryByInvoiceCodeAndNo request {}", JsonUtils.toJson(request));
        List<OrdSalesbillEntity> ordSalesbillEntityList= null;
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            ordSalesbillEntityList = queryBizorderByManualAdapter.queryByInvoiceCodeAndNo(request);
        } else {
            List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceEntities = selectByInvoiceCodeNo(request.getInvoiceCode(),request.getInvoiceNo(),userInfoHolder.get().getGroupId());
            if(CollectionUtils.isEmpty(matchedInvoiceEntities)){
                return Response.failed("查询失败,发票对应订单不存在!");
            }
            List<Long> salesBillIds = matchedInvoiceEntities.stream().map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId).filter(Objects::nonNull).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(salesBillIds)) {
                return Response.failed("查询失败,发票对应订单不存在!");
            }
            ordSalesbillEntityList = bizOrderDataService.selectByCondition(criteria -> criteria.andSalesbillIdIn(salesBillIds)
                    .andSysOrgIdEqualTo(request.getSysOrgId()), userInfoHolder.get().getGroupId());
        }

        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return Response.failed("查询失败,发票对应订单不存在!");
        }

        List<OrderVO<OrderDetailVO>> list = buildOrders(ordSalesbillEntityList, null, null);
        return Response.ok("查询成功", list);
    }

    private List<OrdSalesbillMatchedInvoiceEntity> selectByInvoiceCodeNo(String invoiceCode,String invoiceNo, long sellerGroupId){

        return bizOrderMatchedInvoiceDataService.selectByCondition(criteria -> {
            if (StringUtils.isNotBlank(invoiceCode)) {
                criteria.andInvoiceCodeEqualTo(invoiceCode);
            }
            if (StringUtils.isNotBlank(invoiceNo)) {
                criteria.andInvoiceNoEqualTo(invoiceNo);
            }
            criteria.andStatusEqualTo(StatusEnum.NORMAL.getStatus());
        },sellerGroupId);
    }

    /**
     * 订单查询特殊处理
     */
    private Map<String, Object> specialDealForOrderQuery(Long tenantId, List<String> orderNos, Map<String, String> requestParams) {
        Map<String, Object> params = new HashMap<>();

        //如果是汉堡王，订单号需要做特殊处理
        if (tenantId.equals(mobileOrderQueryConfig.getTenantMap().get("burgerking"))) {
            String storeNo = requestParams.get("storeNo");
            String orderCreateTime = requestParams.get("orderCreateTime");
            String amountWithTax = requestParams.get("amountWithTax");

            params.put("source", requestParams.get("source"));

            String[] split = orderNos.get(0).split("\\^");
            if(split.length == 1){
                orderNos.set(0, split[0]);
                if (StringUtils.isNotBlank(storeNo)) {
                    params.put("storeCode", storeNo);
                }
                if (StringUtils.isNotBlank(orderCreateTime)) {
                    params.put("posDate", orderCreateTime);
                }
            } else if(split.length >= 2) {
                params.put("storeCode", split[0]);
                orderNos.set(0, split[1]);
                if(split.length >= 3){
                    params.put("posDate", split[2]);
                } else if(StringUtils.isNotBlank(orderCreateTime)){
                    params.put("posDate", orderCreateTime);
                }
            }
            if (NumberUtils.isParsable(amountWithTax)) {
                params.put("amountWithTax", amountWithTax);
            }
        }
        return params;
    }

    /**
     * 请求历史数据
     */
    private List<IsspOrderEntity> queryHistoryOrder(String orderNo, Map<String, String> params) {
        IsspOrderExample example = new IsspOrderExample();
        IsspOrderExample.Criteria criteria = example.createCriteria();
        criteria.andGroupFlagEqualTo("burgerking");

        String[] split = orderNo.split("\\^");
        String storeNo = params.get("storeNo");
        String orderCreateTime = params.get("orderCreateTime");
        String amountWithTax = params.get("amountWithTax");

        if (split.length == 1) {
            criteria.andPosNoEqualTo(split[0]);
            if (StringUtils.isNotBlank(storeNo)) {
                criteria.andStoreCodeEqualTo(storeNo);
            }
            if (StringUtils.isNotBlank(orderCreateTime)) {
                criteria.andPosDateEqualTo(orderCreateTime);
            }
        } else if (split.length >= 2) {
            criteria.andStoreCodeEqualTo(split[0]).andPosNoEqualTo(split[1]);
            if(split.length >= 3){
                criteria.andPosDateEqualTo(split[2]);
            }
        }

        if (NumberUtils.isParsable(amountWithTax)) {
            criteria.andAmountWithTaxEqualTo(new BigDecimal(amountWithTax));
        }

        return isspOrderDao.selectByExample(example);
    }

    /**
     * 构建固定H5商品的订单
     *
     * @param params
     * @param orderNo
     */
    private Either<String, List<OrderVO<OrderDetailVO>>> buildFixH5GoodsOrder(Map<String, String> params, String orderNo, CompanyData companyData,
        SellerVo sellerVo ,Tuple2<String, SysConfigExtBean> tuple, Map<String, Object> extCommonParam, Integer invokeSource,
        boolean extNoCheck) {

        //固定商品金额
        String amountWithTax = params.get("amountWithTax");
        String orgCode = params.get("storeNo");
        String orderCreateTime = params.get("orderCreateTime");

        if (!NumberUtils.isParsable(amountWithTax)) {
            return Either.left("固定明细开票时，订单金额必填");
        }
        OrderDetailVO detailVO = new OrderDetailVO();
        detailVO.setQuantity(new BigDecimal("1"));
        detailVO.setAmountWithTax(new BigDecimal(amountWithTax));

        OrderVO<OrderDetailVO> orderVO= new OrderVO<>();
        orderVO.setOrderNo(orderNo);
        orderVO.setPosDate(orderCreateTime);
        orderVO.setOrgCode(orgCode);
        orderVO.setAmountWithTax(new BigDecimal(amountWithTax));
        orderVO.setSystemOrigType(SystemOrigTypeEnum.ORDER_UPLOAD.value());
        orderVO.setItemList(Lists.newArrayList(detailVO));

        extCommonParam.put("invoiceType", InvoiceType.ELECTRONIC.value());
        Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>>
            billResponse = replaceOrder(Lists.newArrayList(orderVO), companyData, userInfoHolder.get(), sellerVo, null, tuple, extCommonParam, true, invokeSource, extNoCheck, null);

        if (!Objects.equals(billResponse.getCode(), Response.OK)) {
            return Either.left(billResponse.getMessage());
        }

        Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> billTuple = billResponse.getResult();

        List<OrderVO<OrderDetailVO>> list = buildOrders(billTuple._1, billTuple._3, billTuple._2, billTuple._4());
        return Either.right(list);
    }

}
