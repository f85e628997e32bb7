-- Tables of the platform (IOP) service (MariaDB / MySQL). Run once on an empty database.

-- Requests the service sent to outside platforms (e.g. an invoice put into the Alipay invoice wallet), retried by a job.
CREATE TABLE IF NOT EXISTS iop_out_req (
    id                VARCHAR(64)   NOT NULL,
    send_to           INT,
    send_business_id  VARCHAR(64),
    send_status       INT,
    send_time         DATETIME,
    send_remark       VARCHAR(500),
    create_time       DATETIME,
    next_do_time      DATETIME,
    max_try_num       INT,
    current_exe_num   INT,
    PRIMARY KEY (id)
);

-- The message of each request, under the request's id.
CREATE TABLE IF NOT EXISTS iop_log (
    id           VARCHAR(64)   NOT NULL,
    log_from     INT,
    create_time  DATETIME,
    log_json     TEXT,
    PRIMARY KEY (id)
);

-- Alipay life-account users and their tokens.
CREATE TABLE IF NOT EXISTS tibtc01 (
    id                INT           NOT NULL AUTO_INCREMENT,
    ot_id             VARCHAR(64),
    u_id              VARCHAR(64),
    reg_time          VARCHAR(14),
    last_access_time  VARCHAR(14),
    last_access_ip    VARCHAR(64),
    source            VARCHAR(32),
    token             VARCHAR(256),
    PRIMARY KEY (id)
);

-- Stores of a group.
CREATE TABLE IF NOT EXISTS tibtc0801 (
    id          INT           NOT NULL AUTO_INCREMENT,
    group_flag  VARCHAR(64),
    store_code  VARCHAR(64),
    PRIMARY KEY (id)
);

-- App authorisation tokens of the Alipay open platform, one per authorising app; status 1 is in force.
CREATE TABLE IF NOT EXISTS tibtc1102 (
    id                 INT           NOT NULL AUTO_INCREMENT,
    auth_app_id        VARCHAR(64),
    user_id            VARCHAR(64),
    app_auth_token     VARCHAR(128),
    app_refresh_token  VARCHAR(128),
    group_flag         VARCHAR(64),
    status             INT           DEFAULT 1,
    PRIMARY KEY (id)
);

-- The item of each group.
CREATE TABLE IF NOT EXISTS tibtc21 (
    sndxh       INT           NOT NULL AUTO_INCREMENT,
    group_flag  VARCHAR(64),
    item        VARCHAR(200),
    PRIMARY KEY (sndxh)
);
