package com.pelnemex.reader.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 注解——类别 男或者女
 */
@Retention(RetentionPolicy.SOURCE)//指定该注解保留到哪个阶段（这里只保留在源码中）
public @interface Sex
{
    /**
     * Despite the name, values 2 and 3 are listing categories, not sexes.
     */
    int MAN = 0;//男
    int WOMAN = 1;//女
    int RECOMMEND = 2;//推荐
    int NEWESTSHELVES = 3;//最新上架
}
