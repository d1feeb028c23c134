/*
 * Wraps a remote personnel service reached over HTTP. Each public method gets a full endpoint
 * address from PamsUtil, appends a query string, POSTs it through HttpUtil, URL-decodes the UTF-8
 * reply and maps the JSON onto result beans. Most calls treat a flag of "1" in the returned result
 * as failure and raise it as a RuntimeException carrying the remote message; transport and parsing
 * errors are logged and rethrown the same way. The read methods run as Hystrix commands whose
 * fallbacks return null. queryPersonById results are cached in mdp_out_depend_cache, and
 * updateMDPPerson and deleteMDPPerson clear that whole cache.
 */
package com.ralvalor.pams.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.tools.common.HystrixUtils;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.web.HttpUtil;
import com.ralvalor.mdp.syms.service.SystemConfigService;
import com.ralvalor.pams.bean.KeyRegisterProcess;
import com.ralvalor.pams.bean.KeyRegisterProcessParam;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.bean.MDPPerson;
import com.ralvalor.pams.bean.MDPPersonAndRole;
import com.ralvalor.pams.bean.MDPPersonRoleBean;
import com.ralvalor.pams.bean.MenuLimit;
import com.ralvalor.pams.bean.QueryMenuLimitsParam;
import com.ralvalor.pams.bean.QueryParam;
import com.ralvalor.pams.bean.Result;
import com.ralvalor.pams.bean.SynRst;
import com.ralvalor.pams.bean.SysPower;
import com.ralvalor.pams.service.PamsInterfaceService;
import com.ralvalor.pams.tools.PamsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring singleton with no per-call fields, so concurrent calls share only the injected helpers
 * and the static logger.
 */
@Service
public class PamsInterfaceServiceImpl implements PamsInterfaceService {

    /**
     * Turns a relative endpoint path into the full remote address; every method here asks it for
     * the URL before sending anything.
     */
    @Autowired
    private PamsUtil pamsUtil;

    @Autowired
    private SystemConfigService systemConfigService;

    private static final Logger log = LoggerFactory.getLogger(PamsInterfaceServiceImpl.class);

    /**
     * URL-encodes one query value as UTF-8 so characters such as & or = inside ids and names
     * cannot split the query string. A null input returns null, which the string concatenation at
     * each call site then writes as the text null.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return value == null ? null : URLEncoder.encode(value, "utf-8");
    }


    /**
     * 新增警员或开发者
     */
    @Override
    @Transactional
    public String addMDPPerson(MDPPersonAndRole mdpPerson) {
        // The person is serialized to JSON once; that JSON is URL-encoded below and sent as the
        // single person query parameter.
        String mdpPersonJson = JsonUtils.toJsonStr(mdpPerson);
        log.debug("添加的人员信息" + mdpPersonJson);
        String url;
        String param;
        String result = null;
        try {
            url = pamsUtil.getFullAPIUrl("/sso/pamstomdpcontrol/addMDPPerson.do");
            param = "?thirdId=121212"
                    + "&person=" + URLEncoder.encode(mdpPersonJson, "utf-8");
            log.debug("-------------传入的参数为：" + param + "---------------");
            // The whole reply body is URL-decoded before it is parsed, which matches how every
            // endpoint in this class is read.
            result = URLDecoder.decode(HttpUtil.createPost(url + param).execute().getString(), "utf-8");
            log.debug("-------------返回的result为：" + result + "---------------");
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            // Only the message survives in the rethrown exception; the original exception and its
            // stack trace appear only in the error log above.
            throw new RuntimeException(e.getMessage());
        }
        // Flag "1" is the only failure signal checked; any other value, including a missing flag,
        // counts as success, and the id returned by the remote side is passed back.
        Result pamsResult = JsonUtils.readValue(result, Result.class);
        String flag = pamsResult.getFlag();
        if ("1".equals(flag)) {
            log.error("添加人员信息失败！" + pamsResult.getMessage());
            throw new RuntimeException(pamsResult.getMessage());
        }
        String id = pamsResult.getId();
        if (log.isDebugEnabled()) {
            log.debug(JsonUtils.toJsonStr(pamsResult));
        }
        return id;
    }


