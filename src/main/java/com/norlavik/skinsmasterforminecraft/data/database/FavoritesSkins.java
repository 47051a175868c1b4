package com.norlavik.skinsmasterforminecraft.data.database;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * A skin of a type with its local like, whether the like reached the server, and its edited copy
 * (an EditSkins row with the same id).
 */
@Entity
public class FavoritesSkins {

    @Id
    private Long id;
    private long skin;
    private long type;
    private boolean isLike;
    private boolean isLikeServer;

    @ToOne(joinProperty = "id")
    private EditSkins editSkins;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    @Generated
    private transient Long editSkins__resolvedKey;

    @Generated
    public FavoritesSkins(Long id, long skin, long type, boolean isLike, boolean isLikeServer) {
        this.id = id;
        this.skin = skin;
        this.type = type;
        this.isLike = isLike;
        this.isLikeServer = isLikeServer;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSkin() {
        return this.skin;
    }

    public void setSkin(long skin) {
        this.skin = skin;
    }

    public long getType() {
        return this.type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public boolean getIsLike() {
        return this.isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean getIsLikeServer() {
        return this.isLikeServer;
    }

    public void setIsLikeServer(boolean isLikeServer) {
        this.isLikeServer = isLikeServer;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public EditSkins getEditSkins() {
        Long __key = this.id;
        if (editSkins__resolvedKey == null || !editSkins__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EditSkinsDao targetDao = daoSession.getEditSkinsDao();
            EditSkins editSkinsNew = targetDao.load(__key);
            synchronized (this) {
                editSkins = editSkinsNew;
                editSkins__resolvedKey = __key;
            }
        }
        return editSkins;
    }

    @Generated
    public void setEditSkins(EditSkins editSkins) {
        synchronized (this) {
            this.editSkins = editSkins;
            id = editSkins == null ? null : editSkins.getId();
            editSkins__resolvedKey = id;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
