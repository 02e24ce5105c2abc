/*
 * Upgrades the database schema while keeping the rows of the tables behind the DAO classes given
 * to the constructor. onUpgrade renames each existing table to a temporary name and calls
 * DaoMaster.createAllTables to build the new schema. It then copies the columns that the old and
 * new schemas share and drops the temporary tables. The helper methods check whether a table
 * exists, read a table's column names and build the comma-separated column list.
 */
package com.cyvozo.parents.am.zmcircle.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级时保留数据：每张表先改名为临时表，按新结构重建，再把新旧结构共有的列拷回，最后删除临时表。
 * Only the DAO classes given to the constructor are migrated.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Appended to a table name to form its temporary name, for example NOTE becomes NOTE_TEMP.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * With no classes passed, the array is empty and nothing is renamed or copied, but
     * createAllTables still runs.
     */
    private final Class<? extends AbstractDao<?, ?>>[] daoClasses;

    @SafeVarargs
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                              Class<? extends AbstractDao<?, ?>>... daoClasses) {
        super(context, name, factory);
        this.daoClasses = daoClasses;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        List<String> tables = new ArrayList<>();
        // 1. 旧表改名
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig supplies the table name and column list that the DAO class declares.
            String tableName = new DaoConfig(db, daoClass).tablename;
            if (tableExists(db, tableName)) {
                // Drops any table already using the temporary name so the rename below cannot
                // collide.
                db.execSQL("DROP TABLE IF EXISTS \"" + tableName + TEMP_SUFFIX + "\"");
                db.execSQL("ALTER TABLE \"" + tableName + "\" RENAME TO \"" + tableName + TEMP_SUFFIX + "\"");
                // Only renamed tables are recorded, so the copy loop below skips tables that did
                // not exist before the upgrade.
                tables.add(tableName);
            }
        }
        // 2. 按新结构建表
        DaoMaster.createAllTables(db, true);
        // 3. 拷回共有列的数据并删除临时表
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String tableName = config.tablename;
            if (!tables.contains(tableName)) {
                continue;
            }
            String tempTableName = tableName + TEMP_SUFFIX;
            List<String> oldColumns = getColumns(db, tempTableName);
            List<String> columns = new ArrayList<>();
            // Keeps the new columns that also exist in the old table, in the new order. For
            // example, old A,B,C and new A,C,D give "A","C", so B is dropped and D gets its
            // default.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                }
            }
            // With no shared column, no rows are copied and the new table starts empty.
            if (!columns.isEmpty()) {
                String columnList = join(columns);
                db.execSQL("INSERT INTO \"" + tableName + "\" (" + columnList + ") SELECT " + columnList
                        + " FROM \"" + tempTableName + "\"");
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                    new String[]{"table", tableName});
            // True only when sqlite_master lists a table of exactly this name.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still exposes the column names.
            cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Joins with commas and no spaces, for example ["\"A\"", "\"C\""] gives "A","C". An empty list
     * gives an empty string.
     */
    private static String join(List<String> items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }
}
