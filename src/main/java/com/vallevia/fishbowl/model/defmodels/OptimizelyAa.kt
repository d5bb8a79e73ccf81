/*
 * Enumerates named variants, each with an integer version; ORIGINAL is version 0.
 */
package com.vallevia.fishbowl.model.defmodels

enum class OptimizelyAa(val version: Int) {
    ORIGINAL(0),
}
