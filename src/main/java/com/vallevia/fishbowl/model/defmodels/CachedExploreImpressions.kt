/*
 * Groups many explore impressions into one list value that moves as a batch.
 */
package com.vallevia.fishbowl.model.defmodels

data class CachedExploreImpressions(
    val impressions: List<CachedExploreImpression>
)
