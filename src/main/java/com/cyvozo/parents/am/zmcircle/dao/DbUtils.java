/*
 * Static helpers that delete entities through the DaoSession from DaoManager, finding the DAO by
 * entity class. Exceptions, including those from an uninitialized DaoManager, are caught and
 * logged with ALog instead of being thrown.
 */
package com.cyvozo.parents.am.zmcircle.dao;

import com.blankj.ALog;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DbUtils {
    private static final String TAG = DbUtils.class.getSimpleName();

    /**
     * 删除数据库中的数据
     */
    public static void deleteObject(Object object,Class entityClazz) {
        try{
            AbstractDao abstractDao = DaoManager.getInstance().getDaoSession().getDao(entityClazz);
            // The caller gets no sign of failure apart from the log.
            abstractDao.delete(object);
        }catch(Exception e){
            ALog.e(TAG,e.toString());
        }

    }

    /**
     * 批量删除
     * @return 是否删除成功
     */
    public static boolean deleteMultiObject(List<Object> objects,Class entityClazz){
        boolean result = false;
        // A null or empty list returns false without touching the database, the same result as a
        // failure.
        if (objects != null && !objects.isEmpty()){
            try{
                AbstractDao abstractDao = DaoManager.getInstance().getDaoSession().getDao(entityClazz);
                // deleteInTx removes all entries in one transaction; true is returned only when it
                // finishes without an exception.
                abstractDao.deleteInTx(objects);
                result = true;
            }catch (Exception e){
                result = false;
                ALog.e(TAG,e.toString());
            }
        }else{
            result = false;
        }
        return result;
    }

}
