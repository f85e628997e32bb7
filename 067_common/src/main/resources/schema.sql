-- Tables of the source bill service (schema source_bill), MariaDB / MySQL.
-- The jOOQ classes in com.calnelor.phoenix.sourcebill.common.dao.model.entity are generated from this file
-- (jooq-codegen 3.19.35, MariaDBDatabase, on a database source_bill loaded with it; output schema source_bill).

CREATE TABLE IF NOT EXISTS t_source_bill (
    id               BIGINT       NOT NULL,
    created_at       DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updated_at       DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    row_info         JSON         NOT NULL,
    delete_flag      BIGINT       NOT NULL DEFAULT 0,
    unique_key       CHAR(32)     NOT NULL COMMENT '数据唯一键',
    issuer_tenant_id BIGINT       NOT NULL COMMENT '开票方租户ID',
    source_bill_no   VARCHAR(100) NOT NULL COMMENT '贴源单编号',
    issuer           JSON         NULL COMMENT '开票方',
    seller           JSON         NULL COMMENT '销售方',
    buyer            JSON         NULL COMMENT '购买方',
    data             JSON         NOT NULL,
    PRIMARY KEY (id),
    CONSTRAINT t_source_bill_uk UNIQUE (unique_key, delete_flag)
) COMMENT '贴源单数据表';

CREATE TABLE IF NOT EXISTS t_source_bill_detail (
    id                    BIGINT      NOT NULL,
    created_at            DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updated_at            DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    row_info              JSON        NOT NULL,
    delete_flag           BIGINT      NOT NULL DEFAULT 0,
    unique_key            CHAR(32)    NOT NULL COMMENT '数据唯一键',
    t_source_bill_id      BIGINT      NULL,
    issuer_tenant_id      BIGINT      NOT NULL COMMENT '开票方租户ID',
    source_bill_detail_no VARCHAR(50) NOT NULL COMMENT '贴源单明细号',
    data                  JSON        NOT NULL,
    PRIMARY KEY (id),
    CONSTRAINT t_source_bill_detail_uk UNIQUE (unique_key, delete_flag)
) COMMENT '贴源单明细表';

CREATE TABLE IF NOT EXISTS t_source_bill_origin (
    id          BIGINT   NOT NULL,
    created_at  DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updated_at  DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    row_info    JSON     NOT NULL,
    delete_flag BIGINT   NOT NULL DEFAULT 0,
    version     INT      NOT NULL DEFAULT 0 COMMENT '版本号(0代表第一个版本)',
    data        JSON     NOT NULL COMMENT '数据'
) COMMENT '贴源单客户原始数据';

CREATE TABLE IF NOT EXISTS t_invoicing_instruction (
    id          BIGINT      NOT NULL AUTO_INCREMENT COMMENT '主键ID',
    created_at  DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    updated_at  DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '更新时间',
    row_info    JSON        NOT NULL COMMENT '行信息',
    delete_flag BIGINT      NOT NULL DEFAULT 0 COMMENT '删除标识',
    task_id     VARCHAR(60) NOT NULL COMMENT '任务号',
    tenant_id   BIGINT      NOT NULL COMMENT '租户ID',
    batch_no    VARCHAR(60) NOT NULL COMMENT '批次号',
    status      TINYINT     NOT NULL DEFAULT 1 COMMENT '状态（0-作废，1-正常）',
    apply_type  TINYINT     NOT NULL COMMENT '申请类型（1-接口发起，2-页面发起，3-定时任务发起）',
    customer_no VARCHAR(64) NULL COMMENT '客户编号',
    PRIMARY KEY (id)
) COMMENT '开票指令表';

