/*
 * Extends the FeedbackFile entity with one extra property, fastDfsUrl, held through a plain getter
 * and setter beside the inherited fields.
 */
package com.ralvalor.mdp.feedback.bean;

import com.ralvalor.mdp.feedback.entity.FeedbackFile;

public class FeedbackFileBean extends FeedbackFile {

    private static final long serialVersionUID = -867051069503189724L;

    private String fastDfsUrl;

    public String getFastDfsUrl() {
        return fastDfsUrl;
    }

    public void setFastDfsUrl(String fastDfsUrl) {
        this.fastDfsUrl = fastDfsUrl;
    }
}
