/*
 * Source-retained annotation that only groups four string code constants, so it has no presence at
 * runtime.
 */
package com.pelnemex.reader.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)//指定该注解保留到哪个阶段（这里只保留在源码中）
public @interface CharType
{
    String CN = "cn";
    String TW = "tw";
    String HK = "hk";
    String EN = "en";

}
