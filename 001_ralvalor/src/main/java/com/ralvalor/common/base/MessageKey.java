/*
 * Collects message keys of the kind that MdpDictControl resolves to text through
 * MessageManagerService.getProMessage for a missing dictionary parameter. Values follow a dotted
 * module.kind.detail pattern, such as resource.error.query.resdetail, but need not mirror the
 * field name. DICT_ERROR_NOT_FOUND, for example, holds "dict.error.param.miss", so a resource
 * entry must carry the value text exactly. Besides errors, some entries are message bodies and
 * titles for verification outcomes, grouped in pass and refusal pairs.
 */
package com.ralvalor.common.base;

/**
 * Each constant is a key, not message text; the text comes from what getProMessage resolves for
 * it, so a changed value needs a matching resource entry.
 */
public final class MessageKey {
	/**
	 * 常用操作成功
	 */
	public static final String COMMON_MESSAGE_OPERATE_SUCCESS = "common.message.operate.success";
	/**
	 * 常用操作失败
	 */
	public static final String COMMON_MESSAGE_OPERATE_FAIL = "common.message.operate.fail";
	/**
	 * 权限不足
	 */
	public static final String COMMON_ERROR_NOPOWER = "common.error.noPower";

	/**
	 * 参数配置：code保存错误
	 */
	public static final String SYSCONFIG_SAVE_CODEERR = "sysconfig.message.save.codeerr";
	/**
	 * 查询服务首页列表异常
	 */
	public static final String RESOURCE_ERROR_QUERY_GETHOMELIST = "resource.error.query.gethomelist";
	/**
	 * 查询资源服务异常
	 */
	public static final String RESOURCE_ERROR_QUERY_RESSERVICE = "resource.error.query.resservice";
	/**
	 * 创建资源文件异常
	 */
	public static final String RESOURCE_ERROR_CREATE_DOWNPAGE = "resource.error.create.downpage";
	/**
	 * 获取资源文件异常
	 */
	public static final String RESOURCE_ERROR_QUERY_GETDOWNPAGE = "resource.error.query.getdownpage";
	/**
	 * 解压资源文件异常
	 */
	public static final String RESOURCE_ERROR_UNZIP_RESFILE = "resource.error.unzip.resfile";
	/**
	 * 创建资源文件异常
	 */
	public static final String RESOURCE_ERROR_CREATE_RESFILE = "resource.error.create.resfile";
	/**
	 * 查询可用资源未找到
	 */
	public static final String RESOURCE_ERROR_QUERY_RESNOTFIND = "resource.error.query.resnotfind";
	/**
	 * 查询资源详细异常
	 */
	public static final String RESOURCE_ERROR_QUERY_RESDETAIL = "resource.error.query.resdetail";
	/**
	 * TYPE为RES资源名称重复
	 */
	public static final String RESOURCE_ERROR_ADD_RESNAME = "resource.error.add.resname";
	/**
	 * 上传文件大小有限制
	 */
	public static final String RESOURCE_MAXFILESIZE_MESSAGE = "resource.maxfilesize.message";
	/**
	 * TYPE为DEP类型时，部门不能为空
	 */
	public static final String RESOURCE_TYPE_NODEPT_MESSAGE = "resource.type.nodept.message";
	/**
	 * 保存文件奔溃了
	 */
	public static final String RESOURCE_ERROR_SAVE_FILE_ERROR = "resource.error.save.file.error";
	/**
	 *  资源管理审核被拒绝，消息内容
	 */
	public static final String RESOURCE_MSG_VERIFY_REFUSAL = "resource.msg.verify.refusal";
	/**
	 *  资源管理审核通过，消息内容
	 */
	public static final String RESOURCE_MSG_VERIFY_PASS = "resource.msg.verify.pass";
	/**
	 * 资源管理审核通过，消息标题
	 */
	public static final String RESOURCE_MSG_VERIFY_TITLE_PASS = "resource.msg.verify.title.pass";
	/**
	 * 资源管理审核拒绝，消息标题
	 */
	public static final String RESOURCE_MSG_VERIFY_TITLE_REFUSAL = "resource.msg.verify.title.refusal";

