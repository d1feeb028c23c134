/*
 * Creates an account on the git service by posting the bean's fields to the path /api/users under
 * the configured GIT_SERVER_URL. Any status other than 201 becomes a ServiceException carrying the
 * response body. A transport failure is logged and also rethrown as a ServiceException.
 */
package com.ralvalor.git.service.impl;

import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.web.HttpUtil;
import com.ralvalor.git.bean.GitUserBean;
import com.ralvalor.git.service.GitUserService;
import com.ralvalor.mdp.syms.service.SystemConfigService;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * git服务的用户账户：调用 GIT_SERVER_URL 配置的git服务接口
 */
@Service
public class GitUserServiceImpl implements GitUserService {

    private static final Logger log = LoggerFactory.getLogger(GitUserServiceImpl.class);

    @Autowired
    private SystemConfigService systemConfigService;

    @Override
    public void addGitUser(GitUserBean gitUserBean) {
        String url = systemConfigService.getValueByCode("GIT_SERVER_URL") + "/api/users";
        try {
            // No JSON body is set, so the parameters go out form-encoded in UTF-8, and any null
            // field is left out of the request.
            HttpUtil.ResponseWrap response = HttpUtil.createPost(url)
                    .addParameter("username", gitUserBean.getIdentifier())
                    .addParameter("name", gitUserBean.getName())
                    .addParameter("email", gitUserBean.getMail())
                    .addParameter("password", gitUserBean.getPassword())
                    .execute();
            // Only 201 counts as success; even 200 is treated as a failure.
            if (response.statusCode() != 201) {
                throw new ServiceException("创建git账户失败：" + response.getString());
            }
        } catch (IOException e) {
            log.error("调用git服务出现异常！", e);
            throw new ServiceException("创建git账户失败：" + e.getMessage());
        }
    }
}
