/*
 * Lists the periods for which bowl pushes can be switched off. Each constant pairs a code for the
 * backend with a display label, and only the backend code has a getter.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlPushSettings;

public enum BowlPushSettings {

    FOR_8_HOURS("8h", "For 8 hours"),
    FOR_24_HOURS("24h", "For 24 hours"),
    FOR_1_WEEK("1w", "For 1 week"),
    UNTIL_I_TURN_IT_BACK_ON("forever", "Until I turn it back");

    private final String backendCode;
    private String clientCode;

    public String getBackendCode() {
        return backendCode;
    }

    /**
     * With this constructor clientCode stays null. Every listed constant uses the two-argument
     * form instead.
     */
    BowlPushSettings(String code) {
        this.backendCode = code;
    }

    BowlPushSettings(String codeBack, String codeClient) {
        this.backendCode = codeBack;
        this.clientCode = codeClient;
    }
}
