/*
 * Extends TmpAppPicture with a serialization id and one text field, the picture file path, read
 * and written as given through a getter and setter.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.TmpAppPicture;

public class TmpAppPictureBean extends TmpAppPicture {

    private static final long serialVersionUID = -1906536985454470060L;
    
    /** 图片路径 */
    private String pictureFilePath;

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }
}
