/*
 * Wraps one String message; the public field stays reassignable after construction.
 */
package com.norlavik.skinsmasterforminecraft.data.eventbus;

public class NotifyPrize {

    public String message;

    public NotifyPrize(String message){
        this.message = message;
    }
}
