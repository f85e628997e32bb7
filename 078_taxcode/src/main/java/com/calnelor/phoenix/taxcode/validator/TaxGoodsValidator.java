/*
 * Validates one imported goods row inside a FluentValidator chain. It first makes sure the user
 * held for the current request carries the chain's group id. It then checks the seller tax number
 * and company name against cached company data, copies the tenant id onto the row, checks the
 * row's fields against the group's goods metadata, and rejects a zero unit price. Every problem is
 * appended to one remark string. That string is added to the context as an error, and the row
 * passes only when it is empty.
 */
package com.calnelor.phoenix.taxcode.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.GroupModel;
import com.calnelor.phoenix.taxcode.cache.LocalBssExternalCacheManager;
import com.calnelor.phoenix.taxcode.cache.LocalCacheManager;
import com.calnelor.phoenix.taxcode.cache.LocalMsMetaDataCacheManager;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsInterfaceEntity;
import com.calnelor.phoenix.taxcode.utils.CommonTools;
import com.calnelor.phoenix.taxcode.utils.MetaDataUtils;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 商品校验器
 */
@Component
public class TaxGoodsValidator extends ValidatorHandler<TaxGoodsInterfaceEntity>
        implements Validator<TaxGoodsInterfaceEntity> {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private LocalMsMetaDataCacheManager msMetaDataCacheManager;

    @Autowired
    private LocalBssExternalCacheManager bssExternalCacheManager;

    @Autowired
    private LocalCacheManager localCacheManager;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public boolean accept(ValidatorContext context, TaxGoodsInterfaceEntity taxGoodsEntity) {
        // Every goods row is validated; there is no filtering condition.
        return true;
    }

    @Override
    public void onException(Exception e, ValidatorContext context, TaxGoodsInterfaceEntity taxGoodsEntity) {
        // Turns any exception raised during validation into an error message on the context.
        context.addErrorMsg(e.getMessage());
    }

    @Override
    public boolean validate(ValidatorContext context, TaxGoodsInterfaceEntity taxGoodsEntity) {
        logger.info("======================TaxGoodsValidator-goodscode-{}===================================", taxGoodsEntity.getGoodsCode());
        StringBuilder remark = new StringBuilder();
        // The caller must put a Long under "groupId" on the context beforehand. A missing
        // attribute fails on unboxing, and any other type fails on the cast.
        long groupId = (long) context.getAttribute("groupId");
        setGroupIdIfNotExists(groupId);
        //校验公司
        CompanyModel companyMainInfoByTaxNo = bssExternalCacheManager.getCompanyMainInfoByTaxNo(taxGoodsEntity.getCompanyTaxNo());
        if (companyMainInfoByTaxNo == null) {
            remark.append("--根据税号【" + taxGoodsEntity.getCompanyTaxNo() + "】未查询到公司信息--");
        } else {
            // String.valueOf turns a null name into "null", so the name comparison below cannot
            // throw and reports a mismatch instead.
            String companyName = String.valueOf(companyMainInfoByTaxNo.getCompanyName());
            if (!companyName.equals(taxGoodsEntity.getCompanyName())) {
                remark.append("--根据税号查询到的公司名称【" + companyName + "】与填写的公司名称【" + taxGoodsEntity.getCompanyName() + "】不相符--");
            }
            Long companyId = companyMainInfoByTaxNo.getCompanyId();
            GroupModel groupModel = bssExternalCacheManager.getTenantCodeByCompanyId(companyId);
            if(groupModel != null) {
                // The tenant id is written onto the row itself. When no group is found, the row's
                // existing tenant id is left unchanged.
                taxGoodsEntity.setTenantId(groupModel.getTenantId());
            }
        }
        //校验字段是否在元数据中存在
        List<String> fields = localCacheManager.getTableFieldNameCache(new TaxGoodsInterfaceEntity());
        Map map = msMetaDataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.GOODS.getObjCode(), "");
        // The returned text is appended to the remark as-is.
        String msg = MetaDataUtils.checkFieldByMetadata(map, fields, taxGoodsEntity);
        remark.append(msg);
        // A null price skips this check. Comparing the double value treats any zero form, such as
        // 0.00, as zero.
        if ((taxGoodsEntity.getUnitPrice() != null) && (taxGoodsEntity.getUnitPrice().doubleValue() == 0)) {
            remark.append("商品单价不能为零");
        }
        // The remark is added even when it is empty. Pass or fail is decided only by the return
        // value.
        context.addErrorMsg(remark.toString());
        return CommonTools.isEmpty(remark.toString());
    }

    /**
     * A group id already on the held user is never overwritten. A new UserInfo is stored when the
     * holder is empty or has no group id.
     */
    public void setGroupIdIfNotExists(Long groupId){
        UserInfo originUserInfo = userInfoHolder.get();
        if(Objects.isNull(originUserInfo)){
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(groupId);
            userInfoHolder.put(userInfo);
        }

        if(!Objects.isNull(originUserInfo) && Objects.isNull(originUserInfo.getGroupId())){
            UserInfo userInfo = new UserInfo();
            // The held user is copied into a fresh object rather than changed in place, so the
            // original instance keeps its null group id.
            BeanUtils.copyProperties(originUserInfo, userInfo);
            userInfo.setGroupId(groupId);
            userInfoHolder.put(userInfo);
        }
    }

}