CREATE TABLE IF NOT EXISTS t_invoicing_instruction_source_bill (
    id                          BIGINT        NOT NULL AUTO_INCREMENT COMMENT '主键ID',
    tenant_id                   BIGINT        NOT NULL COMMENT '租户ID',
    source_bill_id              BIGINT        NOT NULL COMMENT '贴源业务单ID',
    invoicing_instruction_id    BIGINT        NOT NULL COMMENT '开票指令ID',
    source_bill_no              VARCHAR(64)   NOT NULL COMMENT '贴源单据号',
    biz_order_no                VARCHAR(64)   NOT NULL COMMENT '业务单号',
    source_bill_split_serial_no TINYINT       NOT NULL COMMENT '贴源单据拆分序号',
    amount_without_tax          DECIMAL(18,2) NOT NULL COMMENT '不含税金额',
    tax_amount                  DECIMAL(18,2) NOT NULL COMMENT '税额',
    amount_with_tax             DECIMAL(18,2) NOT NULL COMMENT '含税金额',
    discount_without_tax        DECIMAL(18,2) NULL COMMENT '折扣不含税金额',
    discount_with_tax           DECIMAL(18,2) NULL COMMENT '折扣含税金额',
    issue_status                TINYINT       NOT NULL COMMENT '开票状态(0-未开票, 1-部分开票, 2-已开票)',
    status                      TINYINT       NOT NULL DEFAULT 1 COMMENT '状态（0-作废，1-正常）',
    pricing_method              TINYINT       NOT NULL COMMENT '价格方式（0-不含税价，1-含税价）',
    source_bill_after_info      JSON          NULL COMMENT '主信息after',
    created_at                  DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    updated_at                  DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '更新时间',
    delete_flag                 BIGINT        NOT NULL DEFAULT 0 COMMENT '删除标识',
    operator                    JSON          NOT NULL COMMENT '操作人信息',
    PRIMARY KEY (id),
    INDEX idx_biz_order_no (biz_order_no),
    INDEX idx_created_at (created_at),
    INDEX idx_invoicing_instruction_id (invoicing_instruction_id),
    INDEX idx_issue_status (issue_status),
    INDEX idx_source_bill_id (source_bill_id),
    INDEX idx_source_bill_no (source_bill_no),
    INDEX idx_status (status),
    INDEX idx_tenant_id (tenant_id)
) COMMENT '开票指令单据表';

CREATE TABLE IF NOT EXISTS t_invoicing_instruction_source_bill_detail (
    id                                     BIGINT        NOT NULL AUTO_INCREMENT COMMENT '主键ID',
    created_at                             DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    updated_at                             DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '更新时间',
    row_info                               JSON          NOT NULL COMMENT '行信息',
    delete_flag                            BIGINT        NOT NULL DEFAULT 0 COMMENT '删除标识',
    t_invoicing_instruction_source_bill_id BIGINT        NOT NULL COMMENT '开票指令单据主信息ID',
    tenant_id                              BIGINT        NOT NULL COMMENT '租户ID',
    source_bill_item_no                    VARCHAR(64)   NOT NULL COMMENT '单据明细单号',
    unit_price_without_tax                 DECIMAL(18,6) NOT NULL COMMENT '不含税单价',
    unit_price_with_tax                    DECIMAL(18,6) NOT NULL COMMENT '含税单价',
    quantity                               DECIMAL(18,6) NOT NULL COMMENT '数量',
    unit                                   VARCHAR(20)   NOT NULL COMMENT '单位',
    amount_without_tax                     DECIMAL(18,2) NOT NULL COMMENT '不含税金额',
    tax_amount                             DECIMAL(18,2) NOT NULL COMMENT '税额',
    amount_with_tax                        DECIMAL(18,2) NOT NULL COMMENT '含税金额',
    inner_discount_without_tax             DECIMAL(18,2) NULL COMMENT '价内折扣不含税金额',
    inner_discount_with_tax                DECIMAL(18,2) NULL COMMENT '价内折扣含税金额',
    outer_discount_without_tax             DECIMAL(18,2) NULL COMMENT '价外折扣不含税金额',
    outer_discount_with_tax                DECIMAL(18,2) NULL COMMENT '价外折扣含税金额',
    source_bill_item_after_info            JSON          NULL COMMENT '明细after',
    PRIMARY KEY (id),
    INDEX idx_bill_item_tenant (t_invoicing_instruction_source_bill_id, source_bill_item_no, tenant_id),
    INDEX idx_created_at (created_at),
    INDEX idx_invoicing_instruction_source_bill_id (t_invoicing_instruction_source_bill_id),
    INDEX idx_source_bill_item_no (source_bill_item_no),
    INDEX idx_tenant_id (tenant_id)
) COMMENT '开票指令单据明细表';
