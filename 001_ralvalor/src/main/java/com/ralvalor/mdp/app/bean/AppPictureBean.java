/*
 * Extends AppPicture with a path from which the picture can be downloaded.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.AppPicture;

/**
 * <p>Title: AppPictureBean.java</p>
 * <p>Description: 应用图片业务对象.</p>
 *
 */
public class AppPictureBean extends AppPicture {

    private static final long serialVersionUID = -3910755755707892843L;

    /** 图片下载路径 **/
    private String pictureFilePath;

    /**
     * Null until set; this class does not derive it from the picture's entity fields.
     */
    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }
}
