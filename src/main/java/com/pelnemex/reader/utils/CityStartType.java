package com.pelnemex.reader.utils;

public @interface CityStartType
{
    /**
     * These codes are independent of CityItemType, so the same number means different sections in
     * each.
     */
    int START_GUESS_LIKE = 1;//猜你喜欢
    int START_HOST_NECESSARY = 2;//必读热点
    int START_HOT_SHORT = 3;//热文上新
    int START_LIMIT_FREE = 4;//限时免费
    int START_EDITOR_RECOMMEND = 5;//编辑荐书
    int START_PERSONAL_RECOMMEND = 6;//个人推荐
    int START_TALK_RECOMMEND = 7;//交流区推荐
    int START_NEW_OLD_TALK = 8;//新旧谈
}
