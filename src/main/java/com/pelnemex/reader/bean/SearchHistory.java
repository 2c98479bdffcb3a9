/*
 * Holds one past search, made of the keywords and the time of the search, with public fields and
 * matching getters and setters.
 */
package com.pelnemex.reader.bean;

public class SearchHistory {

    public String keyWords;
    public long serachTime;

    /**
     * Leaves keyWords null and serachTime 0.
     */
    public SearchHistory(){

    }

    public SearchHistory(String keyWords,long serachTime){
        this.keyWords = keyWords;
        this.serachTime = serachTime;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public long getSerachTime() {
        return serachTime;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setSerachTime(long serachTime) {
        this.serachTime = serachTime;
    }

}
