/*
 * Wraps one int message; the public field stays reassignable after construction.
 */
package com.norlavik.skinsmasterforminecraft.data.eventbus;

public class NotifyNewDiamonds {

    public int message;

    public NotifyNewDiamonds(int message){
        this.message = message;
    }
}