    /**
     * 条件查询警员
     */
    @Override
    @HystrixCommand(groupKey = "CALL_PAMS", commandKey = "queryMDPAndPolice", fallbackMethod = "fallbackQueryMDPAndPolice")
    public List<MDPAndPolice> queryMDPAndPolice(PageBean pageBean, QueryParam queryParam) {
        // Runs as a Hystrix command, so if anything below throws, Hystrix calls
        // fallbackQueryMDPAndPolice and the caller receives null instead of the exception. The
        // page bean is both input (page and rows) and output (total).
        log.debug("-------------调用接口查询人员信息列表开始---------------");
        List<MDPAndPolice> mdpAndPoliceList = new ArrayList<MDPAndPolice>();
        String queryParamJson = null;
        SynRst<MDPAndPolice> synRst = null;
        // A missing page bean is replaced with a fresh one, so the query still goes out with that
        // bean's paging values, but the total written later is then not visible to the caller.
        if (pageBean == null) {
            pageBean = new PageBean();
        }
        try {
            String url = pamsUtil.getFullAPIUrl("/sso/pamstomdpcontrol/queryMDPAndPolice.do");
            queryParamJson = URLEncoder.encode(JsonUtils.toJsonStr(queryParam), "utf-8");
            // With page 2 and 10 rows the query becomes
            // ?thirdId=121212&pageNo=2&pageSize=10&param= followed by the URL-encoded JSON of
            // queryParam.
            String param = "?thirdId=121212"
                    + "&pageNo=" + pageBean.getPage()
                    + "&pageSize=" + pageBean.getRows()
                    + "&param=" + queryParamJson;
            String result = HttpUtil.createPost(url + param).execute().getString();
            // The generic SynRst is read with MDPAndPolice as its element type, so the list it
            // carries holds typed person entries.
            synRst = (SynRst<MDPAndPolice>) JsonUtils.readValue(URLDecoder.decode(result, "utf-8"), SynRst.class, MDPAndPolice.class);
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            throw new RuntimeException(e.getMessage());
        }
        // Reached only when the call and the parse did not throw; flag "1" stops here with the
        // remote message, any other flag continues to the count and the list.
        String flag = synRst.getResult().getFlag();
        if ("1".equals(flag)) {
            log.error("查询人员信息列表失败！" + synRst.getResult().getMessage());
            throw new RuntimeException(synRst.getResult().getMessage());
        }
        // The total comes from the string count field: a count of "37" sets total to 37. A null or
        // non-numeric count makes Integer.parseInt throw here, outside the try, and that also ends
        // in the fallback.
        pageBean.setTotal(Integer.parseInt(synRst.getCount()));
        // Entries are copied one by one into the new ArrayList, so the caller gets a mutable list
        // rather than the array the parser produced.
        for (MDPAndPolice mdpAndPolice : synRst.getList()) {
            mdpAndPoliceList.add(mdpAndPolice);
        }
        if (log.isDebugEnabled()) {
            log.debug(JsonUtils.toJsonStr(synRst));
        }
        log.debug("-------------调用接口查询人员信息列表结束---------------");
        return mdpAndPoliceList;
    }

