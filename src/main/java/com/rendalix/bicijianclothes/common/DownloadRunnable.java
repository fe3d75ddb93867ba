/*
 * Downloads the file at the service's downUrl on a worker thread and saves it as bicijian.apk in a
 * bicijian folder under external storage. It reports start, progress, finish, cancel and failure
 * to the service's handler as empty messages. Progress lives in the service's shared rate field,
 * which the handler reads when a DOWN_UPDATE message arrives. Between reads it checks the static
 * UpdateService.flag, so clearing that flag elsewhere stops the loop.
 */
package com.rendalix.bicijianclothes.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

class DownloadRunnable implements Runnable {
	final UpdateService service;

	DownloadRunnable(UpdateService service) {
		this.service = service;
	}

	private int retry;
	Random random;
	private String format;

	{
		random = new Random();
	}

	public void run() {
		FileOutputStream fos = null;
		try {
			service.mHandler.sendEmptyMessage(UpdateService.DOWN_START); // 开始下载
			URL url = new URL(service.downUrl);
			System.out.println("下载地址是：" + service.downUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5 * 1000);
			// Asking for identity encoding keeps the body uncompressed, so getContentLength can
			// report the size of the bytes actually read.
			conn.setRequestProperty("Accept-Encoding", "identity");
			// 获取到文件的大小
			int length = conn.getContentLength();
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				File file = new File(Environment
						.getExternalStorageDirectory().toString()
						+ File.separator + "bicijian");
				// The mkdir result isn't checked; if the folder can't be made, opening the output
				// stream throws IOException and the failure path below runs.
				if (!file.exists()) {
					file.mkdir();
				}
				System.out.println("下载地址是666：" + file);
				File cacheFile = new File(file, "bicijian.apk");
				fos = new FileOutputStream(cacheFile);
				System.out.println("下载地址是："+service.filePath);
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				int tmp = 0;
				int slot = 0;
				while ((len = is.read(buffer)) != -1) {
					// Checked before the chunk is written, so on cancel the last chunk read is
					// dropped and DOWN_OVER is skipped below.
					if (!UpdateService.flag) {
						service.mHandler.sendEmptyMessage(UpdateService.DOWN_CANCEL); // 下载取消
						break;
					}
					total += len; // 获取当前下载量
					// Percentage of bytes so far over content length, e.g. 51200 of 204800 bytes
					// gives 25.
					service.rate = (int) ((float) total / length * 100);
					// Throttles progress messages: one is sent only once rate is at least slot + 1
					// points past the last reported value, and slot is redrawn from 0 to 3 each
					// time, so steps vary between 1 and 4 points.
					if (service.rate - tmp >= slot + 1) {
						slot = random.nextInt(4);
						int time = (int) (Math.random() * 50 + 1);
						service.mHandler.sendEmptyMessage(UpdateService.DOWN_UPDATE); // 下载中
						tmp = service.rate;
					}
					fos.write(buffer, 0, len);
				}
				fos.flush();
				if (UpdateService.flag) {
					service.mHandler.sendEmptyMessage(UpdateService.DOWN_OVER); // 下载结束
				}
				fos.close();
				is.close();
			} else {
				// Any status other than 200 is reported as a failed download.
				service.mHandler.sendEmptyMessage(UpdateService.NET_EROR); // 下载失败
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			System.out.println("url异常");
			service.mHandler.sendEmptyMessage(UpdateService.NET_EROR); // 下载失败
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("网络异常");
			service.mHandler.sendEmptyMessage(UpdateService.NET_EROR); // 下载失败
		} finally {
			// Closes the stream again when an exception skipped the close above.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
