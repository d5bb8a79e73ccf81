/*
 * Stores how many times each of five reaction types (like, helpful, smart, funny, uplifting) was
 * given, as a Realm-persisted object that Gson fills from JSON keys of the same names. Every read
 * and write goes through the realmGet$/realmSet$ pairs, so a managed proxy that overrides them
 * sees the same changes. incCounter and decCounter move one counter by one, changeReaction chains
 * them, and sum adds another instance's counts in place. buildList and getSortedList turn the five
 * fields into ReactionCounter objects in display order.
 */
package com.vallevia.fishbowl.model;

import io.realm.RealmObject;
import io.realm.com_vallevia_fishbowl_model_ReactionCountersRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.google.gson.annotations.SerializedName;

public class ReactionCounters extends RealmObject implements Serializable,
        com_vallevia_fishbowl_model_ReactionCountersRealmProxyInterface {

    private int id;
    @SerializedName("funny") private int funny;
    @SerializedName("helpful") private int helpful;
    @SerializedName("like") private int like;
    @SerializedName("smart") private int smart;
    @SerializedName("uplifting") private int uplifting;

    public ReactionCounters() {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Each new instance starts with id 0, written through the setter so that a proxy records
        // it too.
        realmSet$id(0);
    }

    /**
     * The fixed order is LIKE, HELPFUL, SMART, FUNNY, UPLIFTING; because Collections.sort is
     * stable, this order breaks ties in getSortedList.
     */
    private List<ReactionCounter> buildList() {
        List<ReactionCounter> list = new ArrayList<>();
        list.add(new ReactionCounter(ReactionType.LIKE, realmGet$like()));
        list.add(new ReactionCounter(ReactionType.HELPFUL, realmGet$helpful()));
        list.add(new ReactionCounter(ReactionType.SMART, realmGet$smart()));
        list.add(new ReactionCounter(ReactionType.FUNNY, realmGet$funny()));
        list.add(new ReactionCounter(ReactionType.UPLIFTING, realmGet$uplifting()));
        return list;
    }

    /**
     * The decrement runs first, then the increment. When old equals newReaction the count usually
     * ends where it started, but from 0 it ends at 1, because decCounter clamps -1 back to 0 and
     * incCounter then adds one. A null argument makes the switch throw NullPointerException.
     */
    public void changeReaction(ReactionType old, ReactionType newReaction) {
        this.decCounter(old);
        this.incCounter(newReaction);
    }

    /**
     * Lowers one counter by one and clamps it at zero. For example, smart 0 becomes -1 and is
     * reset to 0, so this path never leaves a negative count, though the setters below can still
     * store any int.
     */
    public void decCounter(ReactionType reactionType) {
        switch (reactionType) {
            case UPLIFTING:
                realmSet$uplifting(realmGet$uplifting() - 1);
                if (realmGet$uplifting() < 0) realmSet$uplifting(0);
                break;
            case LIKE:
                realmSet$like(realmGet$like() - 1);
                if (realmGet$like() < 0) realmSet$like(0);
                break;
            case HELPFUL:
                realmSet$helpful(realmGet$helpful() - 1);
                if (realmGet$helpful() < 0) realmSet$helpful(0);
                break;
            case SMART:
                realmSet$smart(realmGet$smart() - 1);
                if (realmGet$smart() < 0) realmSet$smart(0);
                break;
            case FUNNY:
                realmSet$funny(realmGet$funny() - 1);
                if (realmGet$funny() < 0) realmSet$funny(0);
                break;

        }
    }

    /**
     * Raises one counter by one with no upper bound and no clamping.
     */
    public void incCounter(ReactionType reactionType) {
        switch (reactionType) {
            case UPLIFTING:
                realmSet$uplifting(realmGet$uplifting() + 1);
                break;
            case LIKE:
                realmSet$like(realmGet$like() + 1);
                break;
            case HELPFUL:
                realmSet$helpful(realmGet$helpful() + 1);
                break;
            case SMART:
                realmSet$smart(realmGet$smart() + 1);
                break;
            case FUNNY:
                realmSet$funny(realmGet$funny() + 1);
                break;
        }
    }

    //region getters
    public int getFunny() {
        return realmGet$funny();
    }

    public int getHelpful() {
        return realmGet$helpful();
    }

    public int getLike() {
        return realmGet$like();
    }

    public int getSmart() {
        return realmGet$smart();
    }

    /**
     * Builds a fresh list on each call and sorts it highest count first, because the comparator
     * subtracts the first item's count from the second's. Example: like 2, helpful 0, smart 5,
     * funny 5, uplifting 1 gives SMART, FUNNY, LIKE, UPLIFTING, HELPFUL. SMART stays ahead of
     * FUNNY because of build order.
     */
    public List<ReactionCounter> getSortedList() {
        List<ReactionCounter> list = buildList();
        Collections.sort(list, (reactionCounter, t1) -> t1.getCount() - reactionCounter.getCount());
        return list;
    }

    /**
     * Adds up all five reaction counters; id is not included.
     */
    public int getTotalCounts() {
        return realmGet$like() + realmGet$helpful() + realmGet$smart() + realmGet$funny() + realmGet$uplifting();
    }

    public int getUplifting() {
        return realmGet$uplifting();
    }
    //endregion

    //region setters
    public void setFunny(int funny) {
        realmSet$funny(funny);
    }

    public void setHelpful(int helpful) {
        realmSet$helpful(helpful);
    }

    public void setLike(int like) {
        realmSet$like(like);
    }

    public void setSmart(int smart) {
        realmSet$smart(smart);
    }

    public void setUplifting(int uplifting) {
        realmSet$uplifting(uplifting);
    }
    //endregion

    @Override
    public int realmGet$funny() {
        return funny;
    }

    @Override
    public int realmGet$helpful() {
        return helpful;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$like() {
        return like;
    }

    @Override
    public int realmGet$smart() {
        return smart;
    }

    @Override
    public int realmGet$uplifting() {
        return uplifting;
    }

    @Override
    public void realmSet$funny(int funny) {
        this.funny = funny;
    }

    @Override
    public void realmSet$helpful(int helpful) {
        this.helpful = helpful;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$like(int like) {
        this.like = like;
    }

    @Override
    public void realmSet$smart(int smart) {
        this.smart = smart;
    }

    @Override
    public void realmSet$uplifting(int uplifting) {
        this.uplifting = uplifting;
    }

    /**
     * Adds each of the argument's five counts into this object and returns this for chaining; the
     * argument is only read and id is left unchanged. Example: like 3 here plus like 2 in the
     * argument leaves like 5 here.
     */
    public ReactionCounters sum(@NotNull ReactionCounters sumReactions) {
        realmSet$uplifting(realmGet$uplifting() + sumReactions.realmGet$uplifting());
        realmSet$funny(realmGet$funny() + sumReactions.realmGet$funny());
        realmSet$smart(realmGet$smart() + sumReactions.realmGet$smart());
        realmSet$helpful(realmGet$helpful() + sumReactions.realmGet$helpful());
        realmSet$like(realmGet$like() + sumReactions.realmGet$like());
        return this;
    }
}
