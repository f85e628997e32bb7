/*
 * Validates a sales bill header against field metadata as a FluentValidator handler. It reads the
 * upload-validation switch and the auto-split-before-invoicing flag from system config, picks the
 * metadata set to apply, and runs MetaDataUtils field checks with the bill table's column names.
 * Error text is put into the validator context through OpenApiV2ToolsTools. A StopWatch times each
 * phase, and the timings are logged at the end.
 */
package com.calnelor.phoenix.bill.services.validator.datadictionnary;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.MetaDataUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.services.openv2.OpenApiV2ToolsTools;
import com.calnelor.phoenix.bill.services.validator.detail.CheckSwitchManager;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StopWatch;

@Component
public class SalesBillDataDictionaryValidator extends
        ValidatorHandler<OrdSalesbillInterfaceEntity> implements
        Validator<OrdSalesbillInterfaceEntity> {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    @Autowired
    private LocalCacheManager localCacheManager;
    @Autowired
    MetaDataUtils metaDataUtils;

    @Autowired
    private CheckSwitchManager checkSwitchManager;

    /**
     * Always accepts, so this validation runs for every bill handed to the handler.
     */
    @Override
    public boolean accept(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        return true;
    }


    /**
     * An exception raised during validation is logged, and its message is recorded as an error in
     * the context.
     */
    @Override
    public void onException(Exception e, ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        logger.info("SalesBillCheckCompanyValidator ", e);
        OpenApiV2ToolsTools.collectErrorMsg(e.getMessage(), context);
    }

    @Override
    public boolean validate(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        OpenApiV2ToolsTools.isV2Flag(context);
        StopWatch stopWatch = new StopWatch("元数据信息校验");

        stopWatch.start("获取validateSwitch");
        // The switch is fetched up front but only passed to the final metadata check; the
        // invoicing-role check below always runs with it off (false).
        boolean validateSwitch = checkSwitchManager.getSwitchCheck(ordSalesbillInterfaceEntity);
        stopWatch.stop();

        stopWatch.start("获取自动拆票");
        logger.info("======================SalesBillDataDictionaryValidator-单据号-{}==============================",ordSalesbillInterfaceEntity.getSalesbillNo());
        // Column names of the bill table, looked up from a cache keyed by an empty entity
        // instance, are handed to both metadata checks along with the entity.
        List<String> fields = localCacheManager.getTableFieldNameCache(new OrdSalesbillInterfaceEntity());
        // The context must carry a groupId attribute; if it is missing, unboxing the null to long
        // throws NullPointerException.
        long groupId = (Long) context.getAttribute("groupId");
        String salesbillType = ordSalesbillInterfaceEntity.getSalesbillType();
        String validType = (String)context.getAttribute("validateType");
        //自动拆票的单子需要和原始单据一样的元数据校验
        boolean autoSplitPreInvoice = false;
        // Same copy-and-query as in CheckSwitchManager, used here to read the auto-split flag; a
        // null config or a null flag leaves it false.
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(ordSalesbillInterfaceEntity,configRequestModel);
        SysConfigExtBean sysConfigExtBean = this.localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        if(sysConfigExtBean != null && sysConfigExtBean.getAutoSplitBillPreInvoice() != null){
            autoSplitPreInvoice = sysConfigExtBean.getAutoSplitBillPreInvoice();
        }
        stopWatch.stop();

        stopWatch.start("获取元数据");
        Map map = Maps.newHashMap();
        //以下情况单据
        if(!ValidateType.IMPORT.value().equals(validType) || autoSplitPreInvoice){//1.非导入单据  2.自动拆票的单
            logger.info("localConfigMetadataCacheManager.queryEffctiveMetaData------groupId:{},objCode:{}, salesbillType:{}",groupId,ObjCodeEnum.INVOICINGROLE.getObjCode(),"");
            map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.INVOICINGROLE.getObjCode(), "");
            map.remove("amountWithTax#0");//清单明细和清单汇总暂时全部不校验
            map.remove("amountWithoutTax#0");
            map.remove("taxAmount#0");
            String tempValidType = validType;
            // An auto-split bill is checked with the MAKEINVOICE type, whatever validate type came
            // in with the context.
            if(autoSplitPreInvoice){
                tempValidType = "MAKEINVOICE";
            }
            // Any message from this check fails the bill at once, so the bill-metadata check below
            // is skipped.
            String msg  = metaDataUtils.checkFieldByMetadata(map, fields, ordSalesbillInterfaceEntity, false, FieldGroupIndex.BILL.value(),tempValidType, null);
            if(!CommonTools.isEmpty(msg)){
                OpenApiV2ToolsTools.collectErrorMsg(msg, context);
                return false;
            }

            // Returns success unless the bill is both auto-split and an import; only that case
            // goes on to the second check, against bill metadata for its salesbill type.
            if(!autoSplitPreInvoice || !ValidateType.IMPORT.value().equals(validType)){
                return true;
            }

            //自动拆票 + native
            map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(), salesbillType);
        }else{//native 导入 模板数据
            logger.info("localConfigMetadataCacheManager.queryEffctiveMetaData------groupId:{},objCode:{}, salesbillType:{}",groupId,ObjCodeEnum.BILL.getObjCode(),salesbillType);
            // Queried for this bill's own salesbill type, unlike the invoicing-role query, which
            // passes an empty type.
            map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(), salesbillType);
        }
        stopWatch.stop();

        stopWatch.start("元数据校验");
        // The final check uses the config switch and the original validType, not the MAKEINVOICE
        // override.
        String msg  = metaDataUtils.checkFieldByMetadata(map, fields, ordSalesbillInterfaceEntity, validateSwitch, FieldGroupIndex.BILL.value(),validType, null);
        if(!CommonTools.isEmpty(msg.toString())){
            OpenApiV2ToolsTools.collectErrorMsg(msg, context);
        }
        stopWatch.stop();
        logger.info("SalesBillDataDictionaryValidator:{}.{}",ordSalesbillInterfaceEntity.getSalesbillNo(),stopWatch.prettyPrint());
        // Passes only when the final check returned no message; any message has already been put
        // into the context above.
        return CommonTools.isEmpty(msg.toString());
    }
}
