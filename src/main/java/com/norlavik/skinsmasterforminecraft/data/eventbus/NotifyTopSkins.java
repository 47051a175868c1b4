/*
 * EventBus message carrying TopItemsManager's top-liked list itself, not a copy.
 */
package com.norlavik.skinsmasterforminecraft.data.eventbus;

import com.norlavik.skinsmasterforminecraft.data.dto.TypesData;

import java.util.ArrayList;

public class NotifyTopSkins {
    public  ArrayList<TypesData> message;

    public NotifyTopSkins(ArrayList<TypesData> message){
        this.message = message;
    }
}
