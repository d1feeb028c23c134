/*
 * Holds dictionary type names and code values for dictionary lookups. A type constant such as
 * "appType" names a dictionary, and a DICT_CODE_ constant is one code within a dictionary. The
 * same code text, most often "1" or "0", recurs across many types with different meanings, so a
 * code only has meaning together with its type. Three of the autocomplete types are checked by
 * MdpDictControl, which requires a logged-in user before looking them up.
 */
package com.ralvalor.common.base;

/**
 * A final holder of static constants; because no constructor is declared, Java still gives it an
 * implicit public no-argument constructor.
 */
public final class MdpDictType {

    /**
     * flag：是否标识
     */
    public static final String DICT_TYPE_IF_ENABLE = "ifEnable";
    /**
     * flag：是否标识；0是
     */
    public static final String DICT_TYPE_IF_ENABLE0 = "0";

    /**
     * flag：是否标识；1-否
     */
    public static final String DICT_TYPE_IF_ENABLE1 = "1";
    /**
     * flag：是否已读
     */
    public static final String DICT_TYPE_IF_READ = "ifRead";

    /**
     * FAQ
     */
    // 问题类型
    public static final String DICT_TYPE_FAQ = "faqType";

    /**
     * 资源管理
     */
    // 资源类型
    public static final String DICT_TYPE_RES_CLASSIFY = "resClassify";
    // 联系类型
    public static final String DICT_TYPE_RES_CONTACT_TYPE = "contactType";
    // 文件类型
    public static final String FTR_DocType = "ftr_doctype";

    // 核定状态
    public static final String DICT_TYPE_RES_VERIFY_STATE = "resVerifyState";

    /**
     * 人员管理
     */
    public static final String DICT_TYPE_PMAG_PERSON_TYPE = "personType";
    /**
     * 人员管理
     */
    public static final String DICT_TYPE_PMAG_VERIFY_STATE = "personVerifyState";

    /**
     * APP管理
     */
    // 终端类型
    public static final String DICT_TYPE_APP_TYPE = "appType";
    // 部门名称
    @Deprecated
    public static final String DICT_TYPE_DEPNAME_AUTOCOMPLETE = "depNameAutoComplete";
    // 标签名称
    public static final String DICT_TYPE_APP_TAG_AUTOCOMPLETE = "tagNameAutoComplete";
    // 用户权限点，用户所属权限点的资源
    public static final String DICT_TYPE_RESOURCE_AUTOCOMPLETE = "resourceAutoComplete";
    // 用户权限点，用户所属权限点的资源和APP
    public static final String DICT_TYPE_APP_AND_RESOURCE_AUTOCOMPLETE = "resourceAndAppAutoComplete";
    // 用户权限点，用户所属权限点的APP
    public static final String DICT_TYPE_APP_AUTOCOMPLETE = "appAutoComplete";
    // 应用注册申请用户所在权限点下拉框显示
    public static final String DICT_TYPE_APP_REGISTER_AUTOCOMPLETE = "appRegisterAutoComplete";
    // 客户端应用类型下拉框，显示可用和未通过
    public static final String DICT_TYPE_APP_TYPE_STATUE = "appTypeStatus";
    // 可用
    public static final String DICT_CODE_APP_TYPE_STATUE_1 = "1";
    // 未通过
    public static final String DICT_CODE_APP_TYPE_STATUE_0 = "0";
    // 应用操作
    public static final String DICT_TYPE_APP_OPERATE = "appOperate";
    // 浏览
    public static final String DICT_CODE_APP_OPERATE_1 = "1";
    // 上传APK
    public static final String DICT_CODE_APP_OPERATE_2 = "2";
    // 登记后台注册申请
    public static final String DICT_CODE_APP_OPERATE_3 = "3";
    // 取消后台注册申请
    public static final String DICT_CODE_APP_OPERATE_4 = "4";
    // 审核申请
    public static final String DICT_CODE_APP_OPERATE_5 = "5";
    // 取消申请
    public static final String DICT_CODE_APP_OPERATE_6 = "6";
    // 后台注册
    public static final String DICT_CODE_APP_OPERATE_7 = "7";
    // 设推荐
    public static final String DICT_CODE_APP_OPERATE_8 = "8";
    // 取消推荐
    public static final String DICT_CODE_APP_OPERATE_9 = "9";
    // 锁定
    public static final String DICT_CODE_APP_OPERATE_10 = "10";
    // 解锁
    public static final String DICT_CODE_APP_OPERATE_11 = "11";
    // 待审核
    public static final String DICT_CODE_APP_OPERATE_12 = "12";
    // 待发布
    public static final String DICT_CODE_APP_OPERATE_13 = "13";
    // 申请注销
    public static final String DICT_CODE_APP_OPERATE_14 = "14";
    // 取消注销申请
    public static final String DICT_CODE_APP_OPERATE_15 = "15";
    // 删除
    public static final String DICT_CODE_APP_OPERATE_16 = "16";
    // 推荐标识
    public static final String DICT_TYPE_APP_RECOMMEND = "APP_RECOMMEND";
    // 推荐
    public static final String DICT_CODE_APP_RECOMMEND_1 = "1";
    // 不推荐
    public static final String DICT_CODE_APP_RECOMMEND_0 = "0";

