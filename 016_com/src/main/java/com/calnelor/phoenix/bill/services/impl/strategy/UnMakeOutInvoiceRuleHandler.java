/*
 * Blocks abandoning not-using bills that still have a normal invoice-matches-bill relation. The
 * single-bill process counts such relations for one bill. The list overload checks many bills in
 * one query and returns a tuple of pass flag, ids of bills still matched, and an empty message.
 */
package com.calnelor.phoenix.bill.services.impl.strategy;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.enums.BillInvoiceMatchType;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.xplatdata.base.BaseEntity;

import io.vavr.Tuple3;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class UnMakeOutInvoiceRuleHandler extends AbandonBillRuleHandler {

    @Autowired
    OrdNotusingBillAndInvoiceRelationsDao billAndInvoiceRelationsDao;

    @Override
    public <T> boolean process(T t, StringBuilder sb, HashMap<String, Integer> checkMap){

        OrdSalesbillEntity bill = (OrdSalesbillEntity)t;

        //无需开票的单据若已和发票匹配，则不可作废
        if(UsingStatus.NOT_USING.value().equals(bill.getUsingStatus())){
            OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
            example.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId())
                    .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value())
                    .andMatchTypeEqualTo(BillInvoiceMatchType.INVOICE_MATCH_BILL.value());
            // Any matching relation row rejects. The bill must have its matches removed first.
            if(billAndInvoiceRelationsDao.countByExample(example)>0){
                checkMap.put(AbandonBillRuleHandler.FAIL_COUNT,checkMap.get(AbandonBillRuleHandler.FAIL_COUNT) + 1);
                sb.append("业务单号'"+bill.getSalesbillNo()+ "'已经和发票匹配，需要先解除匹配关系;"); return false;
            }
        }
        return true;
    }

    @Override
    public <T> Tuple3<Boolean, List<Long> ,StringBuffer> process(List<T> list, StringBuilder sb, HashMap<String, Integer> checkMap){

        // Unchecked cast: the list must hold OrdSalesbillEntity, or the stream below throws
        // ClassCastException.
        List<OrdSalesbillEntity> ids = (List<OrdSalesbillEntity>)list;
        // 过滤出无需开票的单子id
        List<Long> idList = ids.stream()
                .filter(entity -> UsingStatus.NOT_USING.value().equals(entity.getUsingStatus()))
                .map(OrdSalesbillEntity::getSalesbillId)
                .collect(Collectors.toList());
        OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
        example.createCriteria().andSalesbillIdIn(idList)
                .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value())
                .andMatchTypeEqualTo(BillInvoiceMatchType.INVOICE_MATCH_BILL.value());
        // 将存在关联关系的单子分离出来
        List<OrdNotusingBillAndInvoiceRelationsEntity> listEntity = billAndInvoiceRelationsDao.selectByExample(example);
        // There is one relation row per match, so distinct collapses repeats. For example, rows
        // for bills 5, 5 and 9 give [5, 9].
        List<Long> includIdList = listEntity.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getSalesbillId).distinct().collect(Collectors.toList());

        // With no matched bills, the whole batch passes with an empty id list.
        if(CollectionUtils.isEmpty(includIdList)){
            return new Tuple3(true,Lists.newArrayList(),"");
        }
        // Unlike the single-bill check, this overload leaves the message builder and the count map
        // untouched. The caller gets the blocked ids and must report them itself.
        return new Tuple3(false,includIdList,"");
    }

}
