/*
 * Calls the PRS service over HTTP POST to list and to delete resource packages, building each URL
 * through PrsUtil and parsing the JSON reply with fastjson. Listing turns a transport failure, an
 * empty reply or a state other than "1" into a ServiceException, and otherwise returns the data
 * array as ResPkgEdit objects. Deleting reports failure through a returned code instead of
 * throwing: "0" for success, "1" when PRS answers with another state, and "2" for an exception.
 */
package com.ralvalor.prs.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.web.HttpUtil;
import com.ralvalor.prs.bean.ResPkgEdit;
import com.ralvalor.prs.service.PrsResService;
import com.ralvalor.prs.tools.PrsUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * PRS资源包接口调用服务：PRS以 {"state":"1","data":...} 应答，state 非 1 时 errorMsg 为原因
 */
@Service
public class PrsResServiceImpl implements PrsResService {

    private static final Logger log = LoggerFactory.getLogger(PrsResServiceImpl.class);

    // 查询资源包列表
    private static final String PRS_API_QUERY_RES_LIST = "/resPkg/queryResList.do";
    // 删除资源包
    private static final String PRS_API_DEL_RES_PKG = "/resPkg/delResPkg.do";
    // prs返回结果正确状态
    private static final String PRS_REQUEST_STATE_SUCCESS = "1";

    @Autowired
    private PrsUtil prsUtil;

    @Override
    public List<ResPkgEdit> queryResList(ResPkgEdit resPkgEdit) {
        log.debug("-------------调用PRS接口查询资源包列表开始---------------");
        // Declared outside the try so the state check runs after the catch; because the catch
        // always throws, answer has been assigned whenever execution reaches the check.
        JSONObject answer;
        try {
            String url = prsUtil.getFullAPIUrl(PRS_API_QUERY_RES_LIST);
            log.debug("调用接口：{}, creator:{}, auditStatus:{}", url, resPkgEdit.getCreator(), resPkgEdit.getAuditStatus());
            // creator and auditStatus are sent as form parameters of the POST, and the reply body
            // is read as a string.
            String result = HttpUtil.createPost(url)
                    .addParameter("creator", resPkgEdit.getCreator())
                    .addParameter("auditStatus", resPkgEdit.getAuditStatus())
                    .execute()
                    .getString();
            log.debug("prs返回结果：{}", result);
            // fastjson returns null for an empty body, and the check below reports that case as no
            // answer.
            answer = JSON.parseObject(result);
        } catch (Exception e) {
            log.error("调用PRS接口出现异常！", e);
            // Any failure in URL lookup, HTTP or parsing becomes a ServiceException that carries
            // the original message; the cause itself is only logged.
            throw new ServiceException("查询资源失败：" + e.getMessage());
        }
        // Success needs state to read as "1": {"state":"0","errorMsg":"x"} throws with message x,
        // and a numeric 1 is also read by getString as "1".
        if (answer == null || !PRS_REQUEST_STATE_SUCCESS.equals(answer.getString("state"))) {
            String message = answer == null ? "PRS无应答" : answer.getString("errorMsg");
            log.error("查询资源包列表失败：{}", message);
            throw new ServiceException("查询资源失败：" + message);
        }
        // A new list is returned even when data is absent, so a successful reply without rows
        // gives an empty list rather than null.
        List<ResPkgEdit> list = new ArrayList<ResPkgEdit>();
        if (answer.getJSONArray("data") != null) {
            // toJavaList maps each JSON object to ResPkgEdit by property name.
            list.addAll(answer.getJSONArray("data").toJavaList(ResPkgEdit.class));
        }
        log.debug("-------------调用PRS接口查询资源包列表结束---------------");
        return list;
    }

    @Override
    public String delResPkg(String id, String operator) {
        log.debug("-------------调用PRS接口删除资源包开始---------------");
        String flag;
        try {
            String url = prsUtil.getFullAPIUrl(PRS_API_DEL_RES_PKG);
            log.debug("调用接口：{}, id:{}, operator:{}", url, id, operator);
            String result = HttpUtil.createPost(url)
                    .addParameter("id", id)
                    .addParameter("operator", operator)
                    .execute()
                    .getString();
            log.debug("prs返回结果：{}", result);
            JSONObject answer = JSON.parseObject(result);
            // A missing or different state takes the else branch and gives "1"; a null answer
            // throws inside the try and ends in the catch as "2".
            if (PRS_REQUEST_STATE_SUCCESS.equals(answer.getString("state"))) {
                flag = "0";
            } else {
                log.error("删除资源包失败：{}", answer.getString("errorMsg"));
                flag = "1";
            }
        } catch (Exception e) {
            log.error("调用PRS接口出现异常！", e);
            // "2" separates a URL, transport or parse failure from a failure that PRS itself
            // reported ("1").
            flag = "2";
        }
        log.debug("-------------调用PRS接口删除资源包结束---------------");
        return flag;
    }
}
