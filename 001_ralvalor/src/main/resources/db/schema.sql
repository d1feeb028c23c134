-- MDP 应用中心数据库结构及初始数据（PostgreSQL）。可重复执行：已有的表和行保持不变。

-- 数据字典：字典类型为顶层项（PARENT_DICT_ID 为空），其下各项为该类型的代码与名称
CREATE TABLE IF NOT EXISTS T_DICT (
    DICT_ID VARCHAR(32) PRIMARY KEY,
    PARENT_DICT_ID VARCHAR(32),
    CODE VARCHAR(64) NOT NULL,
    NAME VARCHAR(128)
);

-- 系统配置：TYPE 为空的是配置分类，其下各项的 TYPE 为分类的 CONFIG_ID
CREATE TABLE IF NOT EXISTS T_SYSTEM_CONFIG (
    CONFIG_ID VARCHAR(32) PRIMARY KEY,
    CODE VARCHAR(64),
    CONFIG_NAME VARCHAR(128),
    VALUE VARCHAR(512),
    NOTE VARCHAR(512),
    TYPE VARCHAR(32)
);

-- 用户行为日志
CREATE TABLE IF NOT EXISTS T_LOGS_USER (
    LOG_ID VARCHAR(32) PRIMARY KEY,
    USER_ID VARCHAR(32),
    OPERATE VARCHAR(512),
    LOG_TIME TIMESTAMP
);

-- 人员审核记录
CREATE TABLE IF NOT EXISTS T_MDP_PMAG_VERIFYRECORD (
    VERIFY_RECORD_ID VARCHAR(32) PRIMARY KEY,
    PERSON_ID VARCHAR(32) NOT NULL,
    VERIFY_PERSON_ID VARCHAR(32) NOT NULL,
    REFUSE_REASON VARCHAR(1024),
    VERIFY_DATE TIMESTAMP NOT NULL,
    VERIFY_STATE VARCHAR(2) NOT NULL,
    VERIFY_TYPE VARCHAR(2) NOT NULL
);

-- 部门（已废弃，人员的部门由 PAMS 管理）
CREATE TABLE IF NOT EXISTS T_MDP_PMAG_DEPARTMENT (
    DEP_ID VARCHAR(32) PRIMARY KEY,
    DEP_NAME VARCHAR(128) NOT NULL,
    DEP_LOGO_URL VARCHAR(255) NOT NULL,
    DEP_ADDRESS VARCHAR(255) NOT NULL,
    DEP_TELPHONE VARCHAR(32) NOT NULL,
    DEP_CONTENT VARCHAR(1024) NOT NULL,
    IF_ENABLE VARCHAR(2) NOT NULL,
    NOTE VARCHAR(500),
    CREATE_DATE TIMESTAMP NOT NULL,
    VERIFY_STATE VARCHAR(2) NOT NULL
);

-- 站内消息
CREATE TABLE IF NOT EXISTS T_MDP_MESSAGE (
    MSG_ID VARCHAR(32) PRIMARY KEY,
    MSG_TITLE VARCHAR(256),
    MSG_CONTENT VARCHAR(2048),
    MSG_TYPE VARCHAR(2),
    CREATOR_ID VARCHAR(32),
    RECEIVER_ID VARCHAR(32) NOT NULL,
    CREATE_DATE TIMESTAMP NOT NULL,
    IF_READ VARCHAR(2) NOT NULL,
    IF_ENABLE VARCHAR(2) NOT NULL
);

