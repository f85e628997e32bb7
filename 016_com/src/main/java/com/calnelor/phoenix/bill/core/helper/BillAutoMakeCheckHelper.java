/*
 * Collects, for each thread, the required tax-classification-code error raised during an import
 * with automatic invoice splitting, and carries those messages to a later step that drops the
 * affected sales bills. A caller first runs setHandleOrigin to create the thread's map, and
 * needHandle then records matching errors. setMapAndClear moves them into a shared map keyed by
 * salesbill id and removes the thread-local. setHeader writes that map into a headers map, and
 * handleAutoSplitCheckMapFormHeaderAndRemoveSpiltMain reads it back to remove the flagged ids,
 * bills and items. The whole flow runs only while the static skip flag is true.
 */
package com.calnelor.phoenix.bill.core.helper;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @description: 上传自动拆票 校验工具类
 */
@Component
public class BillAutoMakeCheckHelper {

    private static final Logger log = LoggerFactory.getLogger(BillAutoMakeCheckHelper.class);

    private static final String AUTO_SPILT_BILL_CHECK = "sys_auto_spilt_bill_check";

    private static final String HANDLE_ORIGIN = "HANDLE_ORIGIN";

    private static final String ERROR_SKIP_MSG = "--【税收分类编码】为必填项--";

    /**
     * Holds HANDLE_ORIGIN as a marker and the accumulated message under AUTO_SPILT_BILL_CHECK. It
     * is null on any thread where setHandleOrigin has not run.
     */
    private static final ThreadLocal<Map<String,String>> CHECK_MAP = new ThreadLocal<>();

    /**
     * Static, but written by the Spring setter at the bottom, so it stays false until this bean is
     * initialised.
     */
    private static boolean skipAutoMakeCheck;

    public static void setHandleOrigin(){
        // Always installs a fresh map, so calling this again discards messages already collected
        // on the thread.
        CHECK_MAP.set(Maps.newHashMap());
        CHECK_MAP.get().put(HANDLE_ORIGIN,HANDLE_ORIGIN);
    }

    public static boolean needHandle(String validType, boolean autoSplitPreInvoice,String errorMsg){
        // Without setHandleOrigin on this thread there is nothing to record into, and
        // skipImportAutoMakeCheck would fail on the null map, so this check must come first.
        if(null == CHECK_MAP.get()){
            return false;
        }
        if(skipImportAutoMakeCheck()
                && ValidateType.IMPORT.value().equals(validType)
                && autoSplitPreInvoice
                && Objects.equals(ERROR_SKIP_MSG,errorMsg)
        ){
            String s=CHECK_MAP.get().get(AUTO_SPILT_BILL_CHECK);
            // The new message is placed in front of any earlier one, so two matching calls leave
            // the required-field text twice in one string.
            CHECK_MAP.get().put(AUTO_SPILT_BILL_CHECK,CommonTools.isEmpty(s)?errorMsg:(errorMsg + s));
            return true;
        }
        return false;
    }

    ///从缓存加数据
    public static void setMapAndClear(Map<String,String> autoSpiltBillCheckMap,OrdSalesbillInterfaceEntity main){
        // Copies this thread's messages into the caller's map under the salesbill id, then always
        // clears the thread. The id is put only with skipping on and a message collected.
        if(null == CHECK_MAP.get()){
            log.warn("BillAutoMakeCheckHelper setMapAndClear 缓存为空 不处理");
            return;
        }
        try{
            if(skipImportAutoMakeCheck() && !CommonTools.isEmpty(CHECK_MAP.get().get(AUTO_SPILT_BILL_CHECK))){
                // The id is stored through String.valueOf, the same form checkAndPrintLog uses
                // when it looks the id up.
                autoSpiltBillCheckMap.put(String.valueOf(main.getSalesbillId()),CHECK_MAP.get().get(AUTO_SPILT_BILL_CHECK));
            }
        }finally {
            CHECK_MAP.remove();;
        }
    }

