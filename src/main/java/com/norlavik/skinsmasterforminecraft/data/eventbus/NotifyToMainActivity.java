/*
 * EventBus message carrying an int code; DBManager posts it with MyConfig count-update codes.
 */
package com.norlavik.skinsmasterforminecraft.data.eventbus;

public class NotifyToMainActivity {

    public int message;

    public NotifyToMainActivity(int message) {
        this.message = message;
    }
}
