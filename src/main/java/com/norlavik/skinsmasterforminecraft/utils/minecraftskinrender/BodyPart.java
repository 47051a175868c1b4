package com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender;

/**
 * The six base parts of the player model and the six overlay layers worn over them.
 */
public enum BodyPart {
    HEAD,
    BODY,
    RIGHT_ARM,
    LEFT_ARM,
    RIGHT_LEG,
    LEFT_LEG,
    HAT,
    JACKET,
    RIGHT_SLEEVE,
    LEFT_SLEEVE,
    RIGHT_LEG_OVERLAY,
    LEFT_LEG_OVERLAY
}
