/*
 * Turns a batch of sales bills and their items into one JSON message per bill. Items are grouped
 * by bill number. Each bill with a non-blank number is copied into the nested subclass with its
 * item list attached, serialized with fastjson and handed to the inherited sendMessage, keyed by
 * that number. A failure on one bill is logged, and the loop moves on to the next.
 */
package com.calnelor.phoenix.bill.infrastructure.handler.executor.sub;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.bill.infrastructure.handler.executor.ExecutorHandler;
import com.calnelor.phoenix.bill.infrastructure.handler.executor.entity.BillAndItemHandlerEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Slf4j
public class BillAndItemExecutorHandler extends ExecutorHandler<BillAndItemHandlerEntity> {
    @Override
    public void handler(BillAndItemHandlerEntity ordersAndItemsEntity) {
        // A null entity or an empty bill list sends nothing.
        if (Objects.isNull(ordersAndItemsEntity)) {
            return;
        }
        List<OrdSalesbillEntity> ordSalesBillEntities = ordersAndItemsEntity.getOrdSalesBillEntities();
        List<OrdSalesbillItemEntity> ordSalesBillItemEntities =
                ordersAndItemsEntity.getOrdSalesBillItemEntities();
        if (CollectionUtils.isEmpty(ordSalesBillEntities)) {
            return ;
        }
        // Index the items by bill number once, e.g. items for A, A, B give {A: [two items], B:
        // [one item]}.
        Map<String, List<OrdSalesbillItemEntity>> itemMap =
                ordSalesBillItemEntities.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillNo));
        // Bills with a blank number are skipped because the number is the message key.
        ordSalesBillEntities.stream().filter(x -> StringUtils.isNotBlank(x.getSalesbillNo())).forEach(x -> {
            String billNo = x.getSalesbillNo();
            try {
                OrdSalesBillEntityMb ordSalesBillEntityMb = new OrdSalesBillEntityMb();
                BeanUtils.copyProperties(x, ordSalesBillEntityMb);
                // A bill with no matching items gets a null list.
                ordSalesBillEntityMb.setItems(itemMap.get(billNo));
                log.info("BillAndItemExecutorHandler billNo:{}", billNo);
                super.sendMessage(billNo, null, JSON.toJSONString(ordSalesBillEntityMb));
            } catch (Exception e) {
                log.info("BillAndItemExecutorHandler error billNo:{}, e:{}", billNo, e);
            }
        });
    }

    @Data
    @EqualsAndHashCode(callSuper = false)
    class OrdSalesBillEntityMb extends OrdSalesbillEntity implements Serializable {
        private static final long serialVersionUID = 4954087264529068169L;

        private List<OrdSalesbillItemEntity> items;
    }
}
