package com.vallevia.fishbowl.authorization.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.databinding.VerificationCodeInputFieldBinding;

/**
 * Five-cell code entry. A hidden EditText takes each keystroke, and the digit is moved into the
 * next cell. currentIndex is the next cell to fill and stays within 0..5.
 */
public class VerificationCodeInputFieldView extends RelativeLayout {

    public List<TextView> codeViews;
    public EditText editText;
    private int currentIndex;
    private Delegate delegate;

    private VerificationCodeInputFieldBinding binding;


    public VerificationCodeInputFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void deleteLastDigit() {
        // On an empty field the index stays at 0, and the first cell is cleared again.
        --currentIndex;
        currentIndex = Math.max(currentIndex, 0);
        TextView textView = codeViews.get(currentIndex);
        updateTextView(textView, "", false);
    }

    private void initViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = VerificationCodeInputFieldBinding.inflate(inflater, this, true);

        codeViews = new ArrayList<>();
        codeViews.add(binding.validationCodeTextView1);
        codeViews.add(binding.validationCodeTextView2);
        codeViews.add(binding.validationCodeTextView3);
        codeViews.add(binding.validationCodeTextView4);
        codeViews.add(binding.validationCodeTextView5);
        editText = binding.editText;

        // These listeners drive every cell update. The cells never take input themselves.
        binding.editText.addTextChangedListener(getTextWatcher());
        binding.editText.setOnKeyListener(getKeyListener());
    }

    /**
     * Tries to delete the last digit if the user pressed the delete key.
     */
    private boolean handleKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }
        deleteLastDigit();
        // Returning false leaves the key event unconsumed, so the EditText still handles it.
        return false;
    }

    private String getEnteredCode() {
        StringBuilder stringBuilder = new StringBuilder();
        for (TextView textView : codeViews) {
            stringBuilder.append(textView.getText());
        }
        return stringBuilder.toString();
    }

    private OnKeyListener getKeyListener() {
        return this::handleKey;
    }

    /**
     * A TextWatcher that moves each typed digit into the next code cell and clears the hidden input.
     */
    private TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable editable) {

                // Clearing the input below re-enters this callback with empty text. This guard
                // ends that pass.
                if (editable.length() <= 0) {
                    return;
                }
                String enteredText = editable.toString();
                // Only the first character counts. The rest of a pasted string is dropped.
                Character c = enteredText.charAt(0);

                if (Character.isDigit(c)) {
                    setNextVerificationDigit(c.toString());
                }
                // Non-digits are not placed in a cell but are still cleared from the input.
                binding.editText.setText("");

                invalidate();

            }
        };
    }

    private void setNextVerificationDigit(String s) {
        // Once all five cells hold digits, further input is ignored.
        if (currentIndex >= codeViews.size()) {
            return;
        }
        TextView textView = codeViews.get(currentIndex);
        updateTextView(textView, s, true);
        ++currentIndex;
        // Make sure not to run off array bounds
        currentIndex = Math.min(currentIndex, codeViews.size());
        // The fifth digit completes the code, which goes to the delegate.
        if (currentIndex == codeViews.size() && delegate != null) {
            delegate.onCodeReadyForSubmit(getEnteredCode());
        }

    }

    private void updateTextView(TextView textView, String text, boolean activated) {
        textView.setActivated(activated);
        textView.setText(text);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Empties every cell, so the next digit goes into the first. */
    public void clear() {
        for (TextView textView : codeViews) {
            updateTextView(textView, "", false);
        }
        currentIndex = 0;
    }

    public void setVerificationCode(String code) {
        // Any length other than five is ignored. Each setText below fires the watcher, which files
        // the digit into the next cell and clears the input. The cells are emptied first, so
        // the new code replaces any digits already entered.
        if (code.length() != 5 ){
            return;
        }
        clear();
        for (char digit: code.toCharArray()) {
            binding.editText.setText(String.valueOf(digit));
        }


    }

    public interface Delegate {
        void onCodeReadyForSubmit(String code);
    }
}