    /**
     * 根据人员id查询权限信息
     */
    @Override
    @HystrixCommand(groupKey = "CALL_PAMS", commandKey = "queryMenuLimits", fallbackMethod = "fallbackQueryMenuLimits")
    public List<SysPower> queryMenuLimits(String personId) {
        // Asks the menu-limit endpoint for the powers granted to one person. Only personId is set
        // on the parameter bean, so flag and type are whatever QueryMenuLimitsParam holds after
        // construction.
        log.debug("-------------调用接口查询应用的权限信息开始---------------");
        String url;
        String queryParam;
        String result = null;
        MenuLimit menuLimit = null;
        List<SysPower> rtnList = null;
        QueryMenuLimitsParam param = new QueryMenuLimitsParam();
        param.setPersonId(personId);
        try {
            url = pamsUtil.getFullAPIUrl("/sso/menuLimitsControl/getMenuLimits.do");
            queryParam = "?personId=" + encodeParam(param.getPersonId())
                    + "&flag=" + param.getFlag()
                    + "&type=" + param.getType();
            log.debug("-------------传入的参数为：{}", queryParam);
            result = HttpUtil.createPost(url + queryParam).execute().getString();
            menuLimit = JsonUtils.readValue(URLDecoder.decode(result, "utf-8"), MenuLimit.class);
            // The null and flag checks sit inside the try, so their exceptions are caught below,
            // logged and rethrown with the same message; Hystrix then routes them to
            // fallbackQueryMenuLimits.
            if (menuLimit == null) {
                throw new RuntimeException("调用接口失败，返回结果为空");
            }
            if ("1".equals(menuLimit.getResult().getFlag())) {
                throw new RuntimeException(menuLimit.getResult().getMessage());
            }
            // The powers list is handed back as parsed, without copying.
            rtnList = menuLimit.getPowers();
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            throw new RuntimeException(e.getMessage());
        }
        if (log.isDebugEnabled()) {
            log.debug("-------------返回的结果为：{}", JsonUtils.toJsonStr(menuLimit));
        }
        log.debug("-------------调用接口查询应用的权限信息结束---------------");
        return rtnList;
    }

    /**
     * 根据用户名查询人员信息方法
     */
    @Override
    @HystrixCommand(groupKey = "CALL_PAMS", commandKey = "queryMDPAndPolice2", fallbackMethod = "fallbackQueryMDPAndPolice2")
    public MDPAndPolice queryMDPAndPolice(QueryParam param) {
        // Looks a person up by the user name taken from param.getName() and returns the first
        // match. When the reply list is missing or empty, the caller receives the blank
        // MDPAndPolice created below, not null.
        log.debug("-------------调用接口根据用户名查询人员信息开始---------------");
        MDPAndPolice mdpAndPolice = new MDPAndPolice();
        String result = null;
        SynRst<MDPAndPolice> synRst = null;
        try {
            String url = pamsUtil.getFullAPIUrl("/sso/pamstomdpcontrol/queryPersonByUserName.do");
            String queryParam = "?thirdId=121212"
                    + "&userName=" + encodeParam(param.getName());
            log.debug("-------------传入的参数为：{}", queryParam);
            result = HttpUtil.createPost(url + queryParam).execute().getString();
            synRst = (SynRst<MDPAndPolice>) JsonUtils.readValue(URLDecoder.decode(result, "utf-8"), SynRst.class, MDPAndPolice.class);
            log.debug("-------------返回的synRst为：{}", synRst);
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            throw new RuntimeException(e.getMessage());
        }
        String flag = synRst.getResult().getFlag();
        if ("1".equals(flag)) {
            log.error("根据人员id查询人员信息失败;{}！", synRst.getResult().getMessage());
            throw new RuntimeException(synRst.getResult().getMessage());
        }
        // The guard keeps an empty reply from failing on index 0; only the first entry is used,
        // even if several people match.
        if (synRst.getList() != null && synRst.getList().length > 0) {
            mdpAndPolice = synRst.getList()[0];
        }
        if (log.isDebugEnabled()) {
            log.debug("-------------返回的结果为：{}", JsonUtils.toJsonStr(synRst));
        }
        log.debug("-------------调用接口根据用户名查询人员信息结束---------------");
        return mdpAndPolice;
    }

