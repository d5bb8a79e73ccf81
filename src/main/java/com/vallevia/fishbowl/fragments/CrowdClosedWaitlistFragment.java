/*
 * Shows a closed-waitlist screen. Once the view is created, it binds its views and loads a fixed
 * drawable as the background. On each resume it slides and fades the root into place. Tapping the
 * contact view opens an email composer whose subject is formatted with the signed-in user's id.
 */
package com.vallevia.fishbowl.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import app.action.SendEmailAction;
import session.UserSessionManager;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.utils.ImageLoader;

public class CrowdClosedWaitlistFragment extends Fragment {

  public interface Listener {
  }

  @BindView(R.id.waitListRoot)
  View root;
  @BindView(R.id.background_iv)
  ImageView backgroundIv;
	
	@OnClick(R.id.contact_fb_tv)
	public void onContact(){
		// With no signed-in user, the subject is formatted with an empty string where the id would
		// go.
		User user = UserSessionManager.getInstance().getUser();
		SendEmailAction emailComposer = new SendEmailAction("contact@mail.example",
				String.format(getString(R.string.feedback_subject),  ((user!=null)? user.getUserId() : "")),
				getString(R.string.feedback_body));
		emailComposer.execute();
	}

  @Override
  public void onResume() {
    super.onResume();

    // The root is reset to invisible and pushed 1500 pixels down on every resume, so the entrance
    // plays again each time the fragment returns, not only the first time.
    root.setAlpha(0);
    root.setTranslationY(1500);
    // After a 200 ms delay, the fade gets 1200 ms and the slide up gets 600 ms, so the view
    // reaches its place while it is still fading in.
    root.postDelayed(() -> {
      root.animate().alpha(1).setDuration(1200).start();
      root.animate().translationY(0).setDuration(600).start();
    }, 200);
  }

  public void setListener(Listener listener) {

  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_closed_crowd_waitlist, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // onResume relies on root being bound here, which the fragment lifecycle does before any
    // resume.
    ButterKnife.bind(this, view);

    ImageLoader.load(backgroundIv, R.drawable.waitinglist_background, null, null);
  }
}
