/*
 * Maintains a tenant's tax convert codes: it creates or updates one after rule checks, deletes
 * one, and looks one up by search conditions. Writes go through the tax code DAO inside a
 * transaction. A delete first copies the record into the interface table and then removes any
 * authorization rows that reference the same convert code. checkTaxCode serves both save paths and
 * also fills in the national tax code name and short name from the local cache, so it must run
 * before the insert or update.
 */
package com.calnelor.phoenix.taxcode.core.impl;

import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.taxcode.cache.LocalCacheManager;
import com.calnelor.phoenix.taxcode.client.model.TaxCodeSerachModel;
import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.taxcode.constants.enums.TaxPreCons;
import com.calnelor.phoenix.taxcode.core.service.TaxConvertCodeService;
import com.calnelor.phoenix.taxcode.repository.dao.TaxAuthCodeDao;
import com.calnelor.phoenix.taxcode.repository.dao.TaxCodeDao;
import com.calnelor.phoenix.taxcode.repository.dao.TaxCodeInterfaceDao;
import com.calnelor.phoenix.taxcode.repository.dao.TaxGoodsDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxAuthCodeExtDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxCodeExtDao;
import com.calnelor.phoenix.taxcode.repository.model.TaxAuthCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxAuthCodeExample;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeInterfaceEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxNationalCodeEntity;
import com.calnelor.phoenix.taxcode.utils.CommonTools;
import com.calnelor.phoenix.taxcode.utils.JsonUtils;
import com.calnelor.phoenix.taxcode.validator.TaxCodeValidator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TaxConvertCodeServiceImpl implements TaxConvertCodeService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    TaxCodeDao taxCodeDao;
    @Autowired
    TaxGoodsDao taxGoodsDao;
    @Autowired
    TaxAuthCodeDao taxAuthCodeDao;
    @Autowired
    TaxAuthCodeExtDao taxAuthCodeExtDao;
    @Autowired
    TaxCodeExtDao taxCodeExtDao;
    @Autowired
    private IDGenerator idGenerator;
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    TaxCodeValidator taxCodeValidator;
    @Autowired
    private LocalCacheManager localCacheManager;
    @Autowired
    TaxCodeInterfaceDao taxCodeInterfaceDao;

    /**
     * 根据id删除对应数据信息
     */
    @Override
    @Transactional
    public Response delete(String goodsTaxCodeId) {
        //删除税编
        Long taxodeId = Long.valueOf(goodsTaxCodeId);
        // The row is read before it is deleted because both the interface copy and the
        // authorization cleanup need its values.
        TaxCodeEntity taxCodeEntity = taxCodeDao.selectByPrimaryKey(taxodeId);
        //保存到接口表中并需要设置TaxCodeInterfaceId
        TaxCodeInterfaceEntity taxCodeInterfaceEntity = new TaxCodeInterfaceEntity();
        BeanUtils.copyProperties(taxCodeEntity, taxCodeInterfaceEntity);
        // The copy gets two newly generated ids, and ext1 keeps the original id as a string so the
        // interface row can be traced back to the deleted record.
        taxCodeInterfaceEntity.setTaxcodeInterfaceId(idGenerator.nextId());
        taxCodeInterfaceEntity.setGoodsInterfaceId(idGenerator.nextId());
        taxCodeInterfaceEntity.setExt1(goodsTaxCodeId);
        taxCodeInterfaceEntity.setOrigData("【】");
        taxCodeInterfaceDao.insertSelective(taxCodeInterfaceEntity);

        //转换编码表	物理删除
        taxCodeDao.deleteByPrimaryKey(taxodeId);
        // The tax code row is deleted first; the authorization cleanup runs only when a row was
        // found, since it needs that row's convert code.
        if (taxCodeEntity != null) {
            //删除该转换代码对应的授权记录
            TaxAuthCodeExample taxAuthCodeExample = new TaxAuthCodeExample();
            String taxConvertCode = taxCodeEntity.getTaxConvertCode();
            taxAuthCodeExample.createCriteria().andTaxConvertCodeEqualTo(taxConvertCode);
            List<TaxAuthCodeEntity> taxAuthCodeEntities = taxAuthCodeDao.selectByExample(taxAuthCodeExample);
            // Auth codes are first looked up by convert code, and the bulk delete runs only when
            // at least one exists.
            if (!taxAuthCodeEntities.isEmpty()) {
                taxAuthCodeExtDao.deleteByTaxConvertCode(taxConvertCode);
            }
        }
        // Because the method is transactional, a runtime exception in any of the steps above rolls
        // back the interface insert and the deletes together.
        return Response.ok("删除成功");
    }

    /**
     * 新增及更新对应的数据信息
     *
     * @param model
     */
    @Override
    @Transactional
    public Response saveOrUpdate(TaxConvertCodeModel model) {
        UserInfo userInfo = userInfoHolder.get();
        logger.info("saveOrUpdaten model {} userInfo {}", JsonUtils.writeObjectToFastJson(model), JsonUtils.writeObjectToFastJson(userInfo));
        TaxCodeEntity taxGoodsTaxcodeEntity = new TaxCodeEntity();
        // Properties are copied from the client model, and tenantId is always taken from the
        // current user's group, never from the request.
        BeanUtils.copyProperties(model, taxGoodsTaxcodeEntity);
        taxGoodsTaxcodeEntity.setTenantId(userInfo.getGroupId());
        try {
            // A null goodsTaxcodeId means create: a new id is generated, and the group, creator
            // and updater come from the current user; otherwise the existing row is updated.
            if (taxGoodsTaxcodeEntity.getGoodsTaxcodeId() == null) {
                //新增税编
                taxGoodsTaxcodeEntity.setGoodsTaxcodeId(idGenerator.nextId());
                taxGoodsTaxcodeEntity.setGroupId(userInfo.getGroupId());
                taxGoodsTaxcodeEntity.setCreateUser(userInfo.getUserId());
                taxGoodsTaxcodeEntity.setUpdateUser(userInfo.getUserId());
                // Validation runs after the ids are set and before the insert, and it also fills
                // in the tax code names from the cache; any message aborts with a failed response,
                // and nothing is written.
                String result = checkTaxCode(taxGoodsTaxcodeEntity);
                if (!CommonTools.isEmpty(result)) {
                    return Response.failed(result);
                }
                logger.info("新增税编：{}", JsonUtils.writeObjectToFastJson(taxGoodsTaxcodeEntity));
                taxCodeDao.insertSelective(taxGoodsTaxcodeEntity);
            } else {
                //更新税编
                String result = checkTaxCode(taxGoodsTaxcodeEntity);
                if (!CommonTools.isEmpty(result)) {
                    return Response.failed(result);
                }
                taxGoodsTaxcodeEntity.setUpdateUser(userInfo.getUserId());
                // updateByPrimaryKeySelective writes only non-null fields, so fields absent from
                // the model keep their stored values.
                taxCodeDao.updateByPrimaryKeySelective(taxGoodsTaxcodeEntity);
            }
        } catch (DuplicateKeyException e) {
            // Any duplicate key error from the insert or the update is reported to the caller as
            // the convert code already existing.
            logger.error("该税编转换代码【" + taxGoodsTaxcodeEntity.getTaxConvertCode() + "】已经存在", e);
            return Response.failed("该税编转换代码【" + taxGoodsTaxcodeEntity.getTaxConvertCode() + "】已经存在");
        }
        return Response.ok("执行成功");
    }

    /**
     * 根据条件查询信息
     *
     * @param model
     */
    @Override
    public TaxConvertCodeModel getTaxCodeByTaxConvertCode(TaxCodeSerachModel model) {
        // Delegates to the extended DAO, which returns the client model directly, so no mapping is
        // done here.
        TaxConvertCodeModel taxConvertCodeModel = taxCodeExtDao.selectByConditions(model);
        return taxConvertCodeModel;
    }

    /**
     * 校验税编
     *
     * @param taxCodeEntity
     * @return 校验失败信息，全部通过时为空
     */
    public String checkTaxCode(TaxCodeEntity taxCodeEntity) {
        // Every failing rule is collected into one string rather than stopping early; the callers
        // treat an empty string as passing.
        StringBuilder msg = new StringBuilder();
        String goodsTaxNo = String.valueOf(taxCodeEntity.getGoodsTaxNo());
        //校验"商品和服务税收分类编码"格式是否正确
        //校验“享受税收优惠政策内容”是否正确
        String taxPreCon = taxCodeEntity.getTaxPreCon();
        String taxPre = taxCodeEntity.getTaxPre();
        String zeroTax = taxCodeEntity.getZeroTax();
        String taxRate = String.valueOf(taxCodeEntity.getTaxRate());
        // The classification number checks run only when a number is present.
        if (!CommonTools.isEmpty(goodsTaxNo)) {
            //校验长度
            if (goodsTaxNo.length() != 19) {
                // For example, an 18-character number gets this message and still goes through the
                // remaining checks.
                msg.append("--税收分类编码【" + goodsTaxNo + "】格式错误，需为19位数字--");
            }
            //校验goodsTaxNo是否以6开头
            if (goodsTaxNo.startsWith("6") && !TaxPreCons.FIVE.value().equals(taxPreCon)) {
                // A number starting with 6 requires the preferential policy content to equal
                // TaxPreCons.FIVE, so a 19-digit number beginning with 6 paired with any other
                // value adds this message.
                msg.append("--税收分类编码为【" + goodsTaxNo + "】时，享受税收优惠政策内容需为【不征税】--");
            }
            // The cache lookup uses the trimmed number; a miss adds the message that the number
            // must be at the last level, while a hit copies the name and short name onto the
            // entity as a side effect.
            TaxNationalCodeEntity nationalTaxCode = localCacheManager.getNationalTaxCode(goodsTaxNo.trim());
            if (nationalTaxCode == null) {
                msg.append("--税收分类编码为【" + goodsTaxNo + "】需要到末级--");
            } else {
                taxCodeEntity.setTaxcodeName(nationalTaxCode.getTaxcodeName());
                taxCodeEntity.setTaxcodeShortName(nationalTaxCode.getTaxcodeShortName());
            }
        }
        //检验免税政策 一般与特殊政策
        msg.append(taxCodeValidator.checkTaxPreAndTaxPreCon(taxPre, taxPreCon))
                .append(taxCodeValidator.checkTaxRateAndTaxPreCon(taxPreCon, taxRate))
                .append(taxCodeValidator.checkZeroTaxAndTaxPreCon(taxPreCon, zeroTax));
        // The three policy checks from TaxCodeValidator run whatever the number checks found, and
        // their texts are appended after those messages.
        return msg.toString();
    }


}
