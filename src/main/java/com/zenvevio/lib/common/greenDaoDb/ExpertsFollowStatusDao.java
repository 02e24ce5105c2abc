/*
 * Maps ExpertsFollowStatus objects to the EXPERTS_FOLLOW_STATUS SQLite table for greenDAO, in the
 * same way as the answer-status DAO. Schema creation and removal are static. Entity writes bind id
 * and expertsId to statement slots 1 and 2, and reads take them from the cursor starting at the
 * given offset. An insert copies the new row id back into the entity, so later updates and lookups
 * use the stored key.
 */
package com.zenvevio.lib.common.greenDaoDb;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvevio.lib.common.localdatacache.bean.ExpertsFollowStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExpertsFollowStatusDao extends AbstractDao<ExpertsFollowStatus, Long> {

    public static final String TABLENAME = "EXPERTS_FOLLOW_STATUS";

    /**
     * Properties of entity ExpertsFollowStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The property ordinals equal the column positions used by createTable, bindValues and
         * readEntity; changing one requires changing all of them.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property ExpertsId = new Property(1, long.class, "expertsId", false, "EXPERTS_ID");
    }

    public ExpertsFollowStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint yields a plain CREATE TABLE, which fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXPERTS_FOLLOW_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"EXPERTS_ID\" INTEGER NOT NULL );"); // 1: expertsId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing raises a database error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPERTS_FOLLOW_STATUS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpertsFollowStatus entity) {
        // Slot 1 receives the primary key and slot 2 receives expertsId; the order must match the
        // column list greenDAO uses for its statements.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getExpertsId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpertsFollowStatus entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getExpertsId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column of this entity's block, which starts at
        // offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExpertsFollowStatus readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset and offset+1; with offset 0 these are _id and
        // EXPERTS_ID.
        ExpertsFollowStatus entity = new ExpertsFollowStatus( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // expertsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExpertsFollowStatus entity, int offset) {
        // Overwrites both fields of an existing entity, for example when greenDAO refreshes an
        // entity it has already cached.
        entity.setId(cursor.getLong(offset + 0));
        entity.setExpertsId(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExpertsFollowStatus entity, long rowId) {
        // Writes the inserted row id back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExpertsFollowStatus entity) {
        // Null input gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExpertsFollowStatus entity) {
        // Checking whether an entity has a key is not available for this DAO; calling it always
        // throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
