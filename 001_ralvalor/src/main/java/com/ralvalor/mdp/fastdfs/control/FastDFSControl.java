/*
 * Exposes three endpoints under /fastDFSControl that hand storage work to the injected
 * FastDFSUtil, each passing MdpConst.LINK_DEFAULT_TTL and the fixed string "mdp" where the call
 * takes them. Each endpoint fills a PageBean with state "1" on success, or "0" plus an error
 * message, and renders it through the inherited getResult. One endpoint returns a plain or trunk
 * upload address, one stores a multipart file as a public trunk file and returns its id, and one
 * redirects the browser to a file's address.
 */
package com.ralvalor.mdp.fastdfs.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.tools.fastdfs.FastDFSUtil;
import com.ralvalor.common.tools.fastdfs.bean.FileInfo;
import com.ralvalor.common.tools.fastdfs.bean.TrunkFileInfo;
import com.ralvalor.common.tools.fastdfs.exception.ErrorMsgException;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/fastDFSControl")
public class FastDFSControl extends MdpBaseControler {

    private static Logger log= LoggerFactory.getLogger(FastDFSControl.class);

    @Autowired
    private FastDFSUtil fastDFSUtil;

    /**
     * 获取上传地址
     * @param type  type：0：文件上传地址   1：主干文件上传地址
     * @param response response
     * @return 返回上传地址
     */
    @RequestMapping(value = "/getFastDFSUploadUrl.do", method = RequestMethod.GET)
    public String getFastDFSDownloadUrl(@RequestParam("type") String type
                                           , HttpServletResponse response){
        PageBean result = new PageBean();
        result.setType("json");
        result.setState("1");
        // Stays null unless a branch succeeds, so an invalid type or a failed call still sets the
        // data to null below.
        String downloadUrl = null;
        try {
            // type "1" asks for a trunk upload address and "0" for a plain one; any other value
            // goes to the error branch without calling FastDFS.
            if("1".equals(type)){
                downloadUrl = fastDFSUtil.getTrunkUploadUrl(MdpConst.LINK_DEFAULT_TTL, "mdp");
            }else if("0".equals(type)){
                downloadUrl = fastDFSUtil.getUploadUrl(MdpConst.LINK_DEFAULT_TTL, "mdp");
            }else{
                result.setState("0");
                result.setErrorMsg("传参type无效");
            }
        } catch (ErrorMsgException e) {
            // Only ErrorMsgException is handled here; any other exception from the util leaves
            // this method.
            result.setState("0");
            result.setErrorMsg("获取失败：" + e.getMessage());
            log.error(e.getMessage(), e);
        }
        result.setData(downloadUrl);
        return this.getResult(result, response);
    }

    /**
     * 文件上传
     * @param response response
     * @return 返回文件ID
     */
    @RequestMapping(value = "/uploadFastDFS.do", method = RequestMethod.POST)
    public String uploadFastDFS(@RequestParam("multipartFile") MultipartFile multipartFile
            , HttpServletResponse response){
        PageBean result = new PageBean();
        // This endpoint answers as "text" while the other two answer as "json".
        result.setType("text");
        result.setState("1");
        try {
            // Streams the part's content under its client-side file name, marked public; any
            // exception, including an IOException from opening the stream, is caught below and
            // reported with state "0".
            TrunkFileInfo trunkFileInfo = fastDFSUtil.trunkUpload(multipartFile.getInputStream(),
                    multipartFile.getOriginalFilename(), FileInfo.Perm.PUBLIC.value, "mdp");
            // A null result counts as a failure of its own, apart from an exception.
            if(trunkFileInfo != null) {
                result.setData(trunkFileInfo.getFileid());
            } else {
                result.setState("0");
                result.setErrorMsg("调用fastDFS失败");
                log.error("fastDFS返回为null");
            }
        } catch (Exception e) {
            result.setState("0");
            result.setErrorMsg(e.getMessage());
            log.error(e.getMessage(), e);
        }

        return this.getResult(result, response);
    }

    /**
     * 下载文件，perm 有效时重定向到文件地址
     */
    @RequestMapping(value = "/downloadFastDFSFile.do", method = RequestMethod.GET)
    public String getFileInfoByFileId(@RequestParam("fileId") String fileId,
                                      @RequestParam("perm") String perm,
            HttpServletResponse response){
        PageBean result =  new PageBean ();
        result.setState("1");
        result.setType("json");
        try {
            // Only "0" and "1" pass, which also keeps Integer.parseInt below from throwing; for
            // example perm "2" returns a JSON error instead.
            if("0".equals(perm) || "1".equals(perm)) {
                String fileUrl = fastDFSUtil.download(fileId, Integer.parseInt(perm), MdpConst.LINK_DEFAULT_TTL, "mdp");
                // Returning a "redirect:" view name makes Spring MVC redirect to the file URL, so
                // the PageBean is not rendered on this path.
                return "redirect:" + fileUrl;
            } else {
                result.setErrorMsg("请输入有效的perm");
                result.setState("0");
            }
        } catch (ErrorMsgException e) {
            result.setState("0");
            result.setErrorMsg(e.getMessage());
            log.error("获取应用详情失败：" + e.getMessage(), e);
        }
        return this.getResult(result, response);
    }
}
