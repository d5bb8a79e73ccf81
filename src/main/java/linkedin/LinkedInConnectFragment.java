/*
 * Runs an external sign-in activity from an otherwise empty fragment and reports the outcome to a
 * listener. onCreateView launches the activity with the fragment's arguments as extras and returns
 * a blank view. onActivityResult then passes the profile and access key on success, or reports
 * cancellation. The listener is optional, and results are dropped if none is set.
 */
package linkedin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallevia.fishbowl.authorization.LinkedInAccessTokenActivity;
import com.vallevia.fishbowl.model.LinkedInAccount;

public class LinkedInConnectFragment extends Fragment {
    private LinkedInResultListener listener;

    public interface LinkedInResultListener {
        void onConnected(LinkedInAccount account, String accessToken);

        void onCancelled();
    }

    private void startLinkedInAuth() {
        Bundle args = getArguments();
        Intent intent = new Intent(getActivity(), LinkedInAccessTokenActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // Request code 35 must match the check in onActivityResult.
        startActivityForResult(intent, 35);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 35 && resultCode == Activity.RESULT_OK) {
            // Missing extras reach the listener as null values.
            LinkedInAccount account = (LinkedInAccount) data.getSerializableExtra("linkedin_profile_data");
            String accessKey = data.getStringExtra("linkedin_access_key");
            if (listener != null) {
                listener.onConnected(account, accessKey);
            }
        } else {
            // Any other outcome, including a different request code or a result other than OK, is
            // reported as cancelled.
            if (listener != null) {
                listener.onCancelled();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The sign-in activity starts each time the view is created, so recreating the view starts
        // it again.
        startLinkedInAuth();
        return new View(getContext());
    }

    public void setListener(LinkedInResultListener listener) {
        this.listener = listener;
    }
}
