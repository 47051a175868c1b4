/*
 * Wraps one promo String; the public field stays reassignable after construction.
 */
package com.norlavik.skinsmasterforminecraft.data.eventbus;

public class NotifyWhenGetNewPromo {

    public String promo;

    public NotifyWhenGetNewPromo(String promo){
        this.promo = promo;
    }
}
