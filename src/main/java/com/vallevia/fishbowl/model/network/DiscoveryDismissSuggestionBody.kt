package com.vallevia.fishbowl.model.network

/**
 * Request for Convo dismiss suggestion endpoint.
 *
 * @property id suggestion id
 * @property type suggestion type
 *
 */
data class DiscoveryDismissSuggestionBody(val id:String, val type:String)
