/*
 * Level table response. userLevel lists LevelInfo rows, and each row pairs commonLevel, lvValue
 * and vipLevel ints with description and image URL strings.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class UserLevelInfo {
    public List<LevelInfo> userLevel;

    public List<LevelInfo> getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(List<LevelInfo> userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * Uses the list's own toString, so a null list prints as userLevel=null.
     */
    @Override
    public String toString() {
        return "UserLevelInfo{" +
                "userLevel=" + userLevel +
                '}';
    }

    /**
     * Only the three int fields have getters and setters; the string fields are read and written
     * directly. LevelInfo.toString prints only the ints, for example LevelInfo{commonLevel=1,
     * lvValue=100, vipLevel=0}.
     */
    public static class LevelInfo {
        public int commonLevel;
        public int lvValue;
        public int vipLevel;

        public String lvDesc;
        public String memberLvDesc;
        public String memberLvPower;
        public String memberLvBgRrl;
        public String memberLvIconUrl;



        public int getCommonLevel() {
            return commonLevel;
        }

        public int getLvValue() {
            return lvValue;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setCommonLevel(int commonLevel) {
            this.commonLevel = commonLevel;
        }

        public void setLvValue(int lvValue) {
            this.lvValue = lvValue;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        @Override
        public String toString() {
            return "LevelInfo{" +
                    "commonLevel=" + commonLevel +
                    ", lvValue=" + lvValue +
                    ", vipLevel=" + vipLevel +
                    '}';
        }
    }
}
