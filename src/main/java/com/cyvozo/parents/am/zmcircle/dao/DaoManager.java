/*
 * Holds one process-wide DaoSession on the database file zmTeacher.db. getInstance creates the
 * singleton and init stores a Context on it. getDaoSession builds the DaoMaster through
 * getDaoMaster on first use and then reuses the session. init must come first, because
 * getDaoMaster throws IllegalStateException while the context is null.
 */
package com.cyvozo.parents.am.zmcircle.dao;

import android.content.Context;

import org.greenrobot.greendao.query.QueryBuilder;

public class DaoManager {

    private static DaoMaster.OpenHelper mHelper;
    private static DaoMaster mDaoMaster;
    private static volatile DaoManager mDaoManager;
    private static DaoSession mDaoSession;
    private Context context;

    /**
     * Double-checked locking on the volatile field lets at most one instance be created across
     * threads.
     */
    public static DaoManager getInstance() {
        if (mDaoManager == null) {
            synchronized (DaoManager.class) {
                if (mDaoManager == null) {
                    DaoManager instance = new DaoManager();
                    mDaoManager = instance;
                }
            }
        }

        return mDaoManager;
    }

    public DaoManager init(Context context) {
        this.context = context;
        // Returns the singleton rather than this; it is the same object once getInstance has run.
        return mDaoManager;
    }

    public DaoSession getDaoSession() {
        if(mDaoSession == null) {
            if(mDaoMaster == null) {
                mDaoMaster = this.getDaoMaster();
            }

            mDaoSession = mDaoMaster.newSession();
        }

        return mDaoSession;
    }

    /**
     * 获取DaoMaster
     * @return DaoMaster
     */
    public DaoMaster getDaoMaster() {
        if (this.context == null) {
            throw new IllegalStateException(DaoManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        } else {
            if (mDaoMaster == null) {
                // The helper gets both DAO classes, and getWritableDatabase opens the file on the
                // calling thread.
                mHelper = new MySQLiteOpenHelper(this.context, "zmTeacher.db", null, TopicDraftDao.class, BuriedPointInfoDao.class);
                mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
            }

            return mDaoMaster;
        }
    }

    /**
     * 打开或关闭SQL日志输出
     */
    public void setDebug(boolean flag){
        // Both flags are static on QueryBuilder, so they affect every query in the process.
        QueryBuilder.LOG_SQL = flag;
        QueryBuilder.LOG_VALUES = flag;
    }
}
