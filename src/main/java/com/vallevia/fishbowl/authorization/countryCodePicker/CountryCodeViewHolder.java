/*
 * Shows one country row, its name and dial code, in a RecyclerView. A tap on the row is reported
 * to an OnCountrySelectedListener along with the CountryCode last passed to bind. bind and
 * setListener are separate calls, so a listener set once stays in place while the row is rebound
 * to other countries.
 */
package com.vallevia.fishbowl.authorization.countryCodePicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;

import countrycode.CountryCode;
import countrycode.OnCountrySelectedListener;

public class CountryCodeViewHolder extends RecyclerView.ViewHolder {

    private OnCountrySelectedListener listener;

    @BindView(R.id.countryNameTextView)
    TextView countryNameTextView;
    @BindView(R.id.countryDialCodeTextView)
    TextView countryDialCodeTextView;

    private CountryCode countryCode;

    /**
     * Private so that rows come only from create, which inflates with attachToRoot false as
     * RecyclerView requires.
     */
    private CountryCodeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static CountryCodeViewHolder create(final ViewGroup parent) {
        final View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_holder_country_code, parent, false);
        return new CountryCodeViewHolder(itemView);
    }

    void bind(final CountryCode countryCodeData) {
        countryCode = countryCodeData;
        countryNameTextView.setText(countryCodeData.name);
        countryDialCodeTextView.setText(countryCodeData.dialCode);
    }

    void setListener(final OnCountrySelectedListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.countryViewHolder)
    public void onCountryTapped() {
        // A tap before setListener does nothing. A tap before bind passes a null country.
        if (listener != null) {
            listener.onCountrySelected(countryCode);
        }
    }
}
