/*
 * Runs the fluent-validator rule sets over a goods record, either alone or together with its tax
 * codes, and places the tenant groupId from the message headers into the validator context.
 * checkGoods returns the collected error text so it can serve as a remark, while checkTaxCode
 * reports only pass or fail.
 */
package com.calnelor.phoenix.taxcode.core.impl;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.calnelor.phoenix.taxcode.core.service.GoodsValidateService;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsInterfaceEntity;
import com.calnelor.phoenix.taxcode.repository.model.modelext.GoodsAndCodesExtEntity;
import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxCodeInterfaceExtEntity;
import com.calnelor.phoenix.taxcode.validator.TaxCodeValidator;
import com.calnelor.phoenix.taxcode.validator.TaxGoodsValidator;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GoodsValidateServiceImpl implements GoodsValidateService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private TaxGoodsValidator goodsValidator;

    @Autowired
    private TaxCodeValidator taxCodeValidator;

    /**
     * 检查商品是否合规
     */
    @Override
    public StringBuilder checkGoods(TaxGoodsInterfaceEntity taxGoodsEntity, Map headers) {
        // The headers must hold groupId as a Long: a missing value fails on unboxing with a
        // NullPointerException, and a value of another type fails the cast.
        long groupId = (Long) headers.get("groupId");
        StringBuilder goodsRemark = new StringBuilder();
        // checkAll runs every rule instead of stopping at the first failure, so one remark can
        // list several problems.
        final Result result = FluentValidator.checkAll()
                .putAttribute2Context("groupId", groupId)
                .on(taxGoodsEntity, goodsValidator)
                .doValidate().result(ResultCollectors.toSimple());
        if (!result.isSuccess()) {
            // The error list is appended in its string form; on success the builder stays empty,
            // which is how a caller tells that a record is clean.
            goodsRemark.append(result.getErrors());
        }
        return goodsRemark;
    }

    /**
     * 检查税编
     */
    @Override
    public boolean checkTaxCode(TaxGoodsInterfaceEntity taxGoodsEntity, List<TaxCodeInterfaceExtEntity> taxcodeEntities, Map headers) {
        // The goods record and its tax codes are wrapped in one composite because the validator
        // takes a single object.
        GoodsAndCodesExtEntity goodsAndCodesExtEntity = new GoodsAndCodesExtEntity();
        goodsAndCodesExtEntity.setTaxcodeEntities(taxcodeEntities);
        goodsAndCodesExtEntity.setTaxGoodsEntity(taxGoodsEntity);
        long groupId = (Long) headers.get("groupId");
        final Result result = FluentValidator.checkAll()
                .putAttribute2Context("groupId", groupId)
                .on(goodsAndCodesExtEntity, taxCodeValidator)
                .doValidate().result(ResultCollectors.toSimple());
        // The error messages are dropped here, and only the outcome is returned.
        if (!result.isSuccess()) {
            return false;
        }
        return true;
    }
}
