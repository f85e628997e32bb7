/*
 * Derives a sales bill's unique key and sets its initial state fields. Directly created bills get
 * a SHA-1 key over five identifying fields, plus generation, balance and root defaults. Derived
 * bills use their own salesbillId as the key and get an origin amount picked by price method.
 */
package com.calnelor.phoenix.bill.utils;

import com.google.api.client.util.Maps;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.xlog.core.model.LogContext;

import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public class UniqueKeyUtils {

    public static String toUniqueKey(final OrdSalesbillEntity entity) {
        // Null group ids are stored as 0, so a missing id and an id of 0 give the same key.
        Map<String, Object> map = Maps.newHashMap();
        map.put("salesbillNo", entity.getSalesbillNo());
        map.put("sellerTaxNo", entity.getSellerTaxNo());
        map.put("sellerGroupId", entity.getSellerGroupId() == null ? 0L : entity.getSellerGroupId().longValue());
        map.put("purchaserGroupId", entity.getPurchaserGroupId() == null ? 0L : entity.getPurchaserGroupId().longValue());
        map.put("businessBillType", entity.getBusinessBillType());
        StringBuilder uniqueKeyStringBuilder = new StringBuilder();
        for(Map.Entry<String, Object> entry: map.entrySet()){
            String key = entry.getKey();
            Object value = entry.getValue();
            // Each entry adds key:value-, or just key- when the value is null or an empty string,
            // e.g. salesbillNo:S1-. The joined text is hashed to 40 hex characters.
            if(value != null && !"".equals(value)){
                uniqueKeyStringBuilder.append(key).append(":").append(value);
            }else{
                uniqueKeyStringBuilder.append(key);
            }
            uniqueKeyStringBuilder.append("-");
        }
        String uniqueKey = DigestUtils.sha1Hex(uniqueKeyStringBuilder.toString());
        // Records the key as a log point on the current log context before returning it.
        LogContext.setLogPoint("uniqueKey", uniqueKey);
        return uniqueKey;
    }

    public static void fillUniqueKeyAndInitEngineFields(final OrdSalesbillEntity entity) {
        String uniqueKey = toUniqueKey(entity);
        entity.setUniqueKey(uniqueKey);
        entity.setStates(0L);
        entity.setActive(1);
        entity.setGeneration(0);
        entity.setHasBalance(0);
        // Each freshly created bill is its own root.
        entity.setRootBizorderId(entity.getSalesbillId());
    }

    public static void fillUniqueKeyAndInitEngineFields(final List<OrdSalesbillEntity> entities) {
        entities.forEach(UniqueKeyUtils::fillUniqueKeyAndInitEngineFields);
    }

    public static void fillUniqueKeyByDerived(final List<OrdSalesbillEntity> entities) {
        entities.forEach(entity -> {
            // Requires a non-null salesbillId and priceMethod; generation, balance and root are
            // left as they are.
            entity.setUniqueKey(entity.getSalesbillId().toString());
            entity.setStates(0L);
            entity.setActive(1);

            // WITHOUT_PRICE bills take the tax-exclusive amount as their origin amount, and all
            // others take the tax-inclusive one.
            if (entity.getPriceMethod().intValue() == PriceMethodTypeEnum.WITHOUT_PRICE.getValue()) {
                entity.setOriginAmount(entity.getAmountWithoutTax());
            } else {
                entity.setOriginAmount(entity.getAmountWithTax());
            }
        });
    }
}
