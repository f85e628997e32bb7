/*
 * Creates, updates, soft-deletes and queries goods records, along with the tax-code rows attached
 * to them. A goods row and its tax-code rows are linked by a key built with MD5Util.encode from
 * the goods code followed by the company tax number. saveOrUpdate builds that key on insert; on
 * update it rebuilds the key and moves the tax-code rows to it whenever a goods code is supplied.
 * The coop methods call saveOrUpdate first and then add or update a tax-code row in the same
 * transaction. Group and user ids come from the UserInfoHolder context when it is set, otherwise
 * from the request, and setGroupIdIfNotExists seeds that context before saveOrUpdate runs.
 */
package com.calnelor.phoenix.taxcode.core.impl;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.taxcode.cache.LocalBssExternalCacheManager;
import com.calnelor.phoenix.taxcode.cache.LocalMsMetaDataCacheManager;
import com.calnelor.phoenix.taxcode.client.model.CoopGoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsQueryModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchResponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.taxcode.client.model.PageResponse;
import com.calnelor.phoenix.taxcode.client.model.SearchModelResponse;
import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.taxcode.constants.enums.GoodsType;
import com.calnelor.phoenix.taxcode.constants.enums.QueryType;
import com.calnelor.phoenix.taxcode.constants.enums.TaxPres;
import com.calnelor.phoenix.taxcode.core.service.GoodsService;
import com.calnelor.phoenix.taxcode.core.service.GoodsValidateService;
import com.calnelor.phoenix.taxcode.core.tools.GoodsTools;
import com.calnelor.phoenix.taxcode.repository.dao.TaxAuthCodeDao;
import com.calnelor.phoenix.taxcode.repository.dao.TaxCodeDao;
import com.calnelor.phoenix.taxcode.repository.dao.TaxGoodsDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxAuthCodeExtDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxCodeExtDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxGoodsExtDao;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeExample;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsExample;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsInterfaceEntity;
import com.calnelor.phoenix.taxcode.utils.BeanUtils;
import com.calnelor.phoenix.taxcode.utils.CommonTools;
import com.calnelor.phoenix.taxcode.utils.JsonUtils;
import com.calnelor.phoenix.taxcode.utils.ReflectUtil;
import com.calnelor.phoenix.taxcode.validator.TaxGoodsValidator;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.encrypt.MD5Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.StringUtils;

