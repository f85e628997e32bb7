/*
 * Builds an Excel export of contract rows in the background and delivers it to the user. Annotated
 * fields of ContractVo supply the column headers and are grouped into long, amount and date
 * fields. Rows become maps through a JSON round trip, and each group is reformatted. The file is
 * then written to disk and closed, uploaded through MessageHelper, and the returned key is sent to
 * the user in a message.
 */
package com.calnelor.phoenix.contract.service.aysc;

import cn.hutool.poi.excel.ExcelWriter;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.contract.module.vo.ContractVo;
import com.calnelor.phoenix.contract.rabbitmq.message.MessageHelper;
import com.calnelor.phoenix.contract.util.JsonUtils;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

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

/**
 * 异步任务
 *
 */
@Service
public class AsyncService  {

    @Autowired
    private MessageHelper messageHelper;

    private static final Logger logger = LoggerFactory.getLogger(
        AsyncService.class);

    /**
     * 异步导出合同信息
     *
     */
    @Async()
    public void asyncExportFile(List<ContractVo> contractVos,ExcelWriter writer ,String filePath,String fileName,UserSessionInfo userSessionInfo) {
        logger.info("异步合同数据开始 --------------------");

        // These hold names of annotated fields by type; the row loop below reformats only these
        // keys.
        List<String> longList =  Lists.newArrayList();
        List<String> bigDecimalList =  Lists.newArrayList();
        List<String> dateList =  Lists.newArrayList();

        //获取字段注解，生成表头
        ContractVo contractVo = new ContractVo();
        // getDeclaredFields returns only fields declared in ContractVo itself, not inherited ones,
        // so only those get headers.
        Field[] declaredFields = contractVo.getClass().getDeclaredFields();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        for (Field declaredField : declaredFields) {

            ApiModelProperty annotation = declaredField.getAnnotation(ApiModelProperty.class);
            if(annotation != null){
                //获取注解值
                String value = declaredField.getAnnotation(ApiModelProperty.class).value();
                String field = declaredField.getName();

                //获取字段，设置表头
                writer.addHeaderAlias(field,value);

                //获取数字类型字段
                if(declaredField.getType().getName().equals(Long.class.getName())){
                    longList.add(field);
                }
                //获取金额类型字段
                if(declaredField.getType().getName().equals(BigDecimal.class.getName())){
                    bigDecimalList.add(field);
                }
                //获取时间类型字段
                if(declaredField.getType().getName().equals(Date.class.getName())){
                    dateList.add(field);
                }
            }
        }

        // The JSON round trip turns each ContractVo into a map keyed by field name, so values can
        // be swapped for formatted ones before writing.
        List<Map> maps = JsonUtils
            .writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(contractVos),Map.class);

        maps.stream().forEach(map ->{
            //数字转为字符串
            for(String lon : longList){
                map.put(lon,String.valueOf(map.get(lon)));
            }
            //金额保留四位小数
            for(String bigDecimal : bigDecimalList){
                if(map.get(bigDecimal) == null){
                    continue;
                }
                BigDecimal decimal = new BigDecimal(String.valueOf(map.get(bigDecimal)));
                // This uses scale 4 with rounding mode 4 (half-up), so 12.345678 becomes 12.3457
                // and 1.5 becomes 1.5000.
                map.put(bigDecimal,decimal.setScale(4,4));
            }
            //格式化日期
            for(String date : dateList){
                if(map.get(date) == null){
                    continue;
                }
                // Format.format accepts either a Date or a Number of epoch milliseconds, so both
                // give yyyy-MM-dd HH:mm:ss text.
                map.put(date,simpleDateFormat.format(map.get(date)));
            }
        });

        try {
            File localFile = new File(filePath);
            // Missing parent directories are created so the writer can create the file at
            // filePath.
            if(!localFile.getParentFile().exists()){
                localFile.getParentFile().mkdirs();
            }
            //将数据写入excel文件
            writer.setDestFile(localFile);
            // The passed-in writer is closed below, which completes the file on disk; only after
            // that is it uploaded, so the upload sees the whole file.
            writer.write(maps);

            //冲刷缓冲流，写到磁盘
            writer.close();

            //上传oss
            String key = messageHelper.putFile(filePath);
            logger.info("oss导出excel路径:{}",key);

            //消息推送通知前端接口下载
            messageHelper.sendMessage(userSessionInfo, fileName, key,new Date());

        }catch (Exception e){
            // Failures in writing, uploading or messaging end here. The method is asynchronous and
            // returns void, so the caller is not told, and no message goes out if the failure
            // comes before sendMessage.
            e.printStackTrace();
        }
    }

}
