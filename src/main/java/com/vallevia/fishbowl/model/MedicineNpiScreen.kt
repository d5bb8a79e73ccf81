/*
 * Defines a singleton onboarding navigation object built with the string "medicine_npi_screen".
 */
package com.vallevia.fishbowl.model

object MedicineNpiScreen: OnBoardingNavigation("medicine_npi_screen")
