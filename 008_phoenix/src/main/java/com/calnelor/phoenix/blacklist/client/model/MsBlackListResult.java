package com.calnelor.phoenix.blacklist.client.model;

import java.util.List;
import lombok.Data;

/**
 * 黑名单明细的一页: total counts all rows found, list holds this page
 */
@Data
public class MsBlackListResult {

    private Long total;

    private List<MsBlackInfoIn> list;
}
