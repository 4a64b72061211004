// Small replacement for the Dailymotion player SDK, which is not served here: sent when the
// player's fullscreen control is tapped.
package com.dailymotion.android.player.sdk.events;

public class FullScreenToggleRequestedEvent extends PlayerEvent {
}
