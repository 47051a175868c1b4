/*
 * Holds one DAO per table for a single session, each built from its own copy of the master's
 * config so that identity caches are not shared between sessions. The constructor clones each
 * config, sets its identity scope, builds the DAO with this session and registers it under its
 * entity class, so generic session calls such as insert(entity) reach the right DAO.
 */
package com.norlavik.skinsmasterforminecraft.data.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig editSkinsDaoConfig;
    private final DaoConfig favoritesSkinsDaoConfig;
    private final DaoConfig uploadSkinsDaoConfig;

    private final EditSkinsDao editSkinsDao;
    private final FavoritesSkinsDao favoritesSkinsDao;
    private final UploadSkinsDao uploadSkinsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from other sessions; if the master
        // had not registered the DAO class, get would return null and this line would throw
        // NullPointerException.
        editSkinsDaoConfig = daoConfigMap.get(EditSkinsDao.class).clone();
        editSkinsDaoConfig.initIdentityScope(type);

        favoritesSkinsDaoConfig = daoConfigMap.get(FavoritesSkinsDao.class).clone();
        favoritesSkinsDaoConfig.initIdentityScope(type);

        uploadSkinsDaoConfig = daoConfigMap.get(UploadSkinsDao.class).clone();
        uploadSkinsDaoConfig.initIdentityScope(type);

        editSkinsDao = new EditSkinsDao(editSkinsDaoConfig, this);
        // FavoritesSkinsDao keeps this session and attaches it to every entity it loads, which
        // FavoritesSkins.getEditSkins needs to look up its EditSkins row.
        favoritesSkinsDao = new FavoritesSkinsDao(favoritesSkinsDaoConfig, this);
        uploadSkinsDao = new UploadSkinsDao(uploadSkinsDaoConfig, this);

        registerDao(EditSkins.class, editSkinsDao);
        registerDao(FavoritesSkins.class, favoritesSkinsDao);
        registerDao(UploadSkins.class, uploadSkinsDao);
    }

    public EditSkinsDao getEditSkinsDao() {
        return editSkinsDao;
    }

    public FavoritesSkinsDao getFavoritesSkinsDao() {
        return favoritesSkinsDao;
    }

    public UploadSkinsDao getUploadSkinsDao() {
        return uploadSkinsDao;
    }

}
