/*
 * Converts FavoritesSkins objects to and from rows of FAVORITES_SKINS for greenDAO, and attaches
 * the session to each entity it handles so that getEditSkins can load the EditSkins row sharing
 * its id. All columns except _id are NOT NULL, so every non-key field is bound and read without
 * null checks. One order (id, skin, type, isLike, isLikeServer) is shared by the Properties
 * ordinals, the CREATE TABLE text, the bind positions and the cursor offsets.
 */
package com.norlavik.skinsmasterforminecraft.data.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "FAVORITES_SKINS".
 */
public class FavoritesSkinsDao extends AbstractDao<FavoritesSkins, Long> {

    public static final String TABLENAME = "FAVORITES_SKINS";

    /**
     * Properties of entity FavoritesSkins.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Skin = new Property(1, long.class, "skin", false, "SKIN");
        public final static Property Type = new Property(2, long.class, "type", false, "TYPE");
        public final static Property IsLike = new Property(3, boolean.class, "isLike", false, "IS_LIKE");
        public final static Property IsLikeServer = new Property(4, boolean.class, "isLikeServer", false, "IS_LIKE_SERVER");
    }

    /**
     * This stays null when the one-argument constructor is used; entities then get a null session
     * and getEditSkins throws DaoException.
     */
    private DaoSession daoSession;


    public FavoritesSkinsDao(DaoConfig config) {
        super(config);
    }

    public FavoritesSkinsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here because attachEntity hands it to each entity, unlike the other two DAOs, which
        // have no relation to resolve.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SKIN and TYPE are plain integers with no foreign key; only _id links a row to
        // EDIT_SKINS.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITES_SKINS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SKIN\" INTEGER NOT NULL ," + // 1: skin
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"IS_LIKE\" INTEGER NOT NULL ," + // 3: isLike
                "\"IS_LIKE_SERVER\" INTEGER NOT NULL );"); // 4: isLikeServer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITES_SKINS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoritesSkins entity) {
        // Clearing matters only for _id here, the one field that may be left unbound; a leftover
        // id would otherwise reach the next insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // skin and type are primitive longs, so they cannot be null and are always bound.
        stmt.bindLong(2, entity.getSkin());
        stmt.bindLong(3, entity.getType());
        // Both flags are written as 1 or 0, and readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(4, entity.getIsLike() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsLikeServer() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoritesSkins entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSkin());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getIsLike() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsLikeServer() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(FavoritesSkins entity) {
        // The superclass puts the entity in the identity scope first; setting the session
        // afterwards lets a cached entity resolve its to-one relation later.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null, not 0, so an unsaved row is not mistaken for id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FavoritesSkins readEntity(Cursor cursor, int offset) {
        // Only the id is checked with isNull; the other columns are NOT NULL and are read
        // directly.
        FavoritesSkins entity = new FavoritesSkins( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // skin
            cursor.getLong(offset + 2), // type
            cursor.getShort(offset + 3) != 0, // isLike
            cursor.getShort(offset + 4) != 0 // isLikeServer
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoritesSkins entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSkin(cursor.getLong(offset + 1));
        entity.setType(cursor.getLong(offset + 2));
        entity.setIsLike(cursor.getShort(offset + 3) != 0);
        entity.setIsLikeServer(cursor.getShort(offset + 4) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(FavoritesSkins entity, long rowId) {
        // Example: when the insert gets rowId 12, the entity's id becomes 12, which is also the id
        // its EditSkins row has to use.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoritesSkins entity) {
        if(entity != null) {
            // A null entity gives a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoritesSkins entity) {
        // Dereferences the entity, so null throws NullPointerException, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to refill existing instances through the three-argument
        // readEntity.
        return true;
    }

}
