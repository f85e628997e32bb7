-- Tables of the approval library (schema approval), MariaDB / MySQL, also run by H2 in MySQL mode.
-- The jOOQ classes Approval, DefaultCatalog, Tables, Keys, Indexes, ApprovalRuleExpression and the pojos in
-- com.calnelor.phoenix.approval.domain.jooq are generated from this file (jooq-codegen 3.13.6, MySQLDatabase,
-- on a database approval loaded with it).

CREATE TABLE IF NOT EXISTS approval_business_rule (
    id                 INT          NOT NULL AUTO_INCREMENT,
    type               INT          NULL COMMENT '内部协同/外部协同',
    seller_name        VARCHAR(255) NULL,
    seller_no          VARCHAR(255) NULL,
    seller_taxnum      VARCHAR(255) NULL,
    seller_id          BIGINT       NULL,
    seller_group_id    BIGINT       NULL,
    purchaser_name     VARCHAR(255) NULL,
    purchaser_no       VARCHAR(255) NULL,
    purchaser_id       BIGINT       NULL,
    purchaser_group_id BIGINT       NULL,
    purchaser_taxnum   VARCHAR(255) NULL,
    rule_name          VARCHAR(255) NULL,
    bill_type          VARCHAR(255) NULL,
    business_type      VARCHAR(255) NULL,
    create_type        INT          NULL COMMENT '创建方 上传方和接收方',
    coordinate_type    INT          NULL COMMENT '0 购方 1 销方',
    auto_upload        INT          NULL,
    auto_upload_exp    VARCHAR(255) NULL,
    auto_modify        INT          NULL,
    auto_modify_exp    VARCHAR(255) NULL,
    status             INT          NULL COMMENT '1 启用 2禁用',
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS approval_rule_expression (
    id         INT           NOT NULL AUTO_INCREMENT,
    rule_id    INT           NULL COMMENT 'approval_business_rule.id',
    guard_name VARCHAR(255)  NULL COMMENT '流程模板中守卫的名称',
    expression VARCHAR(1024) NULL COMMENT 'SpEL表达式, 对事件头求值',
    PRIMARY KEY (id)
);