    /**
     * 根据人员id查询人员角色
     */
    @Override
    @HystrixCommand(groupKey = "CALL_PAMS", commandKey = "queryMDPPersonRole", fallbackMethod = "fallbackQueryMDPPersonRole")
    public List<MDPPersonRoleBean> queryMDPPersonRole(String personId) {
        // Fetches one person's roles; readMapListObjectValue maps the decoded JSON array onto a
        // List of MDPPersonRoleBean. A null list is treated as the user having no roles and raised
        // as an error, which the Hystrix fallback turns into null for the caller.
        log.debug("-------------调用接口查询应用的权限信息开始---------------");
        String url;
        String queryParam;
        String result = null;
        List<MDPPersonRoleBean> roleList = null;
        try {
            url = pamsUtil.getFullAPIUrl("/sso/pamstomdpcontrol/queryMDPAndPoliceRole.do");
            queryParam = "?personId=" + encodeParam(personId) ;
            log.debug("-------------传入的参数为：{}", queryParam);
            result = HttpUtil.createPost(url + queryParam).execute().getString();
            roleList = (List<MDPPersonRoleBean>) JsonUtils.readMapListObjectValue(URLDecoder.decode(result, "utf-8"), List.class, MDPPersonRoleBean.class);
            if (roleList == null) {
                throw new RuntimeException("调用接口失败，系统中没有该用户角色");
            }
            log.debug("-------------返回的结果为：{}", roleList);
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            throw new RuntimeException(e.getMessage());
        }
        if (log.isDebugEnabled()) {
            log.debug("-------------返回的结果为：{}", JsonUtils.toJsonStr(roleList));
        }
        log.debug("-------------调用接口查询应用的权限信息结束---------------");
        return roleList;
    }

    /**
     * 根据id查询人员信息
     */
    @Override
    @Cacheable(value = "mdp_out_depend_cache")
    @HystrixCommand(groupKey = "CALL_PAMS", commandKey = "queryPersonById", fallbackMethod = "fallbackQueryPersonById")
    public MDPAndPolice queryPersonById(String personId) {
        // Results are cached by personId in mdp_out_depend_cache, so repeated lookups for the same
        // id skip the HTTP call until an update or delete clears the cache. Failures go to
        // fallbackQueryPersonById; a reply with no entries yields a blank MDPAndPolice.
        log.debug("-------------调用接口根据id查询人员信息开始---------------");
        MDPAndPolice mdpAndPolice = new MDPAndPolice();
        String result = null;
        SynRst<MDPAndPolice> synRst = null;
        try {
            String url = pamsUtil.getFullAPIUrl("/sso/pamstomdpcontrol/queryPersonById.do");
            String param = "?thirdId=121212"
                    + "&id=" + encodeParam(personId);
            log.debug("-------------传入的参数为：{}", param);
            result = HttpUtil.createPost(url + param).execute().getString();
            log.debug("-------------返回的synRst为：{}", result);
            synRst = (SynRst<MDPAndPolice>) JsonUtils.readValue(URLDecoder.decode(result, "utf-8"), SynRst.class, MDPAndPolice.class);
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            throw new RuntimeException(e.getMessage());
        }
        String flag = synRst.getResult().getFlag();
        if ("1".equals(flag)) {
            log.error("根据人员id查询人员信息失败:{}！", synRst.getResult().getMessage());
            throw new RuntimeException(synRst.getResult().getMessage());
        }
        if (synRst.getList() != null && synRst.getList().length > 0) {
            mdpAndPolice = synRst.getList()[0];
        }
        if (log.isDebugEnabled()) {
            log.debug("-------------返回的结果为：{}", JsonUtils.toJsonStr(synRst));
        }
        log.debug("-------------调用接口根据id查询人员信息结束---------------");
        return mdpAndPolice;
    }