@Service
public class GoodsServiceImpl implements GoodsService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    TaxGoodsDao taxGoodsDao;

    @Autowired
    TaxAuthCodeDao taAuthCodeDao;

    @Autowired
    TaxCodeDao taxCodeDao;

    @Autowired
    TaxAuthCodeExtDao taxAuthCodeExtDao;

    @Autowired
    TaxCodeExtDao taxCodeExtDao;

    @Autowired
    TaxGoodsExtDao taxGoodsExtDao;

    /**
     * Supplies the primary keys for new goods rows in saveOrUpdate and for new tax-code rows in
     * addTaxCode.
     */
    @Autowired
    private IDGenerator idGenerator;

    /**
     * Per-request user context. saveOrUpdate and the query methods take the group id from it in
     * place of the request's, and setGroupIdIfNotExists writes to it.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    GoodsTools goodsTools;

    /**
     * Used only on the insert path of saveOrUpdate, run through FluentValidator with the group id
     * placed in the validation context.
     */
    @Autowired
    private TaxGoodsValidator taxGoodsValidator;

    /**
     * Supplies each group's field configuration (readonly flag, length, display name) that
     * checkBeforeUpdate enforces.
     */
    @Autowired
    LocalMsMetaDataCacheManager localMsMetaDataCacheManager;

    /**
     * Used only on insert, to fill the company name from the company tax number.
     */
    @Autowired
    LocalBssExternalCacheManager localBssExternalCacheManager;

    /**
     * Its checkTaxCode returns a non-empty message when a tax-code entity fails validation and an
     * empty one when it passes.
     */
    @Autowired
    TaxConvertCodeServiceImpl taxConvertCodeService;

    @Autowired
    GoodsValidateService goodsValidateService;

    /**
     * A null goodsId means insert and any non-null goodsId means update. On success the result
     * holds the new link key for an insert and null for an update; callers such as addCoopGoods
     * rely on that difference.
     */
    @Override
    @Transactional
    public Response saveOrUpdate(GoodsModel goodsModel) {

        logger.info("------------新增或者修改商品参数：{}---------------------", goodsModel);
        // Zero stands for "not set". If there is no context and either id in the request is null
        // or not numeric, parsing throws and the method returns the data-parse failure.
        long groupId = 0L;
        long userId=0L;
        UserInfo userInfo = userInfoHolder.get();
        String goodsCodeTaxno=null;
        logger.info("用户上下文------：" + userInfo);
        try {
            // When the context is present, its group and user ids win over whatever the request
            // carries.
            if (userInfo == null) {
                groupId=Long.parseLong(goodsModel.getGroupId());
                userId=Long.parseLong(goodsModel.getUserId());
            } else {
                groupId = userInfo.getGroupId();
                userId=userInfo.getUserId();
            }
        } catch (Exception e) {
            logger.error("------------新增或者修改 商品异常---------------------:{}" + e.getMessage());
            return Response.failed("数据解析异常！");
        }

        // A context or request id of 0 is rejected here the same way as a missing one.
        if(groupId==0L){
            return Response.failed("集团Id为空！");
        }
        if(userId==0L){
            return Response.failed("用户Id为空！");
        }

        // Only the unit price is checked here. A code of 0 is treated as failure and returned as
        // it is.
        Response commonResponse = commonCheck(goodsModel);
        if (commonResponse.getCode().intValue() == 0) {
            return commonResponse;
        }
        TaxGoodsEntity goodsEntity = new TaxGoodsEntity();
        // Properties are copied first and the group id is then overwritten, so the request's group
        // id never reaches the entity when a context exists.
        BeanUtils.copyProperties(goodsModel, goodsEntity);
        goodsEntity.setGroupId(groupId);
        if (goodsModel.getGoodsId() == null) {
            CompanyModel company = localBssExternalCacheManager.getCompanyMainInfoByTaxNo(goodsModel.getCompanyTaxNo());
            if (company != null) {
                goodsEntity.setCompanyName(company.getCompanyName());
            }
            TaxGoodsInterfaceEntity goodsInterfaceEntity = new TaxGoodsInterfaceEntity();
            BeanUtils.copyProperties(goodsEntity, goodsInterfaceEntity);
            // Validation runs on a TaxGoodsInterfaceEntity copy of the entity. Its errors are
            // joined into the failure message.
            Result result =
                    FluentValidator.checkAll().putAttribute2Context("groupId", groupId)
                            .on(goodsInterfaceEntity, taxGoodsValidator).doValidate().result(ResultCollectors.toSimple());
            if (!result.isSuccess()) {
                return Response.failed(result.getErrors().toString());
            }
            // Goods with no type are stored as the AR type.
            if (StringUtils.isEmpty(goodsModel.getGoodsType())) {
                goodsEntity.setGoodsType(GoodsType.AR.value());
            }
            if (!StringUtils.isEmpty(goodsModel.getCoopCompanyName())) {
                goodsEntity.setCoopCompanyName(goodsModel.getCoopCompanyName());
            }
            goodsEntity.setGoodsId(idGenerator.nextId());
            StringBuilder codeTaxNo = new StringBuilder();
            // Link key: goods code "A01" with tax number "9133" encodes "A019133". A null part is
            // appended as the text "null", so it still produces a key.
            codeTaxNo.append(goodsEntity.getGoodsCode()).append(goodsEntity.getCompanyTaxNo());
            String md5CodeTaxNo = MD5Util.encode(codeTaxNo.toString());
            goodsEntity.setGoodsCodeTaxno(md5CodeTaxNo);
            // Status 1 marks an active row. The queries below filter on 1, and delete sets 9.
            goodsEntity.setStatus(1);
            goodsEntity.setTenantId(groupId);
            goodsEntity.setCreateUser(userId);
            goodsEntity.setUpdateUser(userId);
            logger.info("商品新增插入实体：{}", goodsEntity);
            try {
                taxGoodsDao.insertSelective(goodsEntity);
                // Set only after a successful insert, so the update path always returns a null
                // result.
                goodsCodeTaxno=md5CodeTaxNo;
            } catch (DuplicateKeyException e) {
                return Response.failed("该编号已经存在");
            } catch (Exception e) {
                logger.error("商品新增异常：{}", e);
                return Response.failed("系统错误");
            }
        } else {

            // Every non-blank field in the request must be configured and editable for the group
            // before anything is written.
            Response response = checkBeforeUpdate(goodsModel,groupId);
            if (response.getCode().intValue() != 1) {
                return response;
            }
            try {
                //修改编号 需要修改 税编
                if (goodsModel.getGoodsCode() != null) {
                    // The stored row supplies the old key and the company tax number. The new key
                    // uses the stored tax number, not the request's.
                    TaxGoodsEntity taxGoodsEntity =
                            taxGoodsDao.selectByPrimaryKey(Long.valueOf(goodsModel.getGoodsId()));
                    TaxCodeExample example = new TaxCodeExample();
                    example.createCriteria().andGoodsCodeTaxnoEqualTo(taxGoodsEntity.getGoodsCodeTaxno()).andStatusEqualTo(
                            1);
                    // Active tax codes are read before the delete so they can be reinserted under
                    // the new key.
                    List<TaxCodeEntity> taxCodeEntities = taxCodeDao.selectByExample(example);
                    //先删除税编
                    taxCodeExtDao.deleteByGoodsCodeTaxNo(taxGoodsEntity.getGoodsCodeTaxno());
                    StringBuilder codeTaxNo = new StringBuilder();
                    codeTaxNo.append(goodsModel.getGoodsCode()).append(taxGoodsEntity.getCompanyTaxNo());
                    String md5CodeTaxNo = MD5Util.encode(codeTaxNo.toString());
                    goodsEntity.setGoodsCodeTaxno(md5CodeTaxNo);
                    //重新插入税编
                    if (taxCodeEntities.size() > 0) {
                        List<TaxCodeEntity> taxCodeEntitiesNew = new ArrayList<TaxCodeEntity>();
                        // Each row keeps all its other fields, including its id, and only its key
                        // changes before it is inserted again.
                        taxCodeEntities.stream().forEach(m -> {
                            m.setGoodsCodeTaxno(md5CodeTaxNo);
                            taxCodeDao.insertSelective(m);
                        });
                    }
                }
                // A selective update writes only non-null fields, so fields left out of the
                // request stay as they are.
                goodsEntity.setUpdateUser(userId);
                taxGoodsDao.updateByPrimaryKeySelective(goodsEntity);
            } catch (DuplicateKeyException e) {
                logger.error("该编号已经存在", e);
                // The failure is returned instead of thrown, so the transaction is marked for
                // rollback explicitly. This undoes the tax-code delete and reinsert done above.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return Response.failed("该编号已经存在");
            } catch (Exception e) {
                logger.error("更新出错", e);
                return Response.failed("系统错误");
            }
        }
        return Response.ok("执行成功",goodsCodeTaxno);
    }

    /**
     * Upserts a coop goods row and then adds one tax-code row for it. If adding the tax code
     * fails, an exception is thrown so that rollbackFor also undoes the goods write.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response addCoopGoods(CoopGoodsModel coopGoodsModel) {
        logger.info("新增协同商品param:{}",JsonUtils.writeObjectToFastJson(coopGoodsModel));
        Response response = new Response();
        //校验参数是否为空（商品编码groupId） 存在查询商品信息不存在就新增商品信息 新增失败返回错误信息 新增成功添加税编信息 添加失败返回错误信息
        GoodsModel coopGood = coopGoodsModel.getGoodsModel();
        // Goods code and group id are required. The user id is parsed below as well.
        if (coopGood == null || CommonTools.isEmpty(coopGood.getGoodsCode()) || CommonTools.isEmpty(coopGood.getGroupId())) {
            return Response.failed("商品参数不能为空");
        }
        // Seeds the context so that saveOrUpdate sees these ids when no usable context exists.
        this.setGroupIdIfNotExists(Long.valueOf(coopGood.getGroupId()),Long.valueOf(coopGood.getUserId()));
        TaxGoodsExample taxGoodsExample = new TaxGoodsExample();
        // An active AP-type goods with the same code in the group turns this call into an update
        // by filling in its goodsId.
        taxGoodsExample.or().andGoodsCodeEqualTo(coopGood.getGoodsCode()).andGroupIdEqualTo(Long.valueOf(coopGood.getGroupId())).andGoodsTypeEqualTo("AP").andStatusEqualTo(1);
        TaxGoodsEntity taxGoodsEntity = taxGoodsDao.selectOneByExample(taxGoodsExample);
        if (taxGoodsEntity != null) {
            coopGood.setGoodsId(taxGoodsEntity.getGoodsId().toString());
        }
        response = this.saveOrUpdate(coopGood);
        if (!Response.OK.equals(response.getCode())) {
            logger.info("添加商品失败：{}",JsonUtils.writeObjectToFastJson(response));
            return response;
        }
        TaxConvertCodeModel taxConvertCodeModel = coopGoodsModel.getTaxConvertCodeModel();
        if (taxConvertCodeModel == null) {
            return Response.failed("税编添加协同商品失败");
        }
        // An update returns no key, so it is rebuilt from the request's goods code and tax number.
        // Tax-code rows already under that key are deleted, so the new row replaces them.
        String goodsCodeTaxno = (String)response.getResult();
        if (CommonTools.isEmpty(goodsCodeTaxno)) {
            StringBuilder codeTaxNo = new StringBuilder();
            codeTaxNo.append(coopGood.getGoodsCode()).append(coopGood.getCompanyTaxNo());
            goodsCodeTaxno = MD5Util.encode(codeTaxNo.toString());
            taxCodeExtDao.deleteByGoodsCodeTaxNo(goodsCodeTaxno);
        }
        taxConvertCodeModel.setGoodsCodeTaxno(goodsCodeTaxno);
        logger.info("新增协同商品和税编联合主键goodsCodeTaxno:{}",goodsCodeTaxno);
        // The group id from the request is used as both tenant and group for the new tax-code row.
        response = this.addTaxCode(taxConvertCodeModel, Long.valueOf(coopGood.getGroupId()));
        if (!Response.OK.equals(response.getCode())) {
            logger.info("添加商品税编失败：{}",JsonUtils.writeObjectToFastJson(response));
            // Throwing, rather than returning, makes the transaction roll back the goods insert or
            // update that already succeeded.
            throw new RuntimeException(JsonUtils.writeObjectToFastJson(response));
        }
        return Response.ok("新增协同商品成功");
    }

    /**
     * With no context, a new one is stored holding these ids. With a context that has no group id,
     * a copy gets both ids overwritten. A context that already has a group id is left unchanged.
     */
    public void setGroupIdIfNotExists(Long groupId, Long userId) {
        UserInfo originUserInfo = userInfoHolder.get();
        if (Objects.isNull(originUserInfo)){
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(groupId);
            userInfo.setUserId(userId);
            userInfoHolder.put(userInfo);
        }
        if (!Objects.isNull(originUserInfo) && Objects.isNull(originUserInfo.getGroupId())){
            UserInfo userInfo = new UserInfo();
            com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(originUserInfo, userInfo);
            userInfo.setGroupId(groupId);
            userInfo.setUserId(userId);
            userInfoHolder.put(userInfo);
        }
    }

    /**
     * Updates the goods through saveOrUpdate and then updates one tax-code row by its id. A failed
     * tax-code check throws, so the goods update rolls back.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response updateCoopGoods(CoopGoodsModel coopGoodsModel) {
        logger.info("修改协同商品param:{}",JsonUtils.writeObjectToFastJson(coopGoodsModel));
        Response response = new Response();
        //校验参数 商品信息 商品编码 税编id 修改 税编
        GoodsModel coopGood = coopGoodsModel.getGoodsModel();
        TaxConvertCodeModel taxConvertCodeModel = coopGoodsModel.getTaxConvertCodeModel();
        // Requires a goods id, so saveOrUpdate always takes its update path here, plus the id of
        // the tax-code row to change.
        if (coopGood == null || CommonTools.isEmpty(coopGood.getGoodsId()) || CommonTools.isEmpty(taxConvertCodeModel.getGoodsTaxcodeId())) {
            return Response.failed("商品参数不能为空");
        }
        response = this.saveOrUpdate(coopGood);
        if (!Response.OK.equals(response.getCode())) {
            logger.info("修改商品失败：{}",JsonUtils.writeObjectToFastJson(response));
            return response;
        }
        TaxCodeEntity taxGoodsTaxcodeEntity = new TaxCodeEntity();
        BeanUtils.copyProperties(taxConvertCodeModel, taxGoodsTaxcodeEntity);
        taxGoodsTaxcodeEntity.setGoodsTaxcodeId(Long.valueOf(taxConvertCodeModel.getGoodsTaxcodeId()));
        // The updater comes from the request's user id, not from the context.
        taxGoodsTaxcodeEntity.setUpdateUser(Long.valueOf(coopGood.getUserId()));
        taxGoodsTaxcodeEntity.setUpdateTime(new Date());
        // When no tax preference condition is given, the preference is set to NOT_SHARE.
        if (CommonTools.isEmpty(taxGoodsTaxcodeEntity.getTaxPreCon())) {
            taxGoodsTaxcodeEntity.setTaxPre(TaxPres.NOT_SHARE.value());
        }
        String result = taxConvertCodeService.checkTaxCode(taxGoodsTaxcodeEntity);
        if (!CommonTools.isEmpty(result)) {
            logger.info("修改商品税编失败：{}",result);
            throw new RuntimeException(result);
        }
        // A selective update by goodsTaxcodeId, so null fields keep their stored values.
        taxCodeDao.updateByPrimaryKeySelective(taxGoodsTaxcodeEntity);
        return Response.ok("修改成功",null);
    }
    /**
     * Inserts a tax-code row with a new id, tenant and group set to groupId, and creator 0. A
     * validation message or a duplicate key comes back as a failure response instead of an
     * exception.
     */
    public Response addTaxCode(TaxConvertCodeModel model, Long groupId) {

        logger.info("------------协同新增税编---------------------{}",model);
        TaxCodeEntity taxGoodsTaxcodeEntity = new TaxCodeEntity();
        BeanUtils.copyProperties(model, taxGoodsTaxcodeEntity);

        try {
            taxGoodsTaxcodeEntity.setTenantId(groupId);
            taxGoodsTaxcodeEntity.setGoodsTaxcodeId(idGenerator.nextId());
            taxGoodsTaxcodeEntity.setGroupId(groupId);
            taxGoodsTaxcodeEntity.setCreateUser(0L);
            // 验证
            String result = taxConvertCodeService.checkTaxCode(taxGoodsTaxcodeEntity);
            if (!CommonTools.isEmpty(result)) {
                return Response.failed(result);
            }
            logger.info("新增税编：{}",JsonUtils.writeObjectToFastJson(taxGoodsTaxcodeEntity));
            taxCodeDao.insertSelective(taxGoodsTaxcodeEntity);
        } catch (DuplicateKeyException e) {
            // The duplicate is reported by the row's tax convert code, which is repeated in both
            // the log and the response.
            logger.error(
                    "该税编转换代码【" + taxGoodsTaxcodeEntity.getTaxConvertCode() + "】已经存在", e);
            return Response.failed(
                    "该税编转换代码【" + taxGoodsTaxcodeEntity.getTaxConvertCode() + "】已经存在");
        }

        return Response.ok("协同新增税编成功");
    }


    /**
     * Checks each non-blank request field against the group's GOODS metadata. The first field that
     * is unconfigured, readonly (flag 1), or over its configured length produces the failure;
     * otherwise the check passes.
     */
    Response checkBeforeUpdate(GoodsModel goodsModel,Long groupId) {

        Map<String, MsBusinessObjMetadataBean> map =
                this.localMsMetaDataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.GOODS.getObjCode(), "");
        logger.info("校验map:{}",JsonUtils.writeObjectToFastJson(map));
        BeanMap beanMap = BeanMap.create(goodsModel);
        Set<String> set = ReflectUtil.getNotBlankFiledsInfo(goodsModel);
        logger.info("校验set:{}",JsonUtils.writeObjectToFastJson(set));
        for (String field : set) {

            // Identifier fields are never checked against the metadata.
            if ("goodsId".equals(field)||"userId".equals(field)||"groupId".equals(field)) {
                continue;
            } else {
                MsBusinessObjMetadataBean matabean = map.get(field);
                if (matabean == null || matabean.getFieldReadonly() == 1) {
                    return Response.failed(
                            CommonTools.format("修改失败，{}没有在集团配置，或配置为不可修改", field));
                } else {
                    if (matabean != null) {
                        // Values are read through a BeanMap and turned into strings, so a
                        // non-string field is checked by its text form.
                        String value = String.valueOf(beanMap.get(field));
                        try {
                            if (CommonTools.isEmpty(value)) {
                                continue;
                            }
                            // The GBK byte count is only shown in the message; the pass/fail
                            // decision is made by exceedMaxLength. For example, three Chinese
                            // characters report a length of 6.
                            int newLength = value.getBytes("GBK").length;
                            if (CommonTools.exceedMaxLength(value, matabean.getFieldLength())) {
                                return Response
                                        .failed(CommonTools.format("修改失败，{}长度校验失败，当前长度为:{}", matabean.getFieldDisplayName(),
                                                newLength));
                            }
                        } catch (Exception e) {
                            // Any exception during the length check, including the encoding call,
                            // becomes this generic failure.
                            return Response.failed("校验长度出现异常");
                        }

                    }
                }

            }
        }

        return Response.ok("校验通过！");
    }

    /**
     * 共用校验
     *
     * @param goodsModel
     * @return
     */
    private Response commonCheck(GoodsModel goodsModel) {

        // 单价格式
        String unitPrice = goodsModel.getUnitPrice();
        // A blank price skips both checks. Otherwise it must pass isNum and must not start with
        // "-" once trimmed, so " -5" is rejected.
        if (!CommonTools.isEmpty(unitPrice)) {

            if (!CommonTools.isNum(unitPrice)) {
                return Response.failed("单价必须是数字");
            }
            if (unitPrice.trim().startsWith("-")) {
                return Response.failed("单价必须是正数");
            }
        }

        return Response.ok("校验通过");
    }

    /**
     * Soft delete: the goods row gets status 9 and a delete token of the current time in
     * milliseconds. Its authorization-code and tax-code rows are then removed by its link key.
     */
    @Override
    @Transactional
    public Response delete(GoodsModel goodsModel) {

        if (goodsModel.getGoodsId() == null) {

            return Response.failed("删除商品id，必须传入");

        } else {

            Long goodsId = Long.valueOf(goodsModel.getGoodsId());

            TaxGoodsEntity goodsEntity = taxGoodsDao.selectByPrimaryKey(goodsId);

            // The key is read before the update so it can be used to remove the dependent rows.
            String origin = goodsEntity.getGoodsCodeTaxno();
            goodsEntity.setStatus(9);
            goodsEntity.setDeleteToken(System.currentTimeMillis());
            taxGoodsDao.updateByPrimaryKeySelective(goodsEntity);
            taxAuthCodeExtDao.deleteByGoodsCodeTaxNo(origin);
            taxCodeExtDao.deleteByGoodsCodeTaxNo(origin);

        }

        return Response.ok("删除成功！");
    }

    /**
     * 分页查询
     */
    @Override
    public PageResponse queryListByConditon(GoodsSerachPageRequest goodsModel) {

        logger.info("------------查询商品列表:{}", JsonUtils.writeObjectToFastJson(goodsModel));
        UserInfo userInfo = userInfoHolder.get();
        logger.info("用户上下文------：" + userInfo);

        // The context's group id replaces the request's, which limits the search to the caller's
        // group.
        if (userInfo != null) {
            goodsModel.setGroupId(userInfo.getGroupId());
        }

        // The search runs through GoodsTools with QueryType.ES, and the page result is wrapped
        // with success code 1.
        PageResponse.GooodPageResult pageResult = goodsTools.queryListByConditon(QueryType.ES, goodsModel);

        PageResponse pageResponse = new PageResponse();
        pageResponse.setResult(pageResult);
        pageResponse.setCode(1);
        pageResponse.setMessage("查询成功");
        return pageResponse;
    }

    /**
     * Loads the goods by its numeric id, then its active tax codes by link key, and copies each
     * into a response model.
     */
    @Override
    public GoodsDetailReponse queryDetailById(String goodsId) {
        Long goodId = Long.valueOf(goodsId);
        TaxGoodsEntity taxGoodsEntity = taxGoodsDao.selectByPrimaryKey(goodId);
        TaxCodeExample example = new TaxCodeExample();
        example.createCriteria().andGoodsCodeTaxnoEqualTo(taxGoodsEntity.getGoodsCodeTaxno())
                .andStatusEqualTo(1);
        List<TaxCodeEntity> taxCodeEntities = taxCodeDao.selectByExample(example);
        GoodsDetailModel goodsDetailModel = new GoodsDetailModel();
        GoodsModel goodsModel = new GoodsModel();
        BeanUtils.copyProperties(taxGoodsEntity, goodsModel);
        LinkedList<TaxConvertCodeModel> taxConvertCodeModels = new LinkedList<TaxConvertCodeModel>();
        taxCodeEntities.stream().forEach(item -> {
            TaxConvertCodeModel taxConvertCodeModel = new TaxConvertCodeModel();
            BeanUtils.copyProperties(item, taxConvertCodeModel);
            // compareTo ignores scale, so a stored rate of 0.00 counts as zero and is sent as "0".
            if(BigDecimal.ZERO.compareTo(item.getTaxRate())==0){
                taxConvertCodeModel.setTaxRate("0");
            }
            taxConvertCodeModels.add(taxConvertCodeModel);
        });
        goodsDetailModel.setGoods(goodsModel);
        goodsDetailModel.setTaxCodeList(taxConvertCodeModels);
        GoodsDetailReponse goodsDetailReponse = new GoodsDetailReponse();
        goodsDetailReponse.setCode(1);
        goodsDetailReponse.setMessage("查询成功");
        goodsDetailReponse.setResult(goodsDetailModel);
        return goodsDetailReponse;
    }

    @Override
    public GoodsDetailReponse queryDetail(GoodsQueryModel queryModel) {
        logger.info("查询协同商品明细参数：{}",queryModel);
        GoodsDetailReponse goodsDetailReponse = new GoodsDetailReponse();
        // Group id and goods code are required. The company tax number, coop company name, name
        // and type filters are added only when given.
        if (queryModel.getGroupId() == null) {
            goodsDetailReponse.setCode(Response.Fail);
            goodsDetailReponse.setMessage("租户id不能为空");
            return goodsDetailReponse;
        }
        if (StringUtils.isEmpty(queryModel.getGoodsCode())) {
            goodsDetailReponse.setCode(Response.Fail);
            goodsDetailReponse.setMessage("商品编码不能为空");
            return goodsDetailReponse;
        }
        TaxGoodsExample example = new TaxGoodsExample();
        TaxGoodsExample.Criteria params = example.createCriteria();
        params.andGroupIdEqualTo(queryModel.getGroupId()).andGoodsCodeEqualTo(queryModel.getGoodsCode()).andStatusEqualTo(1);
        if (!StringUtils.isEmpty(queryModel.getCompanyTaxNo())) {
            params.andCompanyTaxNoEqualTo(queryModel.getCompanyTaxNo());
        }
        if (!StringUtils.isEmpty(queryModel.getCoopCompanyName())) {
            params.andCoopCompanyNameEqualTo(queryModel.getCoopCompanyName());
        }
        if (!StringUtils.isEmpty(queryModel.getGoodsName())) {
            // The name is a contains match: "pen" becomes "%pen%".
            params.andGoodsNameLike("%"+queryModel.getGoodsName()+"%");
        }
        if (!StringUtils.isEmpty(queryModel.getGoodsType())) {
            params.andGoodsTypeEqualTo(queryModel.getGoodsType());
        }
        TaxGoodsEntity taxGoodsEntity = taxGoodsDao.selectOneByExample(example);
        logger.info("查询到的商品信息taxGoodsEntity：{}",taxGoodsEntity);
        if (taxGoodsEntity == null) {
            goodsDetailReponse.setCode(Response.Fail);
            goodsDetailReponse.setMessage("未找到对应的商品");
            return goodsDetailReponse;
        }
        // The match is reloaded by id so the response also carries its active tax codes.
        goodsDetailReponse = this.queryDetailById(taxGoodsEntity.getGoodsId().toString());
        logger.info("查询到的商品详细信息为：{}",JsonUtils.writeObjectToFastJson(goodsDetailReponse));
        return goodsDetailReponse;
    }

    /**
     * 商品列表(协同商品用)
     *
     * @param goodsModel
     * @return
     */
    @Override
    public GoodsSearchResponse queryListByItemName(GoodsSearchModel goodsModel) {

        logger.info("------------查询商品---------------------");
        UserInfo userInfo = userInfoHolder.get();
        GoodsSerachPageRequest request = new GoodsSerachPageRequest();
        // The context group wins; the request's group is used only when there is no context.
        if (userInfo != null) {
            logger.info("用户上下文------：" + userInfo);
            request.setGroupId(userInfo.getGroupId());
        } else {
            logger.info("用户查询条件------：" + goodsModel);
            request.setGroupId(goodsModel.getGroupId());
        }

        GoodsSearchResponse searchResponse = new GoodsSearchResponse();

        List<GoodsDetailModel> results = new ArrayList<GoodsDetailModel>();
        // 商品名称
        request.setGoodsName(goodsModel.getGoodsName());
        // A blank name returns an empty success list without running a search.
        if (CommonTools.isEmpty(goodsModel.getGoodsName())) {

            searchResponse.setResult(results);
            searchResponse.setMessage("查询成功");
            searchResponse.setCode(1);
            return searchResponse;
        }

        // Only the page that GoodsTools returns is used. Each goods on it then costs one database
        // query for its active tax codes.
        PageResponse.GooodPageResult pageResult = goodsTools.queryListByConditon(QueryType.ES, request);

        List<GoodsModel> list = pageResult.getList();

        list.stream().forEach(tempGoodsModel -> {
            GoodsDetailModel goodsDetailModel = new GoodsDetailModel();
            ArrayList<TaxConvertCodeModel> taxConvertCodeModels = new ArrayList<TaxConvertCodeModel>();
            TaxCodeExample taxCodeExample = new TaxCodeExample();
            taxCodeExample.createCriteria()
                    .andGoodsCodeTaxnoEqualTo(tempGoodsModel.getGoodsCodeTaxno())
                    .andStatusEqualTo(1);
            List<TaxCodeEntity> taxCodeEntities = taxCodeDao.selectByExample(taxCodeExample);

            if (!CommonTools.isEmpty(taxCodeEntities)) {

                taxCodeEntities.stream().forEach(taxcode -> {

                    TaxConvertCodeModel temptaxConvertCodeModel = new TaxConvertCodeModel();

                    BeanUtils.copyProperties(taxcode, temptaxConvertCodeModel);
                    taxConvertCodeModels.add(temptaxConvertCodeModel);
                });

            }
            goodsDetailModel.setTaxCodeList(taxConvertCodeModels);

            goodsDetailModel.setGoods(tempGoodsModel);

            results.add(goodsDetailModel);

        });

        searchResponse.setResult(results);
        searchResponse.setMessage("查询成功");
        searchResponse.setCode(1);
        return searchResponse;
    }


    /**
     * 构建商品列表查询条件
     */
    @Override
    public SearchModelResponse getSearchModelResponse(GoodsSerachPageRequest goodsModel) {

        logger.info("------------查询商品列表---------------------");
        UserInfo userInfo = userInfoHolder.get();
        logger.info("用户上下文------：" + userInfo);

        // Builds the search model only, without running it. The context group overrides the
        // request's group, as in queryListByConditon.
        if (userInfo != null) {
            goodsModel.setGroupId(userInfo.getGroupId());
        }

        SearchModel searchModel = goodsTools.getSearchModelByConditon(goodsModel);


        SearchModelResponse searchModelResponse = new SearchModelResponse();
        searchModelResponse.setSearchModel(searchModel);
        searchModelResponse.setCode(BaseResponse.OK);
        return searchModelResponse;
    }



}
