// Small replacement for the Dailymotion player SDK, which is not served here: the base type of
// the events PlayerWebView sends to its listener.
package com.dailymotion.android.player.sdk.events;

public class PlayerEvent {
}