    // 锁定标识
    public static final String DICT_TYPE_APP_LOCK = "APP_LOCK";
    // 锁定
    public static final String DICT_CODE_APP_LOCK_1 = "1";
    // 不锁定
    public static final String DICT_CODE_APP_LOCK_0 = "0";

    // 后台注册状态
    public static final String DICT_TYPE_APP_STATUS = "APP_STATUS";
    // APP后台注册已通过
    public static final String DICT_CODE_APP_STATUS_1 = "1";
    // APP后台注册未通过
    public static final String DICT_CODE_APP_STATUS_0 = "0";
    // APP未注册
    public static final String DICT_CODE_APP_STATUS_2 = "2";

    // 资源管理已审批
    public static final String DICT_CODE_RES_YSH = "02";
    // 资源管理未审批
    public static final String DICT_CODE_RES_WSH = "01";

    // 资源状态
    public static final String DICT_TYPE_RES_STATUS = "RES_STATUS";
    // 资源已开通
    public static final String DICT_CODE_RES_STATUS_1 = "1";
    // 资源未开通
    public static final String DICT_CODE_RES_STATUS_0 = "0";

    // 申请状态
    public static final String DICT_TYPE_APPLY_STATUS = "APPLY_STATUS";
    // 申请未注册
    public static final String DICT_CODE_APPLY_STATUS_F1 = "-1";
    // 申请通过
    public static final String DICT_CODE_APPLY_STATUS_1 = "1";
    // 申请被拒绝
    public static final String DICT_CODE_APPLY_STATUS_0 = "0";
    // 待审核
    public static final String DICT_CODE_APPLY_STATUS_2 = "2";

    // 发布状态
    public static final String DICT_TYPE_PUBLISH_STATUS = "PUBLISH_STATUS";
    // 发布已完成
    public static final String DICT_CODE_PUBLISH_STATUS_1 = "1";
    // 发布未完成
    public static final String DICT_CODE_PUBLISH_STATUS_0 = "0";

    // APP后台注册状态
    public static final String DICT_TYPE_REGISTER_STATUS = "REGISTER_STATUS";
    // 已注册
    public static final String DICT_CODE_REGISTER_STATUS_1 = "1";
    // 未注册
    public static final String DICT_CODE_REGISTER_STATUS_0 = "0";

    // APP版本状态
    public static final String DICT_TYPE_VERSION_STATUS = "VERSION_STATUS";
    // APP可用
    public static final String DICT_CODE_VERSION_STATUS_1 = "1";
    // APP不可用
    public static final String DICT_CODE_VERSION_STATUS_0 = "0";


