/*
 * Holds one member level with its icon, background, description, VIP level and power text; the
 * constructor sets only lvDesc, so every other field stays null or 0.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;

public class IvInfo implements Serializable {

    public int lvId;
    public int lvValue;
    public String lvDesc;

    public String memberLvIconUrl;
    public String memberLvBgRrl;
    public String memberLvDesc;
    public int vipLevel;
    public String memberLvPower;

    public IvInfo(String lvDesc) {
        this.lvDesc = lvDesc;
    }
}
