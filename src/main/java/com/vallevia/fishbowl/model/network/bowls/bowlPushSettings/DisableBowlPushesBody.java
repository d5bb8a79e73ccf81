package com.vallevia.fishbowl.model.network.bowls.bowlPushSettings;

import ul.c_2;

public class DisableBowlPushesBody {

    @c_2("timeRange")
    public String timeRange;
}