    // 注销类型
    public static final String DICT_TYPE_CHANGE_TYPE = "CHANGE_TYPE";
    // 启用申请
    public static final String DICT_CODE_CHANGE_TYPE_1 = "1";
    // 注销申请
    public static final String DICT_CODE_CHANGE_TYPE_0 = "0";
    // 无注销申请
    public static final String DICT_CODE_CHANGE_TYPE_F1 = "-1";


    // APP下载类型
    public static final String DICT_TYPE_DOWNLOAD_TYPE = "DOWNLOAD_TYPE";
    // 审核通过
    public static final String DICT_CODE_DOWNLOAD_TYPE_1 = "1";
    // 商店可搜索到应用
    public static final String DICT_CODE_DOWNLOAD_TYPE_2 = "2";


    /**
     * App comment codes "1" and "2"; this class declares no type constant for them.
     */
    public static final String DICT_CODE_APP_COMMENT_1 = "1";

    public static final String DICT_CODE_APP_COMMENT_2 = "2";

    /**
     * Message type codes are two-character zero-padded strings compared as text, so "1" would not
     * match "01".
     */
    public static final String MDP_MSG_TYPE_VERIFY_PERSON = "01";

    public static final String MDP_MSG_TYPE_VERIFY_RESOURCE = "02";

    public static final String MDP_MSG_TYPE_VERIFY_APP = "03";

    /**
     * app应用类型
     */
    public static final String DICT_CODE_APP_FLAG = "APP_FLAG";
    /**
     * These codes belong to the type whose name, "APP_FLAG", is held by DICT_CODE_APP_FLAG despite
     * its DICT_CODE_ prefix. Like the FEEDBACK codes below, they carry a numeric prefix and an
     * underscore, so the full text such as "25_2" is the code.
     */
    public static final String DICT_CODE_APP_FLAG_2 = "25_2";
    public static final String DICT_CODE_APP_FLAG_3 = "25_3";

    /**
     * APP 框架类型
     */
    public static final String DICT_TYPE_FRAMEWORK_TYPE = "APP_FRAMEWORK_TYPE";


    /**
     * APP 注册状态
     */
    public static final String DICT_CODE_APP_REGISTER_STATE_NO_REG = "0";//0：未注册
    /**
     * Register state codes "0" and "1" have no type constant of their own here;
     * DICT_TYPE_REGISTER_STATUS above uses the same two code texts.
     */
    public static final String DICT_CODE_APP_REGISTER_STATE_REG = "1"; //1：已注册


    /**
     * 反馈
     */
    public static final String DICT_TYPE_FEEDBACK = "FEEDBACK";
    // 功能问题
    public static final String DICT_CODE_FEEDBACK_1 = "29_1";
    // 安全问题
    public static final String DICT_CODE_FEEDBACK_2 = "29_2";
    // 界面问题
    public static final String DICT_CODE_FEEDBACK_3 = "29_3";
    // 用户体验问题
    public static final String DICT_CODE_FEEDBACK_4 = "29_4";
    // 性能问题
    public static final String DICT_CODE_FEEDBACK_5 = "29_5";
    // 平台支持问题
    public static final String DICT_CODE_FEEDBACK_6 = "29_6";
    // 投诉侵权
    public static final String DICT_CODE_FEEDBACK_7 = "29_7";
    // 其他问题
    public static final String DICT_CODE_FEEDBACK_8 = "29_8";

    /**
     * APP 静默安装 开关：0：不允许  1   ：允许
     */
    public static final String DICT_CODE_APP_SLIENT_INSTALL_1 = "1";
    /**
     * Silent install switch: "0" is the not-allowed value and "1" the allowed one, per the note
     * above; no type constant is declared for this switch.
     */
    public static final String DICT_CODE_APP_SLIENT_INSTALL_0 = "0";
}
