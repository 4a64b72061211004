/*
 * Relays Aria download-task callbacks to the browser activity. Aria calls these overrides, and
 * each one hands the task straight to a method of the activity that setListener stored, so
 * setListener must run before the first event. No state is kept besides that one reference.
 * onTaskStart and onTaskRunning also log the task at error level under a fixed tag before
 * forwarding it.
 */
package com.drasavik.videodownforfb.Activity_video_downloader;

import android.util.Log;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * 下载监听适配器
 */
public class BrowserActivity_video_downloader_video_downloader$$DownloadListenerProxy extends
    AptNormalTaskListener<DownloadTask> {
  /**
   * Set only by setListener. A callback that arrives before then throws NullPointerException.
   */
  private BrowserActivity_video_downloader_video_downloader browserActivity;


  /**
   * The cast throws ClassCastException for any object that is not this activity type.
   */
  @Override
  public void setListener(
      Object obj) {
    browserActivity = (BrowserActivity_video_downloader_video_downloader) obj;
  }

  @Override
  public void onPre(DownloadTask task) {
    browserActivity.onTaskStop(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    browserActivity.notifyTaskStopped(task);
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    browserActivity.onTaskCancel(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    browserActivity.notifyTaskProgress(task);
  }

  /**
   * Passes the failure through together with its exception.
   */
  public void onTaskFail(DownloadTask task, Exception e) {
    browserActivity.onTaskFail(task, e);
  }

  @Override
  public void onWait(DownloadTask task) {
    browserActivity.onTaskWait(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    // The task is concatenated into the message, so its toString output is what appears in the
    // log.
    Log.e("uuuuuuuuuuuuu", "onTaskStart::::0000000000000::::::::"+task);
    browserActivity.notifyTaskStart(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    browserActivity.notifyTaskComplete(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    Log.e("uuuuuuuuuuuuu", "onTaskRunning::::0000000000000::::::::"+task);
    browserActivity.notifyTaskPrepare(task);
  }
}
