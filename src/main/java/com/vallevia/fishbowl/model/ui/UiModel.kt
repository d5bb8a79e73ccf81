/*
 * An empty marker interface that lets unrelated item types share one List<UiModel>.
 */
package com.vallevia.fishbowl.model.ui

interface UiModel