    ///清除 并加到 headers 中
    public static void setHeader(Map<String, Object> headers, Map<String, String> autoSpiltBillCheckMap) {
        // Depends only on the static flag, not on the thread-local, so it can run after
        // setMapAndClear has removed the thread-local. An empty map adds nothing.
        if(skipAutoMakeCheck && !CommonTools.isEmpty(autoSpiltBillCheckMap)){
            String nowKey = AUTO_SPILT_BILL_CHECK;
            // When the base key is already taken, a suffixed key (the base, then
            // "AUTO_SPILT_BILL_CHECK", then the current millis) is used, so the earlier entry
            // survives.
            if(headers.containsKey(nowKey)){
                nowKey = nowKey + "AUTO_SPILT_BILL_CHECK" + System.currentTimeMillis();
            }
            // fastjson turns the map into a JSON object that is itself a Map, which the reader's
            // instanceof Map check accepts.
            headers.put(nowKey,JSON.toJSON(autoSpiltBillCheckMap));
        }
    }

    ///尝试 从 headers 中取出检查 map 并过滤出错的 id
    public static void handleAutoSplitCheckMapFormHeaderAndRemoveSpiltMain(Map<String, Object> headers,
                                                                           List<Long> salesBillIds,
                                                                           List<OrdSalesbillEntity> successMains,
                                                                           List<OrdSalesbillItemEntity> successItems ){
        if(!skipAutoMakeCheck || CommonTools.isEmpty(headers)){
            return;
        }
        List<String> needKeys = Lists.newArrayList(headers.keySet());
        needKeys.removeIf(e -> CommonTools.isEmpty(e) || !e.contains(AUTO_SPILT_BILL_CHECK) || null == headers.get(e));
        if(CommonTools.isEmpty(needKeys)){
            return;
        }
        // With several candidates, only keys holding the upper-case text stay. The plain base key
        // is lower-case, so it is dropped and the suffixed keys written by setHeader win.
        if(needKeys.size() > 1){
            needKeys.removeIf(e -> !e.contains("AUTO_SPILT_BILL_CHECK"));
        }
        if(CommonTools.isEmpty(needKeys)){
            return;
        }
        // Only the first remaining key, in the header map's iteration order, is read; any other
        // entries are ignored.
        String nowKey = needKeys.get(0);;
        Map<String,String> checkMap=Maps.newHashMap();
        Object checkData= headers.get(nowKey);
        try{
            if(checkData instanceof  Map){
                Map map = (Map) checkData;
                // Keys and values are converted with String.valueOf so that salesbill ids match
                // the string keys checkAndPrintLog looks up.
                map.keySet().stream().forEach(e -> checkMap.put(String.valueOf(e),String.valueOf(map.get(e))));
            }else {
                // On a wrong type, checkMap stays empty, so nothing below is removed.
                log.error("自动拆票 输入的类型不正确 {} {} ",checkData,null == checkData? null: checkData.getClass());
            }

            // The three lists are edited in place and must be mutable. Each entry whose salesbill
            // id has a message is removed and logged.
            if(!CommonTools.isEmpty(salesBillIds)){
                salesBillIds.removeIf( e -> checkAndPrintLog(checkMap,e));
            }
            if(!CommonTools.isEmpty(successMains)){
                successMains.removeIf( e -> checkAndPrintLog(checkMap,e.getSalesbillId()));
            }
            if(!CommonTools.isEmpty(successItems)){
                successItems.removeIf( e -> checkAndPrintLog(checkMap,e.getSalesbillId()));
            }
        }finally {
            log.info("自动拆票 checkData {} 过滤后 业务单id {}",checkData, salesBillIds);
        }

    }

    /**
     * Returns true, meaning the entry is removed, only when the id has a non-empty message. A null
     * id is looked up as "null".
     */
    private static boolean checkAndPrintLog(Map<String,String> checkMap, Long key){
        String errorMsg = checkMap.get(String.valueOf(key));
        if( CommonTools.isEmpty(errorMsg)){
            return false;
        }
        log.error("自动拆票  {}  检验失败 {}",key,errorMsg);
        return true;
    }


    private static boolean skipImportAutoMakeCheck(){
        return skipAutoMakeCheck && CHECK_MAP.get().containsKey(HANDLE_ORIGIN);
    }

    /**
     * The property defaults to true when absent. This instance setter writes the static field,
     * which all threads share.
     */
    @Value("${bill.upload.skip.auto.make.check:true}")
    public void setSkipAutoMake(boolean skipAutoMake) {
        skipAutoMakeCheck = skipAutoMake;
    }
}
