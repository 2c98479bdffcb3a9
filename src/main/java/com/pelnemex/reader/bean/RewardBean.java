/*
 * Holds the gifts available for a reward, each with an id, image, name, price and selection flag.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class RewardBean {


    public static class RewardBeanItem {

        public String giftId;
        public String giftImg;
        public String giftName;
        public double giftPrice;

        public boolean isSelect;
    }

    public List<RewardBeanItem> giftList;


}
