/*
 * A callback that receives each message posted to a topic it subscribed to, along with the topic
 * name.
 */
package com.drasavik.videodownforfb.interfaces_video_downloader;

public interface TopicSubscriber_video_downloader<T> {
    void onEvent(String topic, T msg);
}