-- 字典数据
INSERT INTO T_DICT (DICT_ID, PARENT_DICT_ID, CODE, NAME) VALUES
    ('ifEnable', NULL, 'ifEnable', '是否标识'),
    ('ifEnable_0', 'ifEnable', '0', '是'),
    ('ifEnable_1', 'ifEnable', '1', '否'),
    ('ifRead', NULL, 'ifRead', '是否已读'),
    ('ifRead_0', 'ifRead', '0', '未读'),
    ('ifRead_1', 'ifRead', '1', '已读'),
    ('faqType', NULL, 'faqType', '问题类型'),
    ('faqType_1', 'faqType', '1', '使用问题'),
    ('faqType_2', 'faqType', '2', '开发问题'),
    ('faqType_3', 'faqType', '3', '其他问题'),
    ('personType', NULL, 'personType', '人员类型'),
    ('personType_0', 'personType', '0', '个人用户'),
    ('personType_01', 'personType', '01', '企业开发者'),
    ('personType_2', 'personType', '2', '管理员'),
    ('personVerifyState', NULL, 'personVerifyState', '人员审核状态'),
    ('personVerifyState_0', 'personVerifyState', '0', '注册待审核'),
    ('personVerifyState_1', 'personVerifyState', '1', '注册审核通过'),
    ('personVerifyState_2', 'personVerifyState', '2', '注册审核未通过'),
    ('personVerifyState_3', 'personVerifyState', '3', '开发者审核通过'),
    ('personVerifyState_4', 'personVerifyState', '4', '开发者审核未通过'),
    ('appType', NULL, 'appType', '终端类型'),
    ('appType_1', 'appType', '1', 'Android'),
    ('appType_2', 'appType', '2', 'PC'),
    ('appTypeStatus', NULL, 'appTypeStatus', '客户端应用类型状态'),
    ('appTypeStatus_0', 'appTypeStatus', '0', '未通过'),
    ('appTypeStatus_1', 'appTypeStatus', '1', '可用'),
    ('APP_RECOMMEND', NULL, 'APP_RECOMMEND', '推荐标识'),
    ('APP_RECOMMEND_0', 'APP_RECOMMEND', '0', '不推荐'),
    ('APP_RECOMMEND_1', 'APP_RECOMMEND', '1', '推荐'),
    ('APP_LOCK', NULL, 'APP_LOCK', '锁定标识'),
    ('APP_LOCK_0', 'APP_LOCK', '0', '不锁定'),
    ('APP_LOCK_1', 'APP_LOCK', '1', '锁定'),
    ('APP_STATUS', NULL, 'APP_STATUS', '后台注册状态'),
    ('APP_STATUS_0', 'APP_STATUS', '0', 'APP后台注册未通过'),
    ('APP_STATUS_1', 'APP_STATUS', '1', 'APP后台注册已通过'),
    ('APP_STATUS_2', 'APP_STATUS', '2', 'APP未注册'),
    ('RES_STATUS', NULL, 'RES_STATUS', '资源状态'),
    ('RES_STATUS_0', 'RES_STATUS', '0', '资源未开通'),
    ('RES_STATUS_1', 'RES_STATUS', '1', '资源已开通'),
    ('APPLY_STATUS', NULL, 'APPLY_STATUS', '申请状态'),
    ('APPLY_STATUS_F1', 'APPLY_STATUS', '-1', '申请未注册'),
    ('APPLY_STATUS_0', 'APPLY_STATUS', '0', '申请被拒绝'),
    ('APPLY_STATUS_1', 'APPLY_STATUS', '1', '申请通过'),
    ('APPLY_STATUS_2', 'APPLY_STATUS', '2', '待审核'),
    ('PUBLISH_STATUS', NULL, 'PUBLISH_STATUS', '发布状态'),
    ('PUBLISH_STATUS_0', 'PUBLISH_STATUS', '0', '发布未完成'),
    ('PUBLISH_STATUS_1', 'PUBLISH_STATUS', '1', '发布已完成'),
    ('REGISTER_STATUS', NULL, 'REGISTER_STATUS', 'APP后台注册状态'),
    ('REGISTER_STATUS_0', 'REGISTER_STATUS', '0', '未注册'),
    ('REGISTER_STATUS_1', 'REGISTER_STATUS', '1', '已注册'),
    ('VERSION_STATUS', NULL, 'VERSION_STATUS', 'APP版本状态'),
    ('VERSION_STATUS_0', 'VERSION_STATUS', '0', 'APP不可用'),
    ('VERSION_STATUS_1', 'VERSION_STATUS', '1', 'APP可用'),
    ('CHANGE_TYPE', NULL, 'CHANGE_TYPE', '注销类型'),
    ('CHANGE_TYPE_F1', 'CHANGE_TYPE', '-1', '无注销申请'),
    ('CHANGE_TYPE_0', 'CHANGE_TYPE', '0', '注销申请'),
    ('CHANGE_TYPE_1', 'CHANGE_TYPE', '1', '启用申请'),
    ('DOWNLOAD_TYPE', NULL, 'DOWNLOAD_TYPE', 'APP下载类型'),
    ('DOWNLOAD_TYPE_1', 'DOWNLOAD_TYPE', '1', '审核通过'),
    ('DOWNLOAD_TYPE_2', 'DOWNLOAD_TYPE', '2', '商店可搜索到应用'),
    ('APP_FLAG', NULL, 'APP_FLAG', 'app应用类型'),
    ('APP_FLAG_25_2', 'APP_FLAG', '25_2', '公共应用'),
    ('APP_FLAG_25_3', 'APP_FLAG', '25_3', '专用应用'),
    ('APP_FRAMEWORK_TYPE', NULL, 'APP_FRAMEWORK_TYPE', 'APP框架类型'),
    ('APP_FRAMEWORK_TYPE_1', 'APP_FRAMEWORK_TYPE', '1', '原生'),
    ('APP_FRAMEWORK_TYPE_2', 'APP_FRAMEWORK_TYPE', '2', 'H5'),
    ('FEEDBACK', NULL, 'FEEDBACK', '反馈类型'),
    ('FEEDBACK_29_1', 'FEEDBACK', '29_1', '功能问题'),
    ('FEEDBACK_29_2', 'FEEDBACK', '29_2', '安全问题'),
    ('FEEDBACK_29_3', 'FEEDBACK', '29_3', '界面问题'),
    ('FEEDBACK_29_4', 'FEEDBACK', '29_4', '用户体验问题'),
    ('FEEDBACK_29_5', 'FEEDBACK', '29_5', '性能问题'),
    ('FEEDBACK_29_6', 'FEEDBACK', '29_6', '平台支持问题'),
    ('FEEDBACK_29_7', 'FEEDBACK', '29_7', '投诉侵权'),
    ('FEEDBACK_29_8', 'FEEDBACK', '29_8', '其他问题')