    /**
     * 修改警员信息
     */
    @Override
    @CacheEvict(value = "mdp_out_depend_cache", allEntries = true)
    public void updateMDPPerson(List<MDPPerson> mdpPersonList) {
        // Spring evicts every entry of mdp_out_depend_cache only after this method returns
        // normally, so a failed update leaves the cached people in place. This method is not a
        // Hystrix command, so its exceptions reach the caller.
        log.debug("-------------调用接口更新人员信息开始---------------");
        if (log.isDebugEnabled()) {
            log.debug(JsonUtils.toJsonStr(mdpPersonList));
        }
        String url;
        String param;
        String result = null;
        try {
            url = pamsUtil.getFullAPIUrl("/sso/pamstomdpcontrol/updateMDPPerson.do");
            log.debug("调用接口路径：" + url);
            String mdpPersonJsonList = JsonUtils.toJsonStr(mdpPersonList);
            // The whole list travels as one JSON array in the persons query parameter; for
            // example, two people are sent as persons=[{…},{…}] after URL encoding.
            param = "?thirdId=121212"
                    + "&persons=" + URLEncoder.encode(mdpPersonJsonList, "utf-8");
            log.debug("-------------传入的参数为：" + param + "---------------");
            result = URLDecoder.decode(HttpUtil.createPost(url + param).execute().getString(), "utf-8");
            log.debug("-------------返回的result为：" + result + "---------------");
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            throw new RuntimeException(e.getMessage());
        }
        Result pamsResult = JsonUtils.readValue(result, Result.class);
        String flag = pamsResult.getFlag();
        if ("1".equals(flag)) {
            log.error("更新人员信息失败！" + pamsResult.getMessage());
            throw new RuntimeException(pamsResult.getMessage());
        }
        if (log.isDebugEnabled()) {
            log.debug(JsonUtils.toJsonStr(pamsResult));
        }
        log.debug("-------------调用接口更新人员信息结束---------------");
    }

    /**
     * 删除警员信息
     */
    @Override
    @CacheEvict(value = "mdp_out_depend_cache", allEntries = true)
    public void deleteMDPPerson(String personId,String deleteReason) {
        // As with update, the cache is cleared only after a normal return. Failures are not routed
        // to a fallback and reach the caller.
        log.debug("-------------调用接口删除人员信息开始---------------");
        String url;
        String param;
        String result = null;
        try {
            url = pamsUtil.getFullAPIUrl("/sso/pamstomdpcontrol/deleteMDPPerson.do");
            log.debug("调用接口路径：" + url);
            // personId goes through encodeParam, but deleteReason is encoded directly, so callers
            // must pass a non-null reason; a null makes URLEncoder throw, and the catch below
            // rethrows that as a RuntimeException.
            param = "?thirdId=121212"
                    + "&personId=" + encodeParam(personId)
                    + "&deleteReason=" + URLEncoder.encode(deleteReason,"utf-8");
            log.debug("-------------传入的参数为：" + param + "---------------");
            result = URLDecoder.decode(HttpUtil.createPost(url + param).execute().getString(), "utf-8");
            log.debug("-------------返回的result为：" + result + "---------------");
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            throw new RuntimeException(e.getMessage());
        }
        Result pamsResult = JsonUtils.readValue(result, Result.class);
        String flag = pamsResult.getFlag();
        if ("1".equals(flag)) {
            log.error("删除人员信息失败！" + pamsResult.getMessage());
            throw new RuntimeException(pamsResult.getMessage());
        }
        if (log.isDebugEnabled()) {
            log.debug(JsonUtils.toJsonStr(pamsResult));
        }
        log.debug("-------------调用接口删除人员信息结束---------------");
    }

