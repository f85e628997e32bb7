/*
 * Checks a bean's properties against metadata beans keyed by field name, one message string per
 * bean. For each listed field, checkField reads the value through a BeanMap and tests the required
 * flag, the maximum length and the allowed enum values. Each failure appends a "--…--" segment to
 * one shared StringBuilder, so an empty result means every rule passed. Over-long values are also
 * cleared on the bean through ReflectUtil, so a check can change the bean.
 */
package com.calnelor.phoenix.taxcode.utils;

import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.MsEnumBean;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.cglib.beans.BeanMap;
import org.springframework.stereotype.Component;

@Component
public class MetaDataUtils {

    /**
     * Empty or null metadata gives one fixed message and no field checks. Fields without a
     * metadata entry are skipped. An exception on one field is printed and the loop goes on to the
     * next field, so later fields are still checked.
     */
    public static String checkFieldByMetadata(Map map, List<String> fields, Object entity){
        StringBuilder msg = new StringBuilder();
        if (map == null || map.size() == 0){
            msg.append("--" + "未获取到元数据配置" + "--");
            return msg.toString();
        }
        BeanMap beanMap = BeanMap.create(entity);
        for (int i=0;i<fields.size();i++){
            String field = fields.get(i);
            try {
                MsBusinessObjMetadataBean metadataEntity = (MsBusinessObjMetadataBean)map.get(field);
                if (metadataEntity == null){
                    continue;
                }
                checkField(metadataEntity,entity, field, beanMap, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return msg.toString();
    }

    /**
     * Appends to the caller's msg and returns that same builder. The value comes from the BeanMap,
     * so the field names must match the bean's property names.
     */
    public static StringBuilder checkField(MsBusinessObjMetadataBean metadataEntity, Object entity, String field, BeanMap beanMap, StringBuilder msg) throws Exception {
        //获取属性
        Object value = beanMap.get(field);
        //获取属性对应的属性名
        String fieldDisplayName = metadataEntity.getFieldDisplayName();
        //判断是否是必填项
        Integer fieldRequired = metadataEntity.getFieldRequired();
        //判断当前字段是否存入了必填信息
        if(1==fieldRequired){
            //判断是否是必填项
            if(CommonTools.isEmpty(String.valueOf(value))){
                msg.append("--【").append(fieldDisplayName).append("】为必填项--");
            }
        }
        //判断当前字段是否存入了长度信息
        Integer fieldLength = metadataEntity.getFieldLength();
        // A value that is too long is reported and then set to null on the entity, so later steps
        // see the field as empty.
        if(value!=null && CommonTools.exceedMaxLength(String.valueOf(value), fieldLength)){
            msg.append("--【").append(fieldDisplayName).append("】长度不能超过【").append(fieldLength+"】位--");
            Class fieldType = ReflectUtil.getFieldType(entity,field);
            ReflectUtil.setValue(entity,entity.getClass(),field,fieldType,null);
        }
        //枚举
        List<MsEnumBean> fieldEnumValue = metadataEntity.getFieldEnumValue();
        if(!CommonTools.isEmpty(fieldEnumValue)){
            String strValue = String.valueOf(value);

            //这里特殊判断税率的值
            if("税率".equals(fieldDisplayName)){
                // Tax-rate values are normalized before the enum lookup, so 0.1300 is compared as
                // 0.13.
                if(!CommonTools.isEmpty(strValue)){
                    strValue = removeLastZero(strValue);
                }
            }

            List<String> values = fieldEnumValue.stream().map(m -> {
                return m.getValue();
            }).collect(Collectors.toList());
            if(!CommonTools.isEmpty(strValue)){
                if(!values.contains(strValue)){
                    msg.append("--属性【").append(field).append("】属性名【").append(fieldDisplayName).append("】不在可填写范围内，可填写范围为").append(values).append("--");
                }
            }
        }
        return msg;
    }

    /**
     * Trims trailing zeros but keeps at least two decimals when CommonTools.isNum accepts the
     * text. Trace for "0.1300": "00" is appended to give "0.130000". Each pass records the
     * character that becomes the new last character, then drops one character. The loop stops at
     * two decimals or once a non-zero digit is reached, so the result is "0.13". "0.1" gives
     * "0.10", "0.135" stays as it is, and "0" becomes "0.00". Text with no dot, or a dot at index
     * 0, is returned unchanged.
     */
    public static String removeLastZero(String str){
        if(CommonTools.isNum(str)){
            if("0".equals(str)){
                return "0.00";
            }
            String temp = "";
            if(str.indexOf(".")>0){
                str += "00";
            }else{
                return str;
            }
            do{
                temp = str.substring(str.length() - 2, str.length() - 1);
                str = str.substring(0,str.length()-1);
            }while(str.length()!=str.lastIndexOf(".")+3 && "0".equals(temp));
            return str;
        }
        return str;
    }
}
