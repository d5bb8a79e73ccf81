/*
 * Holds a mutable company name as a UiModel list item.
 */
package com.vallevia.fishbowl.model.ui

import app.list.SerializableBase

class AddCompanyModel(var companyName: String) : SerializableBase(), UiModel
