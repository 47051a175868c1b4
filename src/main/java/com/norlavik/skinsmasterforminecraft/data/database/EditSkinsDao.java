/*
 * Converts EditSkins objects to and from rows of the EDIT_SKINS table for greenDAO. One column
 * order (id, name, isSteve, lastUpdate, hashIcon, skin64) is shared by the Properties ordinals,
 * the CREATE TABLE text, the bind positions (ordinal plus one) and the cursor offsets, so adding
 * or moving a column means changing all four together.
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
 * DAO for table "EDIT_SKINS".
 */
public class EditSkinsDao extends AbstractDao<EditSkins, Long> {

    public static final String TABLENAME = "EDIT_SKINS";

    /**
     * Properties of entity EditSkins.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key; the column is named _id and, being INTEGER PRIMARY
         * KEY, is SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IsSteve = new Property(2, boolean.class, "isSteve", false, "IS_STEVE");
        public final static Property LastUpdate = new Property(3, String.class, "lastUpdate", false, "LAST_UPDATE");
        public final static Property HashIcon = new Property(4, String.class, "hashIcon", false, "HASH_ICON");
        public final static Property Skin64 = new Property(5, String.class, "skin64", false, "SKIN64");
    }


    public EditSkinsDao(DaoConfig config) {
        super(config);
    }

    public EditSkinsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; OpenHelper.onCreate passes
        // false, so there an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EDIT_SKINS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IS_STEVE\" INTEGER NOT NULL ," + // 2: isSteve
                "\"LAST_UPDATE\" TEXT," + // 3: lastUpdate
                "\"HASH_ICON\" TEXT," + // 4: hashIcon
                "\"SKIN64\" TEXT);"); // 5: skin64
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EDIT_SKINS\"";
        db.execSQL(sql);
    }

    /**
     * Both overloads must bind identical values, because greenDAO calls whichever matches the
     * statement type it holds.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EditSkins entity) {
        // Statements are reused across entities; without clearing, a field that is null now, and
        // so skipped below, would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unbound id stays NULL, so on insert SQLite chooses the rowid.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // IS_STEVE is NOT NULL, so it is always bound, as 1 for true and 0 for false.
        stmt.bindLong(3, entity.getIsSteve() ? 1L: 0L);

        String lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindString(4, lastUpdate);
        }

        String hashIcon = entity.getHashIcon();
        if (hashIcon != null) {
            stmt.bindString(5, hashIcon);
        }

        String skin64 = entity.getSkin64();
        if (skin64 != null) {
            stmt.bindString(6, skin64);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EditSkins entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIsSteve() ? 1L: 0L);

        String lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindString(4, lastUpdate);
        }

        String hashIcon = entity.getHashIcon();
        if (hashIcon != null) {
            stmt.bindString(5, hashIcon);
        }

        String skin64 = entity.getSkin64();
        if (skin64 != null) {
            stmt.bindString(6, skin64);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns begin; a NULL id reads as null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EditSkins readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, since getLong on NULL returns 0 and
        // would turn a missing id into key 0.
        EditSkins entity = new EditSkins( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0, // isSteve
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastUpdate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hashIcon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // skin64
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EditSkins entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any non-zero short reads as true, matching the 1 or 0 that bindValues writes.
        entity.setIsSteve(cursor.getShort(offset + 2) != 0);
        entity.setLastUpdate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHashIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSkin64(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(EditSkins entity, long rowId) {
        // Example: inserting with a null id into a table whose largest rowid is 7 normally yields
        // rowId 8, which becomes the entity's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EditSkins entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EditSkins entity) {
        // The entity is dereferenced directly, so a null argument throws NullPointerException,
        // unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refill instances it already holds through the
        // three-argument readEntity.
        return true;
    }

}
