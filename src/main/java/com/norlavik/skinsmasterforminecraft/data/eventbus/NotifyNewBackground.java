/*
 * Immutable int payload, posted sticky with 1 once a new background is written.
 */
package com.norlavik.skinsmasterforminecraft.data.eventbus;

public class NotifyNewBackground {

    public final int message;

    public NotifyNewBackground(int message){
        this.message = message;
    }
}
