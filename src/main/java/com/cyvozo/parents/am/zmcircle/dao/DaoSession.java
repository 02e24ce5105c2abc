/*
 * Session that owns one DAO per entity, BuriedPointInfo and TopicDraft, each built from its own
 * copy of the config passed in. registerDao links each entity class to its DAO. DbUtils relies on
 * that link when it looks up a DAO by class through getDao.
 */
package com.cyvozo.parents.am.zmcircle.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("all")
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig buriedPointInfoDaoConfig;
    private final DaoConfig topicDraftDaoConfig;

    private final BuriedPointInfoDao buriedPointInfoDao;
    private final TopicDraftDao topicDraftDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // clone gives this session its own config, so initIdentityScope here leaves the shared map
        // unchanged. The map must hold both DAO classes, or get returns null and this line throws.
        buriedPointInfoDaoConfig = daoConfigMap.get(BuriedPointInfoDao.class).clone();
        buriedPointInfoDaoConfig.initIdentityScope(type);

        topicDraftDaoConfig = daoConfigMap.get(TopicDraftDao.class).clone();
        topicDraftDaoConfig.initIdentityScope(type);

        buriedPointInfoDao = new BuriedPointInfoDao(buriedPointInfoDaoConfig, this);
        topicDraftDao = new TopicDraftDao(topicDraftDaoConfig, this);

        registerDao(BuriedPointInfo.class, buriedPointInfoDao);
        registerDao(TopicDraft.class, topicDraftDao);
    }

    /**
     * Only TopicDraftDao has a getter; BuriedPointInfoDao is reached through
     * getDao(BuriedPointInfo.class).
     */
    public TopicDraftDao getTopicDraftDao() {
        return topicDraftDao;
    }

}
