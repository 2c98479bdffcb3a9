/*
 * Groups just two int codes, 7 and 3; source retention keeps it out of compiled classes.
 */
package com.pelnemex.reader.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)//指定该注解保留到哪个阶段（这里只保留在源码中）
public @interface ConvertType
{
    int SIMPLE = 7;
    int TRADITIONAL = 3;

}
