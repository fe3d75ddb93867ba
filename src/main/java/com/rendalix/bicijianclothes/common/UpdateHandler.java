/*
 * Turns the download thread's empty messages into broadcasts on behalf of UpdateService, reusing
 * the service's single intent and changing its action and extras each time. Progress comes from
 * the service's rate field, not the message. Finish and failure clear the static flag and stop the
 * service; cancel only stops it.
 */
package com.rendalix.bicijianclothes.common;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class UpdateHandler extends Handler {
	final UpdateService service;

	UpdateHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case UpdateService.DOWN_UPDATE: // 下载中
			// Caps rate at 100, since the download thread can compute more when more bytes arrive
			// than the reported length.
			if (service.rate > 100) {
				service.rate = 100;
			}
			System.out.println("双击666rate：" + service.rate);
			// Because the same intent is reused, extras put here, such as rate, stay attached to
			// later broadcasts of other actions.
			service.intent.putExtra("rate", service.rate);
			service.intent
					.setAction("com.rendalix.bicijianclothes.updating");
			service.sendBroadcast(service.intent);
			break;
		case UpdateService.DOWN_OVER: // 下载结束
			service.intent
					.setAction("com.rendalix.bicijianclothes.complete");
			// The extra holds the bicijian folder, not the file; the download itself is
			// bicijian.apk inside it.
			service.intent.putExtra("filepath",
					Environment.getExternalStorageDirectory().toString()
							+ File.separator + "bicijian");
			System.out.println("双击666下载完成");
			service.sendBroadcast(service.intent);
			service.isDownComplete = true;
			// Clearing flag here also makes any later start of the download loop stop at its first
			// read until onCreate sets it again.
			UpdateService.flag = false;
			service.stopSelf();
			break;
		case UpdateService.NET_EROR: // 下载失败
			service.intent
					.setAction("com.rendalix.bicijianclothes.failed");
			service.intent.putExtra("downUrl", service.downUrl);
			System.out.println("双击666下载失败");
			service.sendBroadcast(service.intent);
			UpdateService.flag = false;
			service.stopSelf();
			break;
		case UpdateService.DOWN_START: // 开始下载
			System.out.println("双击666开始");
			service.intent.putExtra("rate", 0);
			service.intent
					.setAction("com.rendalix.bicijianclothes.updating");
			service.sendBroadcast(service.intent);
			break;
		case UpdateService.DOWN_CANCEL: // 下载取消
			service.intent
					.setAction("com.rendalix.bicijianclothes.cancel");
			service.intent.putExtra("downUrl", service.downUrl);
			System.out.println("双击666下载取消");
			service.sendBroadcast(service.intent);
			// flag is already false on this path, because DOWN_CANCEL is only sent after the loop
			// saw it cleared.
			service.stopSelf();
			break;
		}
	}
};
