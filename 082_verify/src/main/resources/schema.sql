-- Tables of the verification service (MariaDB / MySQL). Run once on an empty database.

CREATE TABLE IF NOT EXISTS VRY_INVOICE (
    ID                          BIGINT        NOT NULL,
    TASKID                      VARCHAR(64),
    INVOICE_TYPE                VARCHAR(8),
    INVOICE_CODE                VARCHAR(12),
    INVOICE_NO                  VARCHAR(8),
    PAPER_DREW_DATE             VARCHAR(8),
    AMOUNT_WITHOUT_TAX          DECIMAL(18,6),
    TAX_AMOUNT                  DECIMAL(18,6),
    AMOUNT_WITH_TAX             DECIMAL(18,6),
    TAX_RATE                    VARCHAR(16),
    CHECK_CODE                  VARCHAR(32),
    MACHINE_CODE                VARCHAR(32),
    SELLER_NAME                 VARCHAR(200),
    SELLER_TAX_NO               VARCHAR(32),
    SELLER_ADDR_TEL             VARCHAR(300),
    SELLER_BANK_NAME_ACCOUNT    VARCHAR(300),
    PURCHASER_NAME              VARCHAR(200),
    PURCHASER_TAX_NO            VARCHAR(32),
    PURCHASER_ADDR_TEL          VARCHAR(300),
    PURCHASER_BANK_NAME_ACCOUNT VARCHAR(300),
    REMARK                      VARCHAR(500),
    STATUS                      INT,
    SPECIAL_INVOICE_FLAG        INT,
    SALE_LIST_FLAG              INT,
    PROVINCE_CODE               INT,
    PROVINCE_NAME               VARCHAR(64),
    CHECK_TIME                  DATETIME,
    VERIFY_STATUS               INT,
    VERIFY_REMARK               VARCHAR(300),
    VERIFY_ORIG                 INT,
    DEL_FLAG                    INT           DEFAULT 0,
    CREATE_USER_ID              BIGINT,
    CREATE_USER_NAME            VARCHAR(64),
    CREATE_TIME                 DATETIME,
    UPDATE_USER_ID              BIGINT,
    UPDATE_USER_NAME            VARCHAR(64),
    UPDATE_TIME                 DATETIME,
    PRIMARY KEY (ID),
    KEY IDX_VRY_INVOICE_CODE_NO (INVOICE_CODE, INVOICE_NO),
    KEY IDX_VRY_INVOICE_TASKID (TASKID)
);

-- Items of a verified invoice: ID is the invoice's id, ITEM_ID tells the rows apart.
CREATE TABLE IF NOT EXISTS VRY_INVOICE_ITEM (
    ITEM_ID             BIGINT        NOT NULL,
    ID                  BIGINT        NOT NULL,
    GOODS_NAME          VARCHAR(200),
    SPECIFICATION       VARCHAR(100),
    UNIT                VARCHAR(32),
    QUANTITY            DECIMAL(24,8),
    UNIT_PRICE          DECIMAL(24,8),
    AMOUNT_WITHOUT_TAX  DECIMAL(18,6),
    TAX_RATE            VARCHAR(16),
    TAX_AMOUNT          DECIMAL(18,6),
    TAX_RATE_TYPE       INT,
    PLATE_NUMBER        VARCHAR(32),
    VEHICLE_TYPE        VARCHAR(32),
    TOLL_START_DATE     VARCHAR(16),
    TOLL_END_DATE       VARCHAR(16),
    CREATE_USER_ID      BIGINT,
    CREATE_TIME         DATETIME,
    UPDATE_USER_ID      BIGINT,
    UPDATE_TIME         DATETIME,
    PRIMARY KEY (ITEM_ID),
    KEY IDX_VRY_INVOICE_ITEM_ID (ID)
);

-- Vehicle data of a verified vehicle invoice, keyed by the invoice's id.
CREATE TABLE IF NOT EXISTS VRY_INVOICE_VEHICLE (
    ID                  BIGINT        NOT NULL,
    VEHICLE_TYPE        VARCHAR(64),
    BRAND_MODEL         VARCHAR(100),
    ORIGIN              VARCHAR(100),
    ENGINE_NO           VARCHAR(64),
    CERT_NO             VARCHAR(64),
    INSPECTION_NO       VARCHAR(64),
    VIN                 VARCHAR(64),
    IMPORT_CERT_NO      VARCHAR(64),
    TAX_AUTH_CODE       VARCHAR(32),
    TAX_AUTH_NAME       VARCHAR(100),
    TAX_PAID_PROOF      VARCHAR(64),
    ORGANIZATION_CODE   VARCHAR(64),
    CREATE_USER_ID      BIGINT,
    CREATE_TIME         DATETIME,
    UPDATE_USER_ID      BIGINT,
    UPDATE_TIME         DATETIME,
    PRIMARY KEY (ID)
);

-- One row per verification request; TASKID is the tax bureau's task number.
CREATE TABLE IF NOT EXISTS VRY_TASK (
    ID                    BIGINT        NOT NULL,
    TASKID                VARCHAR(64),
    INVOICE_TYPE          VARCHAR(8),
    INVOICE_CODE          VARCHAR(12),
    INVOICE_NO            VARCHAR(8),
    PAPER_DREW_DATE       VARCHAR(8),
    AMOUNT_WITHOUT_TAX    DECIMAL(18,6),
    CHECK_CODE            VARCHAR(32),
    CHANNEL_TYPE          INT,
    VERIFY_ORIG           INT,
    TODAY_VERIFY_NUMS     INT,
    HANDLE_FLAG           INT,
    HANDLE_REMARK         VARCHAR(100),
    HANDLE_TIME           DATETIME,
    HANDLE_RESULT_FLAG    INT,
    HANDLE_RESULT_REMARK  VARCHAR(100),
    HANDLE_RESULT_TIME    DATETIME,
    MQ_STATUS             INT,
    VERIFY_STATUS         INT,
    VERIFY_REMARK         VARCHAR(300),
    CREATE_USER_ID        BIGINT,
    CREATE_USER_NAME      VARCHAR(64),
    CREATE_TIME           DATETIME,
    PRIMARY KEY (ID),
    KEY IDX_VRY_TASK_TASKID (TASKID),
    KEY IDX_VRY_TASK_CODE_NO (INVOICE_CODE, INVOICE_NO)
);

CREATE TABLE IF NOT EXISTS VRY_INTERFACE_LOG (
    ID                BIGINT        NOT NULL,
    TYPE              VARCHAR(32),
    STATUS            INT,
    REQUEST_URL       VARCHAR(500),
    REMARK            VARCHAR(128),
    CREATE_USER_ID    BIGINT,
    CREATE_USER_NAME  VARCHAR(64),
    CREATE_TIME       DATETIME,
    REQUEST_MSG       TEXT,
    RESPONSE_MSG      TEXT,
    PRIMARY KEY (ID)
);

CREATE TABLE IF NOT EXISTS VRY_SWITCH (
    ID            BIGINT        NOT NULL,
    SWITCH_NAME   VARCHAR(64),
    SWITCH_STATUS INT,
    PRIMARY KEY (ID)
);
