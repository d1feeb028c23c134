package com.ralvalor.git.service;

import com.ralvalor.git.bean.GitUserBean;

/**
 * git服务的用户账户
 */
public interface GitUserService {

    /**
     * 在git服务中创建用户账户
     * @param gitUserBean 用户账户
     */
    void addGitUser(GitUserBean gitUserBean);
}
