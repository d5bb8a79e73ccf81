/*
 * Serializable pair of name parts that getFullName joins with one space.
 */
package com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse;

import java.io.Serializable;

public class BackendBowlPostFirstLastName implements Serializable {
    public String firstName;
    public String lastName;

    public String getFullName() {
        // String.format prints a null part as "null", so firstName "A" with no lastName gives "A
        // null".
        return String.format("%s %s", this.firstName, this.lastName);
    }
}
