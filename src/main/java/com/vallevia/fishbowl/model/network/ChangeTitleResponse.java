package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.TitleState;

import ul.c_2;

/**
 * Response holding the title state after a title change request.
 */
@SuppressWarnings("unused")
public class ChangeTitleResponse {

    @c_2("state")
    private TitleState titleState;

    public TitleState getTitleState() {
        return titleState;
    }
}
