/*
 * Wraps one int message; the field is final, fixed at construction.
 */
package com.norlavik.skinsmasterforminecraft.data.eventbus;

public class NotifyWhenPurchase {

    public final int message;

    public NotifyWhenPurchase(int message){
        this.message = message;
    }
}
