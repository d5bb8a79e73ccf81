package com.vallevia.fishbowl.ui.fragments;

import androidx.fragment.app.Fragment;

/**
 * The add-email step that EmailActivity shows.
 */
public class AddEmailFragment extends Fragment {
}
