/*
 * Maps ExpertAnswerStatus objects to the EXPERT_ANSWER_STATUS SQLite table for greenDAO. The
 * static createTable and dropTable methods manage the schema. For writes, the instance methods
 * bind the entity's two long fields to statement slots 1 and 2. For reads, they take the fields
 * from cursor columns offset and offset+1, in the same order as the Properties ordinals. After an
 * insert, the generated row id is written back into the entity.
 */
package com.zenvevio.lib.common.greenDaoDb;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvevio.lib.common.localdatacache.bean.ExpertAnswerStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExpertAnswerStatusDao extends AbstractDao<ExpertAnswerStatus, Long> {

    public static final String TABLENAME = "EXPERT_ANSWER_STATUS";

    /**
     * Properties of entity ExpertAnswerStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinals 0 and 1 must match the column order in createTable and the cursor offsets
         * below; id is the primary key and is stored in the _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property AnswerId = new Property(1, long.class, "answerId", false, "ANSWER_ID");
    }

    public ExpertAnswerStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement reads CREATE TABLE IF NOT EXISTS "EXPERT_ANSWER_STATUS"
        // (...), so repeated calls leave an existing table untouched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXPERT_ANSWER_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"ANSWER_ID\" INTEGER NOT NULL );"); // 1: answerId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPERT_ANSWER_STATUS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpertAnswerStatus entity) {
        // Clearing first stops values bound for a previous entity from remaining on a reused
        // statement. Both overloads bind id to slot 1 and answerId to slot 2.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAnswerId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpertAnswerStatus entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAnswerId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns begin, and the key is the first
        // of those columns.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExpertAnswerStatus readEntity(Cursor cursor, int offset) {
        ExpertAnswerStatus entity = new ExpertAnswerStatus( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // answerId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExpertAnswerStatus entity, int offset) {
        // Fills an existing entity in place instead of allocating a new one, using the same column
        // order as the constructor call above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setAnswerId(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExpertAnswerStatus entity, long rowId) {
        // rowId is the SQLite row id returned by the insert, which equals _id because _id is the
        // INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExpertAnswerStatus entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExpertAnswerStatus entity) {
        // Any caller that asks whether an entity already has a key gets this exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
