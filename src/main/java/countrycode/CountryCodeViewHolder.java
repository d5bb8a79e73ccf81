/*
 * Shows one country's name and dial code in a row and reports a tap on the row's container to a
 * listener. bind stores the country and fills the two text views, and the adapter sets the
 * listener after each bind. The click handler, wired once in the constructor, always passes
 * whichever country was bound most recently.
 */
package countrycode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ViewHolderCountryCodeBinding;

public class CountryCodeViewHolder extends RecyclerView.ViewHolder {
    private final ViewHolderCountryCodeBinding binding;
    private OnCountrySelectedListener listener;
    private CountryCode country;

    public CountryCodeViewHolder(ViewHolderCountryCodeBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        // Registered once per holder, so when a recycled holder is rebound only the stored country
        // changes, not the handler.
        binding.container.setOnClickListener(this::onButtonClick);
    }

    @NonNull
    public static CountryCodeViewHolder create(ViewGroup parent) {
        ViewHolderCountryCodeBinding binding = ViewHolderCountryCodeBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);

        return new CountryCodeViewHolder(binding);
    }

    private void onButtonClick(View view) {
        notifySelected();
    }

    public void notifySelected() {
        // Taps are ignored until the adapter has set a listener.
        if (listener != null) {
            listener.onCountrySelected(country);
        }
    }


    void setListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }

    void bind(CountryCode country) {
        this.country = country;

        binding.countryNameText.setText(country.name);
        binding.countryDialCodeText.setText(country.dialCode);
    }
}
