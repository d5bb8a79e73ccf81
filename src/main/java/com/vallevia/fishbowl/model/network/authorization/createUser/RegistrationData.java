/*
 * Empty Serializable base type that lets the registrationData field hold either subclass.
 */
package com.vallevia.fishbowl.model.network.authorization.createUser;

import java.io.Serializable;

public class RegistrationData implements Serializable {

}
