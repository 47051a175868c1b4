package com.norlavik.skinsmasterforminecraft.data.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A skin the user added to the custom collection. The skin is kept as base64 text, hashIcon names its cached preview.
 */
@Entity
public class UploadSkins {

    @Id
    private Long id;
    private String name;
    private boolean isSteve;
    private String lastUpdate;
    private String hashIcon;
    private String skin64;

    @Generated
    public UploadSkins(Long id, String name, boolean isSteve, String lastUpdate, String hashIcon,
            String skin64) {
        this.id = id;
        this.name = name;
        this.isSteve = isSteve;
        this.lastUpdate = lastUpdate;
        this.hashIcon = hashIcon;
        this.skin64 = skin64;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsSteve() {
        return this.isSteve;
    }

    public void setIsSteve(boolean isSteve) {
        this.isSteve = isSteve;
    }

    public String getLastUpdate() {
        return this.lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getHashIcon() {
        return this.hashIcon;
    }

    public void setHashIcon(String hashIcon) {
        this.hashIcon = hashIcon;
    }

    public String getSkin64() {
        return this.skin64;
    }

    public void setSkin64(String skin64) {
        this.skin64 = skin64;
    }
}
