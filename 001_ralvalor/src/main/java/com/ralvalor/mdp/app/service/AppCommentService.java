package com.ralvalor.mdp.app.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppCommentBean;

import java.util.List;

/**
 * @Description:APP应用评论接口
 */
public interface AppCommentService {

    /**
     * 根据id得到一个评论记录
     *
     * @param commentId 评论id
     * @return 评论记录
     */
    AppCommentBean getAppCommentById(String commentId);

    /**
     * 列出所有评论记录
     *
     * @param bean 评论实体
     * @param pb   Jqgrid返回的分页实现类
     * @return 评论记录列表
     */

    List<AppCommentBean> getAppCommentList(AppCommentBean bean, PageBean pb);

    /**
     * 保存评论记录
     *
     * @param b 评论信息封装实体
     * @return 返回评论信息对象
     */

    AppCommentBean saveAppComment(AppCommentBean b);

}
