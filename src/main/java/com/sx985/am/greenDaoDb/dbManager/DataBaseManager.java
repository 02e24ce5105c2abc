/*
 * Keeps one process-wide greenDAO session over the database "shengxue.db" and offers generic
 * insert, update and query helpers on top of it. getInstance lazily creates the single manager,
 * and init must then run once before anything else, because it opens the writable database and
 * builds the DaoSession that every helper reaches through getDaoSession. getUserInfo builds on
 * getTableData to read the first stored User row.
 */
package com.sx985.am.greenDaoDb.dbManager;

import android.content.Context;

import com.sx985.am.greenDaoDb.DaoMaster;
import com.sx985.am.greenDaoDb.DaoSession;
import com.sx985.am.greenDaoDb.User;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DataBaseManager {

    /**
     * Volatile so that a thread reading this field outside the lock in getInstance sees a fully
     * constructed manager, not a half-initialised one.
     */
    static volatile DataBaseManager mDataBaseManager;

    private DataBaseManager() {
    }

    private Context mContext;

    private DaoSession mDaoSession;


    DaoMaster.DevOpenHelper devOpenHelper;

    public void init(Context context) {
        this.mContext = context;
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows do not survive an upgrade.
        devOpenHelper = new DaoMaster.DevOpenHelper(mContext, "shengxue.db", null);
        DaoMaster mDaoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());

        mDaoSession = mDaoMaster.newSession();
    }


    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating a manager.
     */
    public static DataBaseManager getInstance() {
        if (mDataBaseManager == null) {
            synchronized (DataBaseManager.class) {
                if (mDataBaseManager == null) {
                    mDataBaseManager = new DataBaseManager();
                }
            }
        }
        return mDataBaseManager;
    }


    /**
     * Returns null until init has run.
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }



    //********************************************************************************************
    //数据库增删改查
    //********************************************************************************************
    public void insertObj(Object object, Class clazz) {
        ((AbstractDao) getDaoSession().getDao(clazz)).insert(object);
    }

    public void updateObj(Object object, Class clazz) {
        ((AbstractDao) getDaoSession().getDao(clazz)).update(object);
    }

    /**
     * @param tClass  数据对象
     * @param dataCnt 想要返回的数据条数
     */
    public <T> List<T> getTableData(Class tClass, int dataCnt) {
        List<T> dataList;
        // A count of -1 means no limit; any other value goes to limit, so getUserInfo's count of 1
        // yields at most one row.
        if (dataCnt == -1) {//返回所有数据
            dataList = (List<T>) getDaoSession().getDao(tClass).queryBuilder().build().list();
        } else {//返回部分数据
            dataList = (List<T>) getDaoSession().getDao(tClass).queryBuilder().limit(dataCnt).build().list();
        }
        return dataList;
    }

    public User getUserInfo() {
        // No ordering is set, so the user returned is whichever row the query yields first; an
        // empty table gives null.
        List<User> userList = getTableData(User.class, 1);
        if (userList != null && userList.size() > 0) {
            User user = userList.get(0);
            return user;
        } else {
            return null;
        }
    }


}