    /**
     * 修改用户密码
     */
    @Override
    public void updatePassword(String oldPassWord, String newPassword, String personId) {
        // Only personId is placed in the query string. Both passwords travel in the separate
        // parameter map given to addParameters, so they are not part of the URL string built here.
        log.debug("-------------调用接口更新密码开始---------------");
        String url;
        String param;
        String result = null;
        try {
            url = pamsUtil.getFullAPIUrl("/sso/pamstomdpcontrol/updatePassword.do");
            param = "?thirdId=121212"
                    + "&personId=" + encodeParam(personId);
            // The map keys are oldPassword and newPassword, the names under which the two values
            // are sent.
            Map<String, String> parameter = new HashMap<>();
            parameter.put("oldPassword", oldPassWord);
            parameter.put("newPassword", newPassword);
            // 参数中含有密码，只记录人员id
            log.debug("-------------传入的参数为：personId={}", personId);
            // The reply is decoded and then checked for flag "1" below, in the same way as the
            // other write calls.
            result = URLDecoder.decode(HttpUtil.createPost(url + param).addParameters(parameter).execute().getString(), "utf-8");
            log.debug("-------------返回的result为：" + result + "---------------");
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            throw new RuntimeException(e.getMessage());
        }
        Result pamsResult = JsonUtils.readValue(result, Result.class);
        String flag = pamsResult.getFlag();
        if ("1".equals(flag)) {
            log.error("修改密码失败！" + pamsResult.getMessage());
            throw new RuntimeException(pamsResult.getMessage());
        }
        if (log.isDebugEnabled()) {
            log.debug(JsonUtils.toJsonStr(pamsResult));
        }
        log.debug("-------------调用接口更新密码结束---------------");
    }

    /**
     * 重置密码
     */
    @Override
    public void resetPassword(String personId) {
        // Calls the admin password endpoint for personId. No password value is sent from here;
        // only the id goes in the query string.
        log.debug("-------------调用接口重置密码开始---------------");
        String url;
        String param;
        String result = null;
        try {
            url = pamsUtil.getFullAPIUrl("/sso/pamstomdpcontrol/updateMDPPasswordForAdmin.do");
            param = "?thirdId=121212"
                    + "&personId=" + encodeParam(personId);
            log.debug("-------------传入的参数为：{}", param);
            result = URLDecoder.decode(HttpUtil.createPost(url + param).execute().getString(), "utf-8");
            log.debug("-------------返回的result为：" + result + "---------------");
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            throw new RuntimeException(e.getMessage());
        }
        Result pamsResult = JsonUtils.readValue(result, Result.class);
        String flag = pamsResult.getFlag();
        if ("1".equals(flag)) {
            log.error("重置密码失败！" + pamsResult.getMessage());
            throw new RuntimeException(pamsResult.getMessage());
        }
        if (log.isDebugEnabled()) {
            log.debug(JsonUtils.toJsonStr(pamsResult));
        }
        log.debug("-------------调用接口重置密码结束---------------");
    }

    /**
     * 查询机构树json
     */
    @Override
    public String queryDepartmentJson() {
        // Returns the department tree text exactly as received, after URL-decoding. This call
        // sends no parameters, does no flag check and does no JSON mapping, so whatever the remote
        // side returns is passed through as a string.
        log.debug("-------------调用接口查询组织架构开始---------------");
        String result = "";
        try {
            String url = pamsUtil.getFullAPIUrl("/common/CommonTreeController/getDepJsonZT.do");
            result = URLDecoder.decode(HttpUtil.createPost(url).execute().getString(), "utf-8");
            log.debug("-------------返回的result为：" + result + "---------------");
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            throw new RuntimeException(e.getMessage());
        }
        log.debug("-------------调用接口查询组织架构结束---------------");
        return result;
    }

