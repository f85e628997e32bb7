// Stand-in for the seller config service's client (not served): conversion between page items and config items, written from its callers.
package com.calnelor.seller.config.client;

import com.calnelor.seller.config.client.model.ConfigDataDTO;
import com.calnelor.seller.config.client.model.ConfigItemDTO;
import com.calnelor.seller.config.client.model.ConifgItemDataDTO;
import com.calnelor.seller.config.client.model.ItemDTO;
import com.calnelor.seller.config.client.model.MsConfigItemAddRequest;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsTmpConfigAddRequest;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.stereotype.Component;

/**
 * Turns the items a page sends (name and values) into the config items the config service stores,
 * and back.
 */
@Component
public class ItemAssemble {

    /**
     * A temporary config holding the page's items and invoice type; the caller sets the user.
     */
    public MsTmpConfigAddRequest convert2TmpConfigItemRequest(ConfigItemDTO configItemDTO) {
        MsTmpConfigAddRequest request = new MsTmpConfigAddRequest();
        request.setInvoiceType(configItemDTO.getInvoiceType());
        request.setItemList(toConfigItems(configItemDTO.getItemList()));
        return request;
    }

    /**
     * A request saving the page's items as config items.
     */
    public MsConfigItemAddRequest convert2ConfigItemRequest(ConfigItemDTO configItemDTO) {
        MsConfigItemAddRequest request = new MsConfigItemAddRequest();
        request.setItemDTOList(toConfigItems(configItemDTO.getItemList()));
        return request;
    }

    /**
     * The config items of a detail reply as page items; a reply without items gives an empty list.
     */
    public ConfigDataDTO convertConfigItemDto(MsConfigItemResponse response) {
        List<ConifgItemDataDTO> items = new ArrayList<>();
        if (response != null && response.getResult() != null) {
            for (MsConfigItemBean bean : response.getResult()) {
                ConifgItemDataDTO item = new ConifgItemDataDTO();
                item.setItemName(bean.getConfigItemName());
                item.setValue(bean.getConfigItemValue());
                items.add(item);
            }
        }
        ConfigDataDTO configDataDTO = new ConfigDataDTO();
        configDataDTO.setConifgItemDataDTOs(items);
        return configDataDTO;
    }

    private static List<MsConfigItemBean> toConfigItems(List<ItemDTO> items) {
        if (items == null) {
            return new ArrayList<>();
        }
        return items.stream().map(item -> {
            MsConfigItemBean bean = new MsConfigItemBean();
            bean.setConfigItemName(item.getItemName());
            bean.setConfigItemValue(item.getValue());
            return bean;
        }).collect(Collectors.toList());
    }
}
