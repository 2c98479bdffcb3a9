/*
 * Holds set, delete and add status codes plus a head image string and a nickname. The only
 * constructor takes setStatus, so the other fields start at 0 or null until assigned.
 */
package com.pelnemex.reader.bean;

public class BookStatus {
    public int setStatus;
    public int delStatus;
    public int addStatus;
    public String imgHeadUrl;
    public String nickName;

    public BookStatus(int setStatus){
        this.setStatus = setStatus;
    }
}
