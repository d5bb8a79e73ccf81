/*
 * Declares a marker class with no properties and no constructor parameters.
 */
package com.vallevia.fishbowl.model

class LoadingModel
