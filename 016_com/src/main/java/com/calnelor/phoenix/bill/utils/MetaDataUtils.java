/*
 * Validates one entity's fields against configured business-object metadata. Every problem goes
 * into a single message made of "--"-delimited segments, and an empty result means all checks
 * passed. checkFieldByMetadata is the entry point: it looks up each field's metadata by field name
 * and group index, decides once whether the entity is a red (negative-tax) line, and passes each
 * field to checkField with one shared message builder and bean map. checkField applies the
 * required, length and allowed-value rules in that order. The tax-rate field gets its own
 * allowed-value rule, driven by CommonTaxRateConfig instead of the metadata enum list.
 */
package com.calnelor.phoenix.bill.utils;

import com.calnelor.phoenix.bill.configuration.CommonTaxRateConfig;
import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.MsEnumBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.stereotype.Component;

@Component
public class MetaDataUtils {
    private static final String[] notAllowTaxRate = new String[]{"0.17", "0.11", "0.16", "0.10"};
    private static final String[] redallowTaxRate = new String[]{"0.17", "0.16", "0.13", "0.11", "0.10", "0.09", "0.06", "0.05", "0.03"};
    @Autowired
    CommonTaxRateConfig commonTaxRateConfig;

    /**
     * Appends to msg and returns that same builder, so callers may ignore the return value; a
     * length overflow also changes the entity itself, not just the message.
     */
    public StringBuilder checkField(MsBusinessObjMetadataBean metadataEntity, Object entity, String field, BeanMap beanMap, StringBuilder msg,String validType, boolean redFlag) throws Exception {
        Object value = beanMap.get(field);
        String fieldDisplayName = metadataEntity.getFieldDisplayName();
        Integer fieldRequired = metadataEntity.getFieldRequired();
        // Only a configured value of 1 makes the field required; an unset flag does not.
        if(fieldRequired != null && 1 == fieldRequired){
            if (CommonTools.isEmpty(String.valueOf(value))) {
                msg.append("--【").append(fieldDisplayName).append("】为必填项--");
            }
        }
        Integer fieldLength = metadataEntity.getFieldLength();
        // The over-long value is reported first and then nulled on the entity through reflection,
        // so the caller's object leaves this method altered.
        if (null != value && CommonTools.exceedMaxLength(String.valueOf(value), fieldLength)) {
            msg.append("--【").append(fieldDisplayName).append("】").append("【").append(value).append("】长度不能超过")
                    .append(fieldLength).append("位--");
            //将超出长度的字段置空
            Class fieldType = ReflectUtil.getFieldType(entity, field);
            ReflectUtil.setValue(entity, entity.getClass(),field,fieldType,null);
        }
        List<MsEnumBean> fieldEnumValue = metadataEntity.getFieldEnumValue();
        if (!CommonTools.isEmpty(fieldEnumValue)) {
            String strValue = String.valueOf(value);
            // The tax-rate field is recognised by its display name and never reaches the generic
            // enum check below, since both of its branches return; values are compared with the
            // config lists as strings, which is why trailing zeros are stripped first.
            if ("税率".equals(fieldDisplayName)) {
                //判断税率是否在可填写范围内
                if (!CommonTools.isEmpty(strValue)) {
                    //去掉最后面的零
                    strValue = CommonTools.removeLastZero(strValue);
                    //开票时不允许的税率，红票且在红字允许税率内的除外
                    if (ValidateType.MAKE_INVOICE.value().equals(validType) && commonTaxRateConfig.getNotAllowRate().contains(strValue) && (!redFlag || !commonTaxRateConfig.getRedTaxRate().contains(strValue))) {
                        //避免重复提示
                        if (!msg.toString().contains("当前开具蓝字发票税率")) {
                            msg.append("--").append("当前开具蓝字发票税率（17%、16%、11%、10%）涉及国家税务总局2019年第31号文中关于《第十三条 开具原适用税率发票》的要求范围，请根据国税要求在增值税发票管理系统另行处理").append("--");
                        }
                        // Returns straight away so the range check below cannot add a second
                        // message for the same rate.
                        return msg;
                    }
                }
                // Any other non-empty rate must appear in the configured red-rate list; e.g. if
                // the config lists "0.16" as both not-allowed and red, a blue line at 0.16 in a
                // make-invoice check has already returned above, while a red line at 0.16 passes
                // here.
                if (!CommonTools.isEmpty(strValue) && !commonTaxRateConfig.getRedTaxRate().contains(strValue)) {
                    msg.append("--属性【").append(field).append("】属性名【").append(fieldDisplayName).append("】不在可填写范围内，可填写范围为")
                            .append(commonTaxRateConfig.getblueRateStr()).append("--");
                }
                return msg;
            }
            // For every other field the allowed values are the metadata enum values, matched by
            // exact string, and the whole list is printed on a mismatch.
            List<String> values = fieldEnumValue.stream().map(m -> m.getValue()).collect(Collectors.toList());
            if (!CommonTools.isEmpty(strValue) && !values.contains(strValue)) {
                msg.append("--属性【").append(field).append("】属性名【").append(fieldDisplayName).append("】不在可填写范围内，可填写范围为")
                        .append(values).append("--");
            }
        }
        return msg;
    }

    /**
     * map holds metadata beans keyed as field name, "#", group index (e.g. "amount#0"); fields
     * with no entry for this group are skipped without any message, and "" is returned when every
     * field passes.
     */
    public String checkFieldByMetadata(final Map map, final List<String> fields, Object entity, Integer fieldGroupIndex, String validType) {
        StringBuilder msg = new StringBuilder();
        if (map == null || map.size() == 0) {
            msg.append("--未获取到元数据配置--");
            return msg.toString();
        }
        // Only a sales-bill item whose tax amount is below zero counts as red; any other entity
        // type, or a null or zero tax amount, is treated as blue.
        boolean redFlag = false;
        if(entity instanceof OrdSalesbillInterfaceItemEntity){
            BigDecimal taxAmount = ((OrdSalesbillInterfaceItemEntity)entity).getTaxAmount();
            if(null != taxAmount && taxAmount.compareTo(BigDecimal.ZERO) < 0){
                redFlag = true;
            }
        }
        // One BeanMap is built over the entity and reused by every checkField call to read field
        // values.
        BeanMap beanMap = BeanMap.create(entity);
        MsBusinessObjMetadataBean metadataEntity;
        for (int i = 0; i < fields.size(); i++) {
            String field = fields.get(i);
            try {
                metadataEntity = (MsBusinessObjMetadataBean) map.get(field + "#" + fieldGroupIndex);
                // The group index stored in the bean must match the requested one as well, not
                // only the map key.
                if (metadataEntity != null && fieldGroupIndex.equals(metadataEntity.getFieldGroupIndex())) {
                    checkField(metadataEntity,entity,field,beanMap,msg,validType,redFlag);
                }
            } catch (Exception e) {
                // A failure on one field is printed and reported in the message, and the remaining fields are still checked.
                e.printStackTrace();
                msg.append("--属性【").append(field).append("】校验异常--");
            }
        }
        return msg.toString();
    }
}
