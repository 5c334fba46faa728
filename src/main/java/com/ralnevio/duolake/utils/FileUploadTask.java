/*
 * Uploads one local file plus fixed form fields as a multipart/form-data POST on a background
 * thread, and passes progress and the server's reply to subclass callbacks. doInBackground goes
 * through upload and uploadFile, which builds the field and file maps and calls postMultipart to
 * stream the body. Percentages published while streaming reach onProgressUpdate, then
 * handleProgress and onProgress on the main thread. The returned string reaches onPostExecute,
 * then handleResult and onResult.
 */
package com.ralnevio.duolake.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传基类
 */
public abstract class FileUploadTask extends AsyncTask<String, Integer, String> {

	private static final String TAG = FileUploadTask.class.getSimpleName();

	private String imageName = null;
	

	/**
	 * Returns the response lines joined without separators, or an empty string when the status is
	 * not 200. Text fields are written first, then each file part, then the closing delimiter. The
	 * boundary is a fresh random UUID for each request, so it is unlikely to appear inside the
	 * content.
	 */
	private String postMultipart(String uri, Map<String, String> params,
			Map<String, File> files) throws IOException {
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";
		String CHARSET = "UTF-8";

		URL url = new URL(uri);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(60 * 1000);
		conn.setConnectTimeout(60 * 1000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Charsert", CHARSET);
		conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
				+ BOUNDARY);

		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				sb.append("Content-Disposition: form-data; name=\""
						+ entry.getKey() + "\"" + LINE_END);
				sb.append("Content-Type: text/plain; charset=" + CHARSET
						+ LINE_END);
				sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
				sb.append(LINE_END);
				sb.append(entry.getValue());
				sb.append(LINE_END);
			}
		}

		DataOutputStream outStream = new DataOutputStream(
				conn.getOutputStream());
		// All text parts go out in one write before any file bytes. Their order follows HashMap
		// iteration, so it need not match the order in which the fields were put.
		outStream.write(sb.toString().getBytes());
		if (files != null) {
			for (Map.Entry<String, File> file : files.entrySet()) {
				StringBuilder sb1 = new StringBuilder();

				// Every file part uses the field name Filedata, and its filename is the map key,
				// which uploadFile sets to the full path.
				sb1.append("Content-Disposition: form-data; name=\"Filedata\"; filename=\""
						+ file.getKey() + "\"" + LINE_END);
				sb1.append("Content-Type: multipart/form-data; charset="
						+ CHARSET + LINE_END);
				sb1.append(LINE_END);

				outStream.write((PREFIX + BOUNDARY + LINE_END).getBytes());
				outStream.write(sb1.toString().getBytes());

				InputStream is = new FileInputStream(file.getValue());
				try {
					// available() supplies the total that divides the running count. For a
					// 4096-byte file read in full 1024-byte chunks, progress goes 25, 50, 75, 100.
					long totalSize = is.available();
					long uploadSize = 0;
					int count = 0;
					byte buffer[] = new byte[1024];
					while ((count = is.read(buffer)) != -1) {
						uploadSize += count;
						outStream.write(buffer, 0, count);
						// publishProgress hands the percentage to onProgress on the main thread.
						publishProgress((int) (100 * uploadSize / totalSize));
					}
				} finally {
					is.close();
				}
				outStream.write(LINE_END.getBytes());
			}
		}

		// The trailing -- after the boundary marks the end of the multipart body.
		outStream.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());
		outStream.flush();

		int res = conn.getResponseCode();
		
		StringBuffer stringBuffer = new StringBuffer();
		if (res == 200) {
			InputStream inputStream = conn.getInputStream();
		    InputStreamReader isr=new InputStreamReader(inputStream);
		    BufferedReader br=new BufferedReader(isr);
		    String s = null;
		    while((s = br.readLine())!=null){
		        stringBuffer.append(s);
		    }
		}
		Log.d(TAG, "返回结果="+stringBuffer.toString());
		outStream.close();
		conn.disconnect();
		
		return stringBuffer.toString();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * result is null here when uploadFile caught an IOException.
	 */
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		handleProgress(values);
	}
	
	/**
	 * This is called from onProgressUpdate; values[0] must be present.
	 */
	protected void handleProgress(Integer... values){
		super.onProgressUpdate(values);
		onProgress(values[0]);
		Log.d(TAG, "进度="+values[0]);
	}
	
	public abstract void onProgress(Integer progress);
	
	public abstract void onResult(String result);
	
	protected void handleResult(String result){
		super.onPostExecute(result);
		onResult(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return upload(params);
	}

	protected String upload(String... params) {
		return uploadFile(params);
	}

	/**
	 * params needs at least three entries: [0] the file path, used as both map key and File; [1]
	 * the image name, also stored in imageName; [2] the thumbnail name. An IOException is printed
	 * and yields null.
	 */
	public String uploadFile(String[] params) {
		String result = null;
		Map<String, File> files = new HashMap<String, File>();
		files.put(params[0], new File(params[0]));

		Map<String, String> datas = new HashMap<String, String>();
		datas.put("fr", "chat_file_specified");
		datas.put("img_name", (imageName=params[1]));
		datas.put("thumbnail_name", params[2]);
		datas.put("check", "nocheck");
		datas.put("account_id", String.valueOf("YOUR_ACCOUNT_ID"));
		
		try {
			// the duolake.server setting points the upload at another server (the stand-in)
			result = postMultipart(System.getProperty("duolake.server", "http://www.upload.example") + "/uploadify.php", datas, files);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
