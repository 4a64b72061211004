/*
 * Forwards Aria download-task events for one DownloadActivity to that activity's handler methods.
 * Running and failed tasks update a single entry, completion refreshes the list, and the other
 * events reach handlers that change nothing. setListener must run before any event arrives,
 * because every callback calls through the stored activity. Start, running and complete events are
 * also logged.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader.donload_view_video_downloader;

import android.util.Log;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> 
{
	private DownloadActivity activity;
	@Override
	public void onTaskStop(DownloadTask task) {
		activity.handleStop(task);
	}

	public void onTaskFail(DownloadTask task,Exception e) {
		activity.updateFailedTask(task,e);
	}

	@Override
	public void onTaskStart(DownloadTask task) {
		Log.e("uuuuuuuuuuuuu", "onTaskStart::::onTaskRunning::::::::" + task);
		activity.handleStart(task);
	}

	@Override
	public void onPre(DownloadTask task) {
		activity.handlePre(task);
	}

	@Override
	public void onTaskCancel(DownloadTask task) {
		activity.handleCancel(task);
	}

	@Override
	public void onTaskResume(DownloadTask task) {
		activity.handleResume(task);
	}

	@Override
	public void onTaskRunning(DownloadTask task) {
		Log.e("uuuuuuuuuuuuu", "onTaskComplete::::onTaskRunning::::::::" + task);

		activity.updateRunningTask(task);
	}

	@Override
	public void onWait(DownloadTask task) {
		activity.handleWait(task);
	}

	

	@Override
	public void onTaskComplete(DownloadTask task) {
		Log.e("uuuuuuuuuuuuu", "onTaskComplete::::0000000000000::::::::" + task);
		activity.updateCompleteTask(task);
	}

	@Override
	public void setListener(Object obj) {
		// The object is cast without a check, so only a DownloadActivity may be passed.
		activity = (DownloadActivity)obj;
	}
}
