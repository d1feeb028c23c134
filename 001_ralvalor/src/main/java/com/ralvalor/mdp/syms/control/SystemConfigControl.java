/*
 * Session-scoped Spring MVC controller for system configuration: lookups by code, id or type, a
 * keyword-filtered listing of the configuration tree, and create and update operations. Every
 * handler calls SystemConfigService, puts the result into the request's PageBean and sets state
 * "1". On any exception it instead sets the data to the localized failure message followed by the
 * exception text and leaves the state alone. The inherited getResult then renders the PageBean;
 * only getByCode, getById and query also pass the ModelMap.
 */
package com.ralvalor.mdp.syms.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.syms.bean.SystemConfigBean;
import com.ralvalor.mdp.syms.entity.SystemConfig;
import com.ralvalor.mdp.syms.service.SystemConfigService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 系统配置控制层
 */
@Controller
@Scope("session")
public class SystemConfigControl extends MdpBaseControler {

    private final static Logger log = LoggerFactory.getLogger(SystemConfigControl.class);

    @Autowired
    private SystemConfigService systemConfigService;

    @Autowired
    private MessageManagerService messageManagerService;

    /**
     * 根据编号查询配置信息
     *
     * @param request
     * @param response
     * @param pageBean
     * @param code
     * @param modelMap
     * @return json
     */
    @RequestMapping(value = "syms/sysconfig/getByCode.do")
    public String getByCode(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, String code, ModelMap modelMap) {
        log.debug("@查询系统配置项,by code>>>");
        try {
            // If the service finds nothing and returns null, null is stored as the data and the
            // state is still set to "1"; only an exception changes the reply.
            SystemConfigBean config = systemConfigService.getByCode(code);
            pageBean.setData(config);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@查询系统配置项,by code", e);
            // The state is not set on this path, so it keeps whatever value the bound PageBean
            // already had; callers tell failure apart by the missing "1".
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@查询系统配置项,by code<<<");
        return getResult(pageBean, response, modelMap);
    }

    /**
     * 根据id查询配置信息(返回json)
     *
     * @param request
     * @param response
     * @param pageBean
     * @param id
     * @param modelMap
     * @return
     */
    @RequestMapping(value = "syms/sysconfig/getById.do")
    public String getById(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, String id, ModelMap modelMap) {
        log.debug("@查询系统配置项,by id>>>");
        try {
            SystemConfigBean config = systemConfigService.getById(id);
            pageBean.setData(config);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@查询系统配置项,by id", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@查询系统配置项,by id<<<");
        return getResult(pageBean, response, modelMap);
    }

    /**
     * 查询系统配置树
     *
     * @param request
     * @param response
     * @param pageBean
     * @param name
     * @param modelMap
     * @return
     */
    @RequestMapping(value = "syms/sysconfig/query.do")
    public String query(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, String name, ModelMap modelMap) {
        log.debug("@查询系统配置项>>>");
        try {
            // Each element is a parent group whose children come from getcSystemConfig; only
            // children become rows, and the parent supplies their group and type columns.
            List<SystemConfigBean> list = this.systemConfigService.getAllConfigTree();
            List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
            List<SystemConfigBean> listMatch;
            for (SystemConfigBean pSC : list) {
                // The id works as a match flag: it is reset for every parent and holds that
                // parent's id only when the parent or one of its children matches.
                String id = "";
                listMatch = null;
                // A null, empty or whitespace-only name means no filtering, so every parent's
                // children are listed.
                if (StringUtils.hasText(name)) {
					/*
					 * 判断父项是否匹配输入的关键字
					 * 若匹配关键字，则输出父项以及所有子项
					 * 若不匹配关键字，则判断子项是否有匹配
					 * 若子项有匹配，则输出父项以及所有子项
					 */
                    if (pSC.getConfig_name().contains(name)) {
                        // Case-sensitive substring match. A parent named "mail settings" matches
                        // the keyword "mail", and then all of its children are listed, not only
                        // the matching ones.
                        id = pSC.getConfig_id();
                    } else {
                        // Children are searched only when the parent itself did not match, and the
                        // first hit ends the search. A null child list here makes the loop throw,
                        // and the whole query then reports failure.
                        for (SystemConfigBean cSC : pSC.getcSystemConfig()) {
                            if (cSC.getConfig_name().contains(name)) {
                                id = pSC.getConfig_id();
                                break;
                            }
                        }
                    }
                    // A parent that matched, by itself or through a child, contributes its full
                    // child list; otherwise listMatch stays null and the parent is skipped.
                    if (StringUtils.hasText(id)) {
                        listMatch = pSC.getcSystemConfig();
                    }
                } else {
                    listMatch = pSC.getcSystemConfig();
                }
                if (null != listMatch) {
                    for (SystemConfigBean cSC : listMatch) {
                        // One flat row per child. "group" is the parent's name and "type" is the
                        // parent's id, so the client can regroup the rows under their parents.
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", cSC.getConfig_id());
                        map.put("name", cSC.getConfig_name());
                        map.put("code", cSC.getCode());
                        map.put("value", cSC.getValue());
                        map.put("note", cSC.getNote());
                        map.put("group", pSC.getConfig_name());
                        // A fresh editor map is built for every row, so no two rows share a map.
                        // It declares a validatebox with validType length[0,128], which describes
                        // how the client edits the value.
                        Map<String, Object> editor = new HashMap<>();
                        editor.put("type", "validatebox");
                        Map<String, Object> options = new HashMap<>();
                        options.put("validType", "length[0,128]");
                        editor.put("options", options);
                        map.put("editor", editor);
                        map.put("type", pSC.getConfig_id());
                        listmap.add(map);
                    }
                }
            }
            // There is no paging, so total always equals the row count. Two matching parents with
            // 3 and 2 children give total 5 and five rows.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("total", listmap.size());
            map.put("rows", listmap);
            pageBean.setData(map);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@查询系统配置项异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@查询系统配置项<<<");
        return getResult(pageBean, response, modelMap);
    }

    /**
     * 查询系统配置类型集合
     *
     * @param request
     * @param response
     * @param pageBean
     * @param configType
     * @return
     */
    @RequestMapping(value = "syms/sysconfig/getType.do")
    public String getType(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, String configType) {
        log.debug("@获取系统配置类型列表>>>");
        try {
            // The configType is passed to the service unchanged, including null. Only the id and
            // name of each returned item reach the reply.
            List<SystemConfigBean> list = this.systemConfigService.getByType(configType);
            List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
            for (SystemConfigBean pSC : list) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", pSC.getConfig_id());
                map.put("name", pSC.getConfig_name());
                listmap.add(map);
            }
            pageBean.setData(listmap);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@获取系统配置类型列表异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@获取系统配置类型列表<<<");
        // Unlike the lookups above, no ModelMap is passed to getResult.
        return getResult(pageBean, response);
    }

    /**
     * 更新系统配置
     *
     * @param request
     * @param response
     * @param pageBean
     * @param systemConfig
     * @return
     */
    @RequestMapping(value = "syms/sysconfig/update.do")
    public String update(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, SystemConfig systemConfig) {
        log.debug("@更新系统配置>>>");
        try {
            // The stored record is loaded first, so fields the form does not send keep their saved
            // values.
            SystemConfigBean oldConfig = this.systemConfigService.getById(systemConfig.getConfig_id());
            // A missing record gives state "0", with the same text placed in both errorMsg and
            // data. No update is attempted.
            if (oldConfig == null) {
                pageBean.setErrorMsg("无该配置项");
                pageBean.setData("无该配置项");
                pageBean.setState("0");
            } else {
                SystemConfig newConfig = new SystemConfig();
                // Spring's copyProperties copies each property whose name matches and that is
                // readable on the bean and writable on the entity. This carries every stored field
                // over before the four editable ones are replaced.
                BeanUtils.copyProperties(oldConfig, newConfig);
                // The id always comes from the stored record, which the lookup above proved
                // exists.
                newConfig.setConfig_id(oldConfig.getConfig_id());
                // Code, name, note and value are taken exactly as the request sent them, so a null
                // field here replaces the stored value in newConfig.
                newConfig.setCode(systemConfig.getCode());
                newConfig.setConfig_name(systemConfig.getConfig_name());
                newConfig.setNote(systemConfig.getNote());
                newConfig.setValue(systemConfig.getValue());
                this.systemConfigService.update(newConfig);
                // The reply carries the record as it was loaded before the update, not the new
                // values.
                pageBean.setData(oldConfig);
                pageBean.setState("1");
            }
        } catch (Exception e) {
            log.error("@更新系统配置异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@更新系统配置<<<");
        return getResult(pageBean, response);

    }

    /**
     * 自定义参数值
     */
    @RequestMapping(value = "syms/sysconfig/updateValue.do")
    public String updateValue(String id, String value, HttpServletRequest request, HttpServletResponse response, PageBean pageBean) {
        log.debug("@更新系统配置的值>>>");
        try {
            // No existence check is made here, so what an unknown id does depends on the service.
            // On success the data is left unset.
            this.systemConfigService.update(id, value);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@更新系统配置的值异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@更新系统配置的值<<<");
        return getResult(pageBean, response);
    }

    /**
     * 新增系统配置项
     *
     * @param systemConfig
     * @param request
     * @param response
     * @param pageBean
     * @return
     */
    @RequestMapping(value = "syms/sysconfig/save.do")
    public String save(SystemConfig systemConfig, HttpServletRequest request, HttpServletResponse response, PageBean pageBean) {
        log.debug("@新增系统配置>>>");
        try {
            // The entity is saved exactly as bound from the request parameters, with no validation
            // in this handler.
            this.systemConfigService.save(systemConfig);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@新增系统配置异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@新增系统配置<<<");
        return getResult(pageBean, response);
    }

}
