-- Tables the PIM mappers (mapper/pim/*.xml) read: the old invoice pool and its temp copy, each with its items.
CREATE TABLE IF NOT EXISTS pim_invoice_main (
    id                 BIGINT      NOT NULL PRIMARY KEY,
    purchaser_group_id BIGINT,
    invoice_no         VARCHAR(32),
    invoice_code       VARCHAR(32),
    paper_drew_date    VARCHAR(8),
    status             INT,
    auth_status        INT,
    update_time        DATETIME
);

CREATE TABLE IF NOT EXISTS pim_invoice_item (
    id         BIGINT NOT NULL PRIMARY KEY,
    invoice_id BIGINT,
    quantity   DECIMAL(24, 10),
    unit_price DECIMAL(24, 10)
);

CREATE TABLE IF NOT EXISTS pim_invoice_main_temp (
    id                 BIGINT      NOT NULL PRIMARY KEY,
    purchaser_group_id BIGINT,
    invoice_no         VARCHAR(32),
    invoice_code       VARCHAR(32),
    paper_drew_date    VARCHAR(8),
    status             INT,
    auth_status        INT,
    update_time        DATETIME
);

CREATE TABLE IF NOT EXISTS pim_invoice_item_temp (
    id         BIGINT NOT NULL PRIMARY KEY,
    invoice_id BIGINT
);
