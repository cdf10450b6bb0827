package com.mm.android.direct.gdmssphone;

import com.mm.android.dahua.utility.LogHelper;

import java.util.HashMap;

/**
 * P2P连接结束后汇总上报（网络类型、系统版本、应用版本、各通道取流统计）
 */
class P2PReportTask implements Runnable {
	private final MyApplication application;
	private final int error;
	private final long startStamp;
	private final long endStamp;
	private final String device;
	private final String ip;
	private final int result;
	private final String sequence;
	private final int port;
	private final int time;

	P2PReportTask(MyApplication application, int error, long startStamp, long endStamp, String device, String ip,
			int result, String sequence, int port, int time) {
		this.application = application;
		this.error = error;
		this.startStamp = startStamp;
		this.endStamp = endStamp;
		this.device = device;
		this.ip = ip;
		this.result = result;
		this.sequence = sequence;
		this.port = port;
		this.time = time;
	}

	@Override
	public void run() {
		HashMap<Integer, P2PReport> channels = application.getChannelHandlers().remove(sequence);
		StringBuilder report = new StringBuilder();
		report.append("device:").append(device).append(" sequence:").append(sequence).append(" ip:").append(ip)
				.append(" port:").append(port).append(" result:").append(result).append(" error:").append(error)
				.append(" time:").append(time).append(" start:").append(startStamp).append(" end:").append(endStamp)
				.append(" net:").append(application.getNetworkType()).append(" os:").append(application.getOsVersion())
				.append(" version:").append(application.getVersionInfo());
		if (channels != null) {
			report.append(" channels:").append(channels);
		}
		LogHelper.i("p2p_report", report.toString(), null);
	}
}
