/*
 * Pairs one reaction type with a count; ReactionCounters builds a list of these so it can sort
 * reactions by count.
 */
package com.vallevia.fishbowl.model;

public class ReactionCounter {
    private ReactionType reactionType;
    private int count;

    public ReactionCounter(ReactionType reactionType, int count) {
        this.reactionType = reactionType;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public ReactionType getReactionType() {
        return reactionType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setReactionType(ReactionType reactionType) {
        this.reactionType = reactionType;
    }
}
