package com.ralvalor.common.tools.web;

import com.ralvalor.common.base.SessionUser;
import com.ralvalor.common.tools.common.StringUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.ProgressListener;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

/**
 * The multipart resolver of the servlet context. While the upload of a signed-in user that names a {@code fileKey}
 * in its query string (readable before the body is) comes in, it keeps the share received so far (0 to 1) under
 * {@code process:normal:user:<personId>:key:<fileKey>}, in the session or in Redis as
 * {@link HttpSessionUtil#setProcessBarAttribute} does; {@code /myAppCenter/uploadProgress.do} reads it.
 */
public class ProgressMultipartResolver extends CommonsMultipartResolver {

	@Override
	protected MultipartParsingResult parseRequest(HttpServletRequest request) throws MultipartException {
		String fileKey = request.getParameter("fileKey");
		SessionUser user = StringUtil.isEmp(fileKey) ? null : HttpSessionUtil.getSessionUser(request);
		if (user == null) {
			return super.parseRequest(request);
		}
		String encoding = determineEncoding(request);
		ServletFileUpload upload = (ServletFileUpload) newFileUpload(getFileItemFactory());
		upload.setSizeMax(getFileUpload().getSizeMax());
		upload.setFileSizeMax(getFileUpload().getFileSizeMax());
		upload.setHeaderEncoding(encoding);
		upload.setProgressListener(new Progress(String.format("process:normal:user:%s:key:%s", user.getUserId(), fileKey)));
		try {
			return parseFileItems(upload.parseRequest(request), encoding);
		} catch (FileUploadBase.SizeLimitExceededException e) {
			throw new MaxUploadSizeExceededException(upload.getSizeMax(), e);
		} catch (FileUploadBase.FileSizeLimitExceededException e) {
			throw new MaxUploadSizeExceededException(upload.getFileSizeMax(), e);
		} catch (FileUploadException e) {
			throw new MultipartException("Failed to parse multipart servlet request", e);
		}
	}

	/** Writes the share at each whole percent. */
	private static final class Progress implements ProgressListener {
		private final String key;
		private int percent = -1;

		Progress(String key) {
			this.key = key;
		}

		@Override
		public void update(long bytesRead, long contentLength, int item) {
			if (contentLength <= 0) {
				return;
			}
			int now = (int) (bytesRead * 100 / contentLength);
			if (now != percent) {
				percent = now;
				HttpSessionUtil.setProcessBarAttribute(key, String.valueOf(now / 100.0));
			}
		}
	}
}
