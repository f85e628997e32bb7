-- The collaborative service's tables: the seller's invoices and their items, the pre-invoices (预制发票) they were
-- made from, the pre-invoices' relations to the sales bills, and the log of every cooperation message sent.
CREATE TABLE IF NOT EXISTS inv_seller_invoice (
    id                 BIGINT         NOT NULL PRIMARY KEY,
    pre_invoice_id     BIGINT         NULL,
    invoice_code       VARCHAR(20)    NULL,
    invoice_no         VARCHAR(20)    NULL,
    invoice_type       VARCHAR(10)    NULL,
    invoice_origin     VARCHAR(2)     NULL,
    red_flag           VARCHAR(2)     NULL,
    status             VARCHAR(2)     NULL,
    paper_drew_date    VARCHAR(8)     NULL,
    system_orig        VARCHAR(32)    NULL,
    customer_no        VARCHAR(64)    NULL,
    seller_group_id    BIGINT         NULL,
    seller_name        VARCHAR(200)   NULL,
    seller_tax_no      VARCHAR(32)    NULL,
    purchaser_group_id BIGINT         NULL,
    purchaser_name     VARCHAR(200)   NULL,
    purchaser_tax_no   VARCHAR(32)    NULL,
    amount_without_tax DECIMAL(20, 2) NULL,
    tax_amount         DECIMAL(20, 2) NULL,
    amount_with_tax    DECIMAL(20, 2) NULL
);

CREATE TABLE IF NOT EXISTS inv_seller_invoice_item (
    id                  BIGINT         NOT NULL PRIMARY KEY,
    invoice_id          BIGINT         NOT NULL,
    pre_invoice_item_id BIGINT         NULL,
    cargo_name          VARCHAR(200)   NULL,
    quantity            DECIMAL(20, 6) NULL,
    unit_price          DECIMAL(20, 6) NULL,
    tax_rate            DECIMAL(6, 4)  NULL,
    amount_without_tax  DECIMAL(20, 2) NULL,
    tax_amount          DECIMAL(20, 2) NULL,
    amount_with_tax     DECIMAL(20, 2) NULL,
    KEY idx_invoice_id (invoice_id)
);

CREATE TABLE IF NOT EXISTS inv_seller_pre_invoice (
    id                 BIGINT         NOT NULL PRIMARY KEY,
    system_orig        VARCHAR(32)    NULL,
    customer_no        VARCHAR(64)    NULL,
    seller_group_id    BIGINT         NULL,
    purchaser_group_id BIGINT         NULL,
    amount_with_tax    DECIMAL(20, 2) NULL
);

CREATE TABLE IF NOT EXISTS inv_seller_pre_invoice_item (
    id              BIGINT         NOT NULL PRIMARY KEY,
    pre_invoice_id  BIGINT         NOT NULL,
    cargo_name      VARCHAR(200)   NULL,
    amount_with_tax DECIMAL(20, 2) NULL,
    KEY idx_pre_invoice_id (pre_invoice_id)
);

CREATE TABLE IF NOT EXISTS inv_seller_pre_original_sales_detail (
    id                          BIGINT         NOT NULL PRIMARY KEY,
    pre_invoice_id              BIGINT         NOT NULL,
    pre_invoice_item_id         BIGINT         NOT NULL,
    original_salesbill_id       BIGINT         NOT NULL,
    original_salesbill_item_id  BIGINT         NOT NULL,
    amount_without_tax          DECIMAL(20, 2) NULL,
    tax_amount                  DECIMAL(20, 2) NULL,
    amount_with_tax             DECIMAL(20, 2) NULL,
    KEY idx_pre_invoice_id (pre_invoice_id),
    KEY idx_pre_invoice_item_id (pre_invoice_item_id)
);

CREATE TABLE IF NOT EXISTS inv_seller_pre_sales_detail (
    id                  BIGINT         NOT NULL PRIMARY KEY,
    pre_invoice_id      BIGINT         NOT NULL,
    pre_invoice_item_id BIGINT         NOT NULL,
    salesbill_id        BIGINT         NOT NULL,
    salesbill_item_id   BIGINT         NOT NULL,
    amount_without_tax  DECIMAL(20, 2) NULL,
    tax_amount          DECIMAL(20, 2) NULL,
    amount_with_tax     DECIMAL(20, 2) NULL,
    KEY idx_pre_invoice_id (pre_invoice_id)
);

CREATE TABLE IF NOT EXISTS inv_invoice_cooperation_log (
    id               BIGINT       NOT NULL PRIMARY KEY,
    invoice_code     VARCHAR(20)  NULL,
    invoice_no       VARCHAR(20)  NULL,
    cooperation_type VARCHAR(2)   NULL,
    queue_name       VARCHAR(100) NULL,
    send_remark      VARCHAR(200) NULL,
    create_time      DATETIME     NULL,
    ext1             VARCHAR(100) NULL,
    ext2             VARCHAR(100) NULL,
    ext3             VARCHAR(100) NULL,
    msg_content      LONGTEXT     NULL,
    properties       TEXT         NULL,
    KEY idx_invoice (invoice_code, invoice_no)
);
