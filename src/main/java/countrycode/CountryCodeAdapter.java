/*
 * Feeds a replaceable list of countries into a RecyclerView. Each row gets a holder from
 * CountryCodeViewHolder.create, is bound to the country at its position, and receives the single
 * listener passed at construction, so every row reports taps to the same place.
 */
package countrycode;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeViewHolder> {
    private final OnCountrySelectedListener listener;
    private List<CountryCode> countries;

    public CountryCodeAdapter(OnCountrySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CountryCodeViewHolder holder, int position) {
        holder.bind(countries.get(position));
        holder.setListener(listener);
    }

    @NonNull
    @Override
    public CountryCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CountryCodeViewHolder.create(parent);
    }

    /**
     * Replaces the whole list and redraws every row; the list is stored as given, not copied.
     */
    public void setCountries(List<CountryCode> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // setCountries must be called before the RecyclerView asks for a count, since countries is
        // null until then.
        return countries.size();
    }
}
