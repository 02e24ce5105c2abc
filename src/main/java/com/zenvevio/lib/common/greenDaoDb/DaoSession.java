/*
 * Ties the two expert-status DAOs to one database. For each DAO, the constructor copies its
 * configuration from the map, gives the copy an identity scope of the requested type, builds the
 * DAO on it and registers it under its entity class. Session-level calls then route each entity to
 * the right DAO.
 */
package com.zenvevio.lib.common.greenDaoDb;

import com.zenvevio.lib.common.localdatacache.bean.ExpertAnswerStatus;
import com.zenvevio.lib.common.localdatacache.bean.ExpertsFollowStatus;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig expertAnswerStatusDaoConfig;
    private final DaoConfig expertsFollowStatusDaoConfig;


    private final ExpertAnswerStatusDao expertAnswerStatusDao;
    private final ExpertsFollowStatusDao expertsFollowStatusDao;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity cache owned by this session rather than shared through the
        // map. The map must contain both DAO classes, or get returns null and this line throws.
        expertAnswerStatusDaoConfig = daoConfigMap.get(ExpertAnswerStatusDao.class).clone();
        expertAnswerStatusDaoConfig.initIdentityScope(type);

        expertsFollowStatusDaoConfig = daoConfigMap.get(ExpertsFollowStatusDao.class).clone();
        expertsFollowStatusDaoConfig.initIdentityScope(type);

        expertAnswerStatusDao = new ExpertAnswerStatusDao(expertAnswerStatusDaoConfig, this);
        expertsFollowStatusDao = new ExpertsFollowStatusDao(expertsFollowStatusDaoConfig, this);

        registerDao(ExpertAnswerStatus.class, expertAnswerStatusDao);
        registerDao(ExpertsFollowStatus.class, expertsFollowStatusDao);
    }


}
