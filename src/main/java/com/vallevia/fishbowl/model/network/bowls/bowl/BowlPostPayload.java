/*
 * Plain holder of one public text string, with no behaviour of its own.
 */
package com.vallevia.fishbowl.model.network.bowls.bowl;

public class BowlPostPayload {
    public String text;
}
