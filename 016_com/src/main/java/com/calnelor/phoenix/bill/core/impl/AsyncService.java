/*
 * Exports a list of items to an Excel file in the background, uploads it and notifies the user.
 * Headers and value formatting come from the fields of object's class that carry ApiModelProperty.
 * Items go through a FastJson round trip into maps and are reformatted by field type. The supplied
 * ExcelWriter writes them, messageHelper.putFile stores the file, and the returned key is sent
 * with messageHelper.sendMessage.
 */
package com.calnelor.phoenix.bill.core.impl;

import cn.hutool.poi.excel.ExcelWriter;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.manager.MessageHelper;
import com.calnelor.phoenix.bill.core.utils.FastJsonUtils;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.xplatframework.apimodel.UserInfo;

import io.swagger.annotations.ApiModelProperty;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class AsyncService {

    @Autowired
    private MessageHelper messageHelper;
    private static final Logger logger = LoggerFactory.getLogger(AsyncService.class);
    @Async
    public void asyncExportFile(List<Object> itemList, ExcelWriter writer, String filePath, String fileName, UserInfo userSessionInfo, Object object){
        logger.info("异步业务单发送消息开始 --------------------");
        List<String> longList = Lists.newArrayList();
        List<String> bigDecimalList = Lists.newArrayList();
        List<String> dateList = Lists.newArrayList();
        // getDeclaredFields covers only object's own class, not its superclasses, and fields
        // without the annotation get no header alias.
        Field[] declaredFields = object.getClass().getDeclaredFields();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for(Field declaredField:declaredFields){
            ApiModelProperty annotation = declaredField.getAnnotation(ApiModelProperty.class);
            if(null != annotation){
                String value = declaredField.getAnnotation(ApiModelProperty.class).value();
                String field = declaredField.getName();
                writer.addHeaderAlias(field,value);
                // Types are matched by exact class name, so a primitive long field is not treated
                // as Long.
                if(declaredField.getType().getName().equals(Long.class.getName())) {
                    longList.add(field);
                }
                if(declaredField.getType().getName().equals(BigDecimal.class.getName())) {
                    bigDecimalList.add(field);
                }
                if(declaredField.getType().getName().equals(Date.class.getName())){
                    dateList.add(field);
                }
            }
        }
        List<Map> maps = JsonUtils.writeFastJsonToListObject(FastJsonUtils.serialize(itemList),Map.class);
        maps.stream().forEach(m -> {
            for(String lon : longList){
                if(m.get(lon) == null){
                    continue;
                }
                // Long values become strings, e.g. 1234567890123 is written as the text
                // "1234567890123" rather than as a number.
                m.put(lon,String.valueOf(m.get(lon)));
            }
            for(String bigDecimal : bigDecimalList){
                if(m.get(bigDecimal) == null){
                    continue;
                }
                BigDecimal decimal = new BigDecimal(String.valueOf(m.get(bigDecimal)));
                // 默认精度为小数点后4位
                m.put(bigDecimal, decimal.setScale(4, BigDecimal.ROUND_HALF_UP));
            }
            for(String date : dateList){
                if (m.get(date) == null){
                    continue;
                }
                // DateFormat.format(Object) accepts the map value as a Date or as a Number of
                // epoch milliseconds and renders it as yyyy-MM-dd HH:mm:ss.
                m.put(date,simpleDateFormat.format(m.get(date)));
            }
        });

        try {
            File localFile = new File(filePath);
            if(!localFile.getParentFile().exists()){
                // 如果目标文件所在的目录不存在，则创建父目录
                localFile.getParentFile().mkdirs();
            }
            writer.setDestFile(localFile);
            writer.write(maps);
            // The writer is closed before the upload so the file on disk is complete when putFile
            // reads filePath.
            writer.close();
            String key = messageHelper.putFile(filePath);
            logger.info("oss导出excel路径:{}", key);
            messageHelper.sendMessage(userSessionInfo,fileName,key,new Date());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
