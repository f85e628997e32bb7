/*
 * Validates bill header and item objects against per-field metadata and collects every problem
 * into one message string. checkFieldByMetadata is the entry point. It reads the object through a
 * BeanMap, drops purchaser fields when asked, looks up each field's metadata by name and group
 * index, and passes each match to checkField. checkField appends to the shared StringBuilder for
 * the required, length, illegal character, extension field format and enumeration rules. It also
 * nulls out over-long or illegal values on the object itself, and isDate and isLocalDate back the
 * date format checks.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.CommonTaxRateConfig;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.stereotype.Component;

@Component
public class MetaDataUtils {

    @Autowired
    CommonTaxRateConfig commonTaxRateConfig;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    /**
     * Turns the illegal character check in checkField on or off; it is on unless the property says
     * otherwise.
     */
    @Value("${bill.special.char.enabled:true}")
    private boolean specialCheck;

    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
    /**
     * These formatters are shared by every call, so isDate locks on the one it is given, because
     * SimpleDateFormat keeps parse state in the instance.
     */
    SimpleDateFormat tf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat mf = new SimpleDateFormat("yyyyMM");

    /**
     * Appends every rule this field breaks to msg and returns that same builder, so messages from
     * earlier fields stay in front. redFlag selects the red tax rate list, and allowBlueRangeList
     * holds the accepted tax rates otherwise. The entity may be modified, because over-long or
     * illegal values are set to null on it.
     */
    public StringBuilder checkField(MsBusinessObjMetadataBean metadataEntity, Object entity, String field, BeanMap beanMap, StringBuilder msg, String validType, boolean redFlag, List<String> allowBlueRangeList) throws Exception{
        Object value = beanMap.get(field);
        String fieldDisplayName = metadataEntity.getFieldDisplayName();
        Integer fieldRequired = metadataEntity.getFieldRequired();
        // Only a configured value of 1 makes the field required; an unset flag does not.
        if (fieldRequired != null && 1 == fieldRequired) {
            if (CommonTools.isEmpty( String.valueOf(value))) {
                msg.append("--【").append(fieldDisplayName).append("】为必填项--");
            }
        }
        Integer fieldLength = metadataEntity.getFieldLength();
        if (value != null && fieldLength != null) {
            // An over-long value is reported and then cleared on the entity through reflection,
            // using the field's own declared type.
            if (CommonTools.exceedMaxLength(String.valueOf(value), fieldLength)) {
                msg.append("--【").append(fieldDisplayName).append("】").append("【").append(value).append("】长度不能超过").append(fieldLength).append("位--");
                //超长字段置空
                Class fieldType = ReflectUtil.getFieldType(entity,field);
                ReflectUtil.setValue(entity,entity.getClass(),field,fieldType,null);
            }
        }

        // Fields whose display name contains 额 are exempt. When a value is rejected it is cleared,
        // and the whole message so far, including messages from earlier fields, is copied into
        // origData of a header or item entity.
        if(specialCheck && StringUtils.isNotEmpty(fieldDisplayName) && !CommonTools.isEmpty( String.valueOf(value)) && !fieldDisplayName.contains("额") && CommonTools.hasUnicode(String.valueOf(value))){
            msg.append("--【").append(fieldDisplayName).append("】含有非法字符--");
            Class fieldType = ReflectUtil.getFieldType(entity,field);
            ReflectUtil.setValue(entity,entity.getClass(),field,fieldType,null);
            if(entity instanceof OrdSalesbillInterfaceItemEntity ){
                OrdSalesbillInterfaceItemEntity itemEntity = (OrdSalesbillInterfaceItemEntity)entity;
                itemEntity.setOrigData(msg.toString());
            }else if(entity instanceof OrdSalesbillInterfaceEntity){
                OrdSalesbillInterfaceEntity itemEntity = (OrdSalesbillInterfaceEntity)entity;
                itemEntity.setOrigData(msg.toString());
            }
        }

        //适配业务单时，导入校验扩展字段的格式
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get()) && field.startsWith("ext") ){
            String checkValue = String.valueOf(value);
            // Format checks apply only to non-empty values during import, and the metadata field
            // type picks the rule: d for yyyyMMdd dates, t for date-times, m for yyyyMM months, n
            // for numbers; any other type passes.
            if(!CommonTools.isEmpty(checkValue) && ValidateType.IMPORT.value().equals(validType))
            {
                String fieldType = metadataEntity.getFieldType();
                if("d".equals(fieldType)){
                    // A value with a hyphen is rejected on top of the parse; e.g. 20241301 fails
                    // because month 13 is out of range.
                    if(checkValue.contains("-") ||  !isLocalDate(checkValue)) {
                        msg.append("--【").append(fieldDisplayName).append("】日期格式不符合业务单类型定义【yyyyMMdd】--");
                    }
                } else if("t".equals(fieldType)){
                    if(!isDate(tf,checkValue)) {
                        msg.append("--【").append(fieldDisplayName).append("】日期格式不符合业务单类型定义【yyyy-MM-dd HH:mm:ss】-");
                    }
                } else if("m".equals(fieldType)) {
                    // A value containing a hyphen is rejected whatever isDate returns for it.
                    if (checkValue.contains("-") || !isDate(mf, checkValue)) {
                        msg.append("--【").append(fieldDisplayName).append("】日期格式不符合业务单类型定义【yyyyMM】-");
                    }
                } else if("n".equals(fieldType)) {
                    if (!CommonTools.isNum(checkValue)) {
                        msg.append("--【").append(fieldDisplayName).append("】是非法数字、不符合业务单类型定义 -");
                    }
                }
            }
        }

        List<MsEnumBean> fieldEnumValue = metadataEntity.getFieldEnumValue();
        if (!CommonTools.isEmpty(fieldEnumValue)) {
            String strValue = String.valueOf(value);
            // Tax rates get their own rule and return early, skipping the generic enumeration
            // check. A rate in the red list always passes; otherwise a red item fails, and a blue
            // item passes only if the rate is in allowBlueRangeList. The message shows whichever
            // list applies.
            if ("税率".equals(fieldDisplayName)) {
                //税率为空时，不校验
                if(!CommonTools.isEmpty(strValue)){
                    strValue = CommonTools.removeLastZero(strValue);
                    if(!CommonTools.isEmpty(strValue)) {
                        if(!commonTaxRateConfig.getRedTaxRate().contains(strValue) && (redFlag || !allowBlueRangeList.contains(strValue))) {
                            msg.append("--属性【").append(field).append("】属性名【").append(fieldDisplayName).append("】不在可填写范围内，可填写范围为").append(redFlag ? commonTaxRateConfig.getRedTaxRate() : allowBlueRangeList).append("--");
                        }
                    }
                }
                return msg;
            }

            // itemTypeCode is checked by ItemTypeCode.isValid instead of the configured enum
            // values, and it also returns early.
            if("itemTypeCode".equals(metadataEntity.getFieldName())){
                if (!CommonTools.isEmpty(strValue) && !ItemTypeCode.isValid(strValue) ) {
                    msg.append(String.format("--特殊业务编码不在范围内,正确范围:%s", JsonUtils.writeObjectToFastJson(ItemTypeCode.itemTypeCodeExcludeCpyOrJdcList)));
                }
                return msg;
            }
            // Generic rule: a non-empty value must equal one of the configured enum values
            // exactly, compared as strings.
            List<String> values = fieldEnumValue.stream().map(m -> {
                return m.getValue();
            }).collect(Collectors.toList());
            if (!CommonTools.isEmpty(strValue) && !values.contains(strValue)) {
                msg.append("--属性【").append(field).append("】属性名【").append(fieldDisplayName).append("】不在可填写范围内，可填写范围为").append(values).append("--");
            }
        }

        return msg;
    }

    /**
     * Returns true when parse succeeds and false on ParseException; the lock keeps concurrent
     * checks from sharing one formatter's parse state.
     */
    public boolean isDate(SimpleDateFormat sf,  String date){
        try {
            synchronized (sf) {
                sf.parse(date);
            }
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * DateTimeFormatter is immutable, so this one is shared without locking.
     */
    DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd") ;
    /**
     * Any exception from parsing, including one caused by a null argument, yields false.
     */
    public boolean isLocalDate(String date){

        try {
            LocalDate.parse(date, dateTimeFormatter) ;
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 跟据元数据配置对对象的字段进行检查
     */
    public String checkFieldByMetadata(Map map, List<String> fields, Object entity, boolean validateSwitch , Integer fieldGroupIndex, String validType,List<String> allowBlueTaxRate){
        // One builder collects messages across all fields and is returned as a single string; an
        // empty result means every checked field passed.
        StringBuilder msg = new StringBuilder();
        // Without metadata nothing can be checked, so a single message is returned at once.
        if(map==null||map.size()==0){
            msg.append("--未获取到元数据配置--");
            return msg.toString();
        }

        // A negative tax amount on an item marks it red, which switches the tax rate rule in
        // checkField to the red rate list; e.g. -13.00 gives true, while 0 or null leaves it
        // false.
        boolean redFlag = false;
        if(entity instanceof OrdSalesbillInterfaceItemEntity){
            BigDecimal taxAmount = ((OrdSalesbillInterfaceItemEntity) entity).getTaxAmount();
            if(taxAmount!=null && taxAmount.compareTo(BigDecimal.ZERO)<0){
                redFlag = true;
            }
        }else if(entity instanceof OrdSalesbillItemVO){
            BigDecimal taxAmount = ((OrdSalesbillItemVO) entity).getTaxAmount();
            if(taxAmount!=null && taxAmount.compareTo(BigDecimal.ZERO)<0){
                redFlag = true;
            }
        }


        // The BeanMap gives checkField name-based reads of the entity's properties.
        BeanMap beanMap = BeanMap.create(entity);
        // 开启开关时，单据头的购方信息字段不校验
        List<String> realCheckFileds = getRealCheckFiled(fields, validateSwitch, fieldGroupIndex);
        for (int i=0; i<realCheckFileds.size(); i++) {
            String field = realCheckFileds.get(i);
            try {
                // Metadata is keyed by field name, then #, then group index, e.g. taxRate#1 for an
                // item field.
                MsBusinessObjMetadataBean metadataEntity = (MsBusinessObjMetadataBean) map.get(field + "#" + fieldGroupIndex);
                if(metadataEntity == null){
                    //适配业务单时，导入的扩展字段须在业务单类型中定义
                    if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())
                            && field.startsWith("ext"))
                    {
                        Object value = beanMap.get(field);

                        // When the business order adapter is open, a non-empty extension field
                        // with no metadata is an error on import. Group 0 is reported as the
                        // header and any other group as the detail.
                        if(!CommonTools.isEmpty(String.valueOf(value)) && ValidateType.IMPORT.value().equals(validType))
                        {
                            String fieldIndex = fieldGroupIndex == 0 ? "单据头":"单据明细";
                            msg.append("--["+ fieldIndex + "]扩展字段" + field + "未在对应业务单类型里定义--");
                        }
                    }
                    continue;
                }
                // Entries whose own group index differs from the requested one are skipped even
                // though the key matched.
                if(!fieldGroupIndex.equals(metadataEntity.getFieldGroupIndex())){
                    continue;
                }
                checkField(metadataEntity, entity, field, beanMap, msg, validType, redFlag, allowBlueTaxRate);
            } catch (Exception e) {
                e.printStackTrace();
                msg.append("--属性【").append(field).append("】校验异常--");
            }
        }

        return msg.toString();
    }

    /**
     * 开关开启且为单据头时，去掉购方名称、税号、地址、电话、开户行及账号字段，不做校验
     * @param fields
     * @param validateSwitch
     * @param fieldGroupIndex
     * @return
     */
    private List<String> getRealCheckFiled(List<String> fields, boolean validateSwitch, Integer fieldGroupIndex) {
        // Removes the six purchaser fields for the header group when the switch is on; e.g.
        // [purchaserName, taxRate] becomes [taxRate]. Otherwise the caller's list itself is
        // returned.
        if(validateSwitch && fieldGroupIndex == 0){
            ArrayList<String> purchaseList = Lists.newArrayList("purchaserName", "purchaserTaxNo", "purchaserAddress", "purchaserTel", "purchaserBankName", "purchaserBankAccount");
            List<String> list = fields.stream().filter(item -> !purchaseList.contains(item)).collect(Collectors.toList());
            return list;
        }
        return fields;
    }


}
