/*
 * Holds a saved item's social state: a flag string, the user's own like choice and counts of
 * likes, dislikes and saves, each tagged with b_2 carrying its own name. It is created empty and
 * filled through setters, and SavedItem holds one in its social field.
 */
package com.zalvaza.tordera.models;

import ce.b_2;

public class Social {
    @b_2("flag")
    private String flag;
    @b_2("like")
    private Boolean like;
    /**
     * The three counts are primitive ints initialised to 0, so a count that was never set reads as
     * 0. like is a boxed Boolean and reads as null when unset, which keeps "no choice" apart from
     * false.
     */
    @b_2("likes")
    private int likes = 0;
    @b_2("dislikes")
    private int dislikes = 0;
    @b_2("saves")
    private int saves = 0;

    public Social() {}

    public int getDislikes() {
        return dislikes;
    }

    public String getFlag() {
        return flag;
    }

    public Boolean getLike() {
        return like;
    }

    public int getLikes() {
        return likes;
    }

    public int getSaves() {
        return saves;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setLike(Boolean like) {
        this.like = like;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setSaves(int saves) {
        this.saves = saves;
    }
}
