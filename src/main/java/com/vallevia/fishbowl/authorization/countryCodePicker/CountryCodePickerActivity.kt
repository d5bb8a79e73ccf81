/*
 * Fills a vertical list with every country from CountryCodes. The adapter's click callback sets
 * the result and closes the screen, so at most one country is ever returned.
 */
package com.vallevia.fishbowl.authorization.countryCodePicker

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.vallevia.fishbowl.R
import countrycode.CountryCodeAdapter
import countrycode.CountryCodes

/**
 * Lists the countries with their dial codes; the one tapped is handed back as the
 * "selected_country_code" extra.
 */
class CountryCodePickerActivity : AppCompatActivity() {

    @JvmField
    var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_code_picker)
        ButterKnife.bind(this)
        // RESULT_OK is set only on a tap. Leaving by back keeps the activity's default result,
        // RESULT_CANCELED.
        val adapter = CountryCodeAdapter { country ->
            setResult(RESULT_OK, Intent().putExtra("selected_country_code", country))
            finish()
        }
        adapter.setCountries(CountryCodes.all())
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
    }
}
