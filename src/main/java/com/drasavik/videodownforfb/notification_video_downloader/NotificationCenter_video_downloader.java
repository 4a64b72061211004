/*
 * Keeps a map from each topic to its subscriber list, and subscribe and unsubscribe edit it under
 * the instance lock. postNotification copies one topic's list under the same lock and then calls
 * each subscriber outside it. A subscriber can therefore subscribe, unsubscribe or post from
 * inside onEvent without deadlock. Message types are not checked, so every subscriber of a topic
 * receives whatever object is posted.
 */
package com.drasavik.videodownforfb.notification_video_downloader;

import com.drasavik.videodownforfb.interfaces_video_downloader.TopicSubscriber_video_downloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process publish/subscribe by topic. A post reaches the topic's subscribers at once, on the
 * posting thread.
 */
public class NotificationCenter_video_downloader {
    private static final NotificationCenter_video_downloader INSTANCE = new NotificationCenter_video_downloader();
    private final Map<String, List<TopicSubscriber_video_downloader<?>>> subscribers = new HashMap<>();

    public static NotificationCenter_video_downloader getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribe(String topic, TopicSubscriber_video_downloader<?> subscriber) {
        List<TopicSubscriber_video_downloader<?>> list = subscribers.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(topic, list);
        }
        // A subscriber is added only once per topic, so repeated subscribe calls never make it
        // receive one post twice.
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public synchronized void unsubscribe(String topic, TopicSubscriber_video_downloader<?> subscriber) {
        List<TopicSubscriber_video_downloader<?>> list = subscribers.get(topic);
        if (list != null) {
            // Removing an unknown subscriber, or from an unknown topic, does nothing. A list
            // emptied this way stays in the map.
            list.remove(subscriber);
        }
    }

    @SuppressWarnings("unchecked")
    public void postNotification(String topic, Object msg) {
        List<TopicSubscriber_video_downloader<?>> list;
        // Posting to a topic with no subscribers iterates an empty list and calls no one.
        synchronized (this) {
            // A copy, so a subscriber may unsubscribe while being notified.
            list = subscribers.containsKey(topic) ? new ArrayList<>(subscribers.get(topic)) : new ArrayList<TopicSubscriber_video_downloader<?>>();
        }
        // The cast is unchecked, so a subscriber must expect the type of object posted to its
        // topic.
        for (TopicSubscriber_video_downloader<?> subscriber : list) {
            ((TopicSubscriber_video_downloader<Object>) subscriber).onEvent(topic, msg);
        }
    }
}