	/**
	 * ID不能为空
	 */
	public static final String FTR_CRATEDOC_ERROR_IDNOTNULL = "ftr.cratedoc.error.idnotnull";
	/**
	 * TITLE不能为空
	 */
	public static final String FTR_CRATEDOC_ERROR_TITLENOTNULL = "ftr.cratedoc.error.titlenotnull";
	/**
	 * TYPE不能为空
	 */
	public static final String FTR_CRATEDOC_ERROR_TYPENOTNULL = "ftr.cratedoc.error.typenotnull";
	/**
	 * 创建indexWriter 异常
	 */
	public static final String FTR_LUCENE_ERROR_CREATE_INDEXWRITER_ERROR = "ftr.lucene.error.create.indexwriter.error";
	/**
	 * 关闭indexwriter异常
	 */
	public static final String FTR_LUCENE_ERROR_CLOSE_INDEXWRITER_ERROR = "ftr.lucene.error.close.indexwriter.error";
	/**
	 * 添加或更新doc异常
	 */
	public static final String FTR_LUCENE_ERROR_ADD_UPDATE_DOC_ERROR = "ftr.luvene.error.add.update.doc.error";
	/**
	 * 删除Doc异常
	 */
	public static final String FTR_LUCENE_ERROR_DEL_DOC_ERROR = "ftr.lucene.error.del.doc.error";
	/**
	 * 搜索doc异常
	 */
	public static final String FTR_LUCENE_ERROR_SEARCH_ERROR = "ftr.lucene.error.search.error";
	/**
	 * 优化索引异常
	 */
	public static final String FTR_LUCENE_ERROR_OPTIMIZE_ERROR = "ftr.lucene.error.optimize.error";
	/**
	 * 获取热词异常
	 */
	public static final String FTR_LUCENE_ERROR_GET_HOTWORD_ERROR = "ftr.lucene.error.get.hotword.error";
	
	/**
	 * 消息未找到
	 */
	public static final String MSG_ERROR_NOT_FIND = "msg.error.notFind";
	/**
	 * 更新消息状态异常
	 */
	public static final String MSG_ERROR_MARKE_READ = "msg.error.markeRead";
	
	/**
	 * FAQ未找到
	 */
	public static final String FAQ_ERROR_NOT_FIND = "faq.error.notFind";

	/**
	 * 用户验证码不正确
	 */
	public static final String PMAG_ERROR_REGISTER_VALIDATECODE_NOT_RIGHT = "pmag.error.register.validatecode.not.right";
	/**
	 * 用户查询部门失败
	 */
	public static final String PMAG_ERROR_FIND_DEPTINFO_FAIL = "pmag.error.find.deptinfo.fail";
	/**
	 * 用户部门名称已经存在
	 */
	public static final String PMAG_ERROR_DEPARTMENT_NAME_ALREADY_REGISTER = "pmag.error.department.name.already.register";
	/**
	 * 用户部门图标过大
	 */
	public static final String PMAG_ERROR_UPLOAD_DEP_LOG_FILESIZE = "pmag.error.upload.dep.log.filesize";
	/**
	 * 用户注册上传文件失败
	 */
	public static final String PMAG_ERROR_FILE_UPLOAD_FAIL = "pmag.error.file.upload.fail";
	/**
	 * 用户名为空
	 */
	public static final String PMAG_ERROR_USERNAME_IS_BLANK = "pmag.error.username.is.blank";
	/**
	 * 用户审核通过消息内容
	 */
	public static final String PMAG_MESSAGE_VERIFY_SUCCESS_CONTENT = "pmag.message.verify.success.content";
	/**
	 * 用户审核拒绝消息内容
	 */
	public static final String PMAG_MESSAGE_VERIFY_REFUSE_CONTENT = "pmag.message.verify.refuse.content";
	/**
	 * 用户审核通过消息标题
	 */
	public static final String PMAG_MESSAGE_VERIFY_SUCCESS_TITLE = "pmag.message.verify.success.title";
	/**
	 * 用户审核拒绝消息标题
	 */
	public static final String PMAG_MESSAGE_VERIFY_REFUSE_TITLE = "pmag.message.verify.refuse.title";
	/**
	 * 用户审核拒绝修改个人信息消息内容
	 */
	public static final String PMAG_MESSAGE_VERIFY_REFUSE_MODIFY_MYINFO = "pmag.message.verify.refuse.modify.myinfo";
	/**
	 * 字典数据对象没有传入
	 */
	public static final String DICT_ERROR_NOT_FOUND = "dict.error.param.miss";
}
