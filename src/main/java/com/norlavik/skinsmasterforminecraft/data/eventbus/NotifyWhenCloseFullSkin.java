/*
 * EventBus message pairing an int code with a skin type, both set at construction.
 */
package com.norlavik.skinsmasterforminecraft.data.eventbus;

public class NotifyWhenCloseFullSkin {
    public int message;
    public int type;

    public NotifyWhenCloseFullSkin(int message, int type) {
        this.message = message;
        this.type = type;
    }
}
