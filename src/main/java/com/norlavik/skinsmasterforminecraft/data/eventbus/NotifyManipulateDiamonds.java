/*
 * EventBus message carrying a single int code about diamonds.
 */
package com.norlavik.skinsmasterforminecraft.data.eventbus;

public class NotifyManipulateDiamonds {
    public int message;

    public NotifyManipulateDiamonds(int message) {
        this.message = message;
    }
}
