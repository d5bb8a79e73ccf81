package com.vallevia.fishbowl.model.network.bowls;

import java.io.Serializable;

import ul.c_2;

/**
 * Counts are boxed Integers and may be null when absent from the payload. lastUpdateDate is kept
 * as a raw string.
 */
public class BackendBowlState implements Serializable{




    @c_2("lastMessage")
    public String lastMessage;

    @c_2("lastSign")
    public String lastSign;

    @c_2("countOfMessages")
    public Integer countOfMessages;

    @c_2("countOfUserMessages")
    public Integer countOfUserMessages;

    @c_2("lastUpdateDate")
    public String lastUpdateDate;
}
