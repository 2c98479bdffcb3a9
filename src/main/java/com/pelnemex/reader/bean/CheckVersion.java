/*
 * Holds a version check result: the latest version, the update link, the update notes and the
 * reminder mode.
 */
package com.pelnemex.reader.bean;

public class CheckVersion {
    public String lastVersion;
    public String updateLink;
    public String updateContent;
    public int updateStatus;// 0-不提醒更新  1-强制更新 2-可选更新
}