ON CONFLICT DO NOTHING;

-- 系统配置：分类及各配置项；外部服务地址均指向本机
INSERT INTO T_SYSTEM_CONFIG (CONFIG_ID, CODE, CONFIG_NAME, VALUE, NOTE, TYPE) VALUES
    ('SYS', 'SYS', '系统设置', NULL, NULL, NULL),
    ('SERVICE', 'SERVICE', '外部服务', NULL, NULL, NULL),
    ('SYS_COPYRIGHT', 'SYS_COPYRIGHT', '版权信息', 'Copyright © MDP 应用中心', NULL, 'SYS'),
    ('SYS_VERSIOIN', 'SYS_VERSIOIN', '系统版本', '1.0.0', NULL, 'SYS'),
    ('MDP_SERVER_URL', 'MDP_SERVER_URL', '应用中心地址', 'http://127.0.0.1:8080', NULL, 'SERVICE'),
    ('APP_APK_FILE_DOWNLOAD_URL', 'APP_APK_FILE_DOWNLOAD_URL', '应用下载地址', 'http://127.0.0.1:8080/app/download.html', NULL, 'SERVICE'),
    ('PRS_SERVER_ADDRESS', 'PRS_SERVER_ADDRESS', 'PRS服务地址', 'http://127.0.0.1:18086/prs', NULL, 'SERVICE'),
    ('PAMS_SERVER_URL', 'PAMS_SERVER_URL', 'PAMS服务地址', 'http://127.0.0.1:18081', NULL, 'SERVICE'),
    ('UAS_SERVER_URL', 'UAS_SERVER_URL', 'UAS服务地址', 'http://127.0.0.1:18082', NULL, 'SERVICE'),
    ('GIT_ENABLE', 'GIT_ENABLE', '开发者审核通过时创建git账户', '1', NULL, 'SERVICE'),
    ('GIT_SERVER_URL', 'GIT_SERVER_URL', 'git服务地址', 'http://127.0.0.1:18089', NULL, 'SERVICE')
ON CONFLICT DO NOTHING;

-- 系统配置：PN短消息推送服务（web服务地址 = PN_SERVER_URL + PN_WSDL_LOCATION）
INSERT INTO T_SYSTEM_CONFIG (CONFIG_ID, CODE, CONFIG_NAME, VALUE, NOTE, TYPE) VALUES
    ('PN_SERVER_URL', 'PN_SERVER_URL', 'PN服务地址', 'http://127.0.0.1:18085/pn', NULL, 'SERVICE'),
    ('PN_WSDL_LOCATION', 'PN_WSDL_LOCATION', 'PN服务WSDL路径', '/ShortMsgService?wsdl', NULL, 'SERVICE'),
    ('PN_THIRD_ID', 'PN_THIRD_ID', 'PN服务第三方登录id', 'mdp', NULL, 'SERVICE')
ON CONFLICT DO NOTHING;