    /**
     * 查询双因素注册用户状态
     */
    @Override
    @HystrixCommand(groupKey = "PamsInterfaceServiceImpl", commandKey = "checkKeyRegisterProcess" , fallbackMethod = "fallbackCheckKeyRegisterProcess")
    public KeyRegisterProcess checkKeyRegisterProcess(KeyRegisterProcessParam queryParam) {
        // Reads the two-factor registration state. This endpoint answers with rtnCode, rtnMsg and
        // data: rtnCode "0" means success, and any other value, including a missing code, fails.
        // It uses its own Hystrix group key, which by default also gives it a thread pool separate
        // from the CALL_PAMS calls.
        if (log.isDebugEnabled()) {
            log.debug("-------------根据身份证号和密码查询用户审核状态开始---------------");
        }
        KeyRegisterProcess result = null;
        try {
            String url = pamsUtil.getFullAPIUrl("/pamstomdpcontrol/checkVerifyState.do");
            Map<String, String> parameter = new HashMap<>();
            // A non-empty personId takes priority: with personId "p1", only personId is sent.
            // Otherwise identifier and password are sent as userName and password, and personId is
            // left out.
            if (!StringUtil.isEmp(queryParam.getPersonId())) {
                parameter.put("personId", queryParam.getPersonId());
            } else {
                parameter.put("userName", queryParam.getIdentifier());
                parameter.put("password", queryParam.getPassword());
            }

            // Parameters go through addParameters rather than the URL string, so the url value
            // itself carries no credentials.
            String pamsResultString = URLDecoder.decode(HttpUtil.createPost(url).addParameters(parameter).execute().getString(), "utf-8");
            if (log.isDebugEnabled()) {
                log.debug("-------------返回的result为：" + pamsResultString + "---------------");
            }
            // The decoded reply is parsed with fastjson into a generic object, because only its
            // data node is mapped to a bean.
            JSONObject pamsResultObject = JSONObject.parseObject(pamsResultString);
            if (!"0".equals(pamsResultObject.getString("rtnCode"))) {
                log.error("从pams获取用户审核状态失败:{}", pamsResultObject.getString("rtnMsg"));
                throw new RuntimeException("获取审核状态失败");
            }
            // The data node is converted to KeyRegisterProcess. The return sits inside the try, so
            // any failure from the request onward is caught, logged, rethrown and then handled by
            // the Hystrix fallback.
            result = pamsResultObject.getObject("data", KeyRegisterProcess.class);
            if (log.isDebugEnabled()) {
                log.debug("-------------根据身份证号和密码查询用户审核状态结束---------------");
            }
            return result;
        } catch (Exception e) {
            log.error("调用接口出现异常！", e);
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Hystrix fallbacks take the command's arguments plus the Throwable that failed it. Each one
     * here reports through HystrixUtils.defaultFallback with a description and the arguments as
     * text, then returns null, so callers of the guarded queries must handle a null result.
     */
    private List<MDPAndPolice> fallbackQueryMDPAndPolice(PageBean pageBean, QueryParam queryParam, Throwable throwable) {
        // Both arguments are serialized together as one JSON array for the report.
        HystrixUtils.defaultFallback("条件查询警员或开发者失败", JSON.toJSONString(new Object[]{pageBean, queryParam}), throwable);

        return null;
    }

    /**
     * Fallback for queryMenuLimits; only the person id is included in the report.
     */
    public List<SysPower> fallbackQueryMenuLimits(String personId, Throwable throwable) {
        HystrixUtils.defaultFallback("查询开发者权限失败", "personId: " + personId, throwable);

        return null;
    }

    /**
     * Fallback for the user-name overload of queryMDPAndPolice; it reports the whole parameter
     * bean as JSON.
     */
    public MDPAndPolice fallbackQueryMDPAndPolice2(QueryParam param, Throwable throwable) {
        HystrixUtils.defaultFallback("条件查询警员或开发者失败", JSON.toJSONString(param), throwable);

        return null;
    }

    /**
     * Fallback for queryMDPPersonRole.
     */
    public List<MDPPersonRoleBean> fallbackQueryMDPPersonRole(String personId, Throwable throwable) {
        HystrixUtils.defaultFallback("查询指定警员角色权限失败", "personId: " + personId, throwable);

        return null;
    }

    /**
     * Fallback for queryPersonById.
     */
    public MDPAndPolice fallbackQueryPersonById(String personId, Throwable throwable) {
        HystrixUtils.defaultFallback("查询人员信息失败", "personId: " + personId, throwable);

        return null;
    }

    /**
     * Fallback for checkKeyRegisterProcess; it reports the parameter bean as JSON and returns
     * null.
     */
    public KeyRegisterProcess fallbackCheckKeyRegisterProcess(KeyRegisterProcessParam queryParam, Throwable throwable) {
        HystrixUtils.defaultFallback("查询双因素审核进度失败", JSON.toJSONString(queryParam), throwable);

        return null;
    }
}
