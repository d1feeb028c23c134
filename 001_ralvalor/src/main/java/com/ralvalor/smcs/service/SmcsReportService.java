/*
 * Declares the reporting contract: two overloads that build a user-activity message from a servlet
 * request, one taking an explicit status and response type and one reading them from a PageBean,
 * plus two methods that send a ReportMessage, one of which translates its payload first.
 */
package com.ralvalor.smcs.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.smcs.bean.LogType;
import com.ralvalor.smcs.bean.ReportMessage;
import com.ralvalor.smcs.bean.ResponseStatus;
import com.ralvalor.smcs.bean.ResponseType;
import com.ralvalor.smcs.translate.Translator;

import javax.servlet.http.HttpServletRequest;

public interface SmcsReportService {

    void addQueueMessage(HttpServletRequest request, String moduleName, LogType logType, Object originRequestParameter, Object originResponseContent, ResponseStatus status, ResponseType responseType, Translator translator);

    void addQueueMessage(HttpServletRequest request, String moduleName, LogType logType, Object originRequestParameter, PageBean pageBean, Translator translator);

    void reportSmcsMessageWithTranslate(ReportMessage reportMessage);

    void reportSmcsMessage(ReportMessage reportMessage);
}
