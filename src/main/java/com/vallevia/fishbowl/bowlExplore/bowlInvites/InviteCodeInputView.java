/*
 * Collects a five-character code typed into a hidden text field and shows one character per cell.
 * The text watcher moves each character entered into the cell at currentIndex and empties the
 * field again, and a delete key press clears the cell before it. After each change, the prefix
 * filled so far is pushed to a BehaviorSubject, which hands its latest value to any new
 * subscriber. Any character is accepted, not only digits. currentIndex stays between zero and the
 * number of cells.
 */
package com.vallevia.fishbowl.bowlExplore.bowlInvites;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import app.databinding.VerificationCodeInputFieldBinding;

public class InviteCodeInputView extends RelativeLayout {

    public List<TextView> codeViews;
    public EditText codeInput;
    // The same views under the names its ButterKnife binding gives them.
    public EditText editText;
    public List<TextView> verificationDigitsTextViews;
    private int currentIndex;
    private VerificationCodeInputFieldBinding binding;
    /**
     * Emits the code entered so far. Nothing is emitted until the first character or the first
     * delete key press.
     */
    private final BehaviorSubject<String> codeSubject = BehaviorSubject.create();

    public InviteCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Equals the number of cells, which is five as built in initViews.
     */
    public int getValidationCodeLength() {
        return codeViews.size();
    }

    /**
     * A subscriber gets the latest emitted code at once, then every later change, including the
     * shorter codes left after a deletion.
     */
    public Observable<String> getValidationCodeStream() {
        return codeSubject;
    }

    private void deleteLastCharacter() {
        // Steps back one cell, clamped at zero. A delete on an empty field clears the first cell
        // again, and getCurrentCode then emits an empty code because currentIndex is 0.
        --currentIndex;
        currentIndex = Math.max(currentIndex, 0);
        TextView textView = codeViews.get(currentIndex);
        updateTextView(textView, "", false);
        codeSubject.onNext(getCurrentCode());
    }

    private void initViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = VerificationCodeInputFieldBinding.inflate(inflater, this, true);
        binding.editText.addTextChangedListener(getTextWatcher());
        binding.editText.setOnKeyListener(getKeyListener());
        // Plain text input, so letters as well as digits can be typed, and the keyboard offers no
        // suggestions.
        binding.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        binding.editText.requestFocus();

        // The order in which cells are added fixes the character order of the emitted code.
        codeViews = new ArrayList<>();
        codeViews.add(binding.validationCodeTextView1);
        codeViews.add(binding.validationCodeTextView2);
        codeViews.add(binding.validationCodeTextView3);
        codeViews.add(binding.validationCodeTextView4);
        codeViews.add(binding.validationCodeTextView5);
        codeInput = binding.editText;
    }

    /**
     * Deletes the last character when the delete key goes down.
     */
    private boolean handleKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }
        // Returns false even after deleting, so the key event still reaches the field's own
        // handling.
        deleteLastCharacter();
        return false;
    }

    private String getCurrentCode() {
        StringBuilder stringBuilder = new StringBuilder();
        // Reads only the cells before currentIndex, so cleared cells beyond it never appear. For
        // example, after typing A, B and C the index is 3 and the result is ABC.
        for (int i = 0; i < currentIndex; i++) {
            stringBuilder.append(codeViews.get(i).getText());
        }
        return stringBuilder.toString();
    }

    private OnKeyListener getKeyListener() {
        return this::handleKey;
    }

    private TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable editable) {

                if (editable.length() <= 0) {
                    return;
                }
                String enteredText = editable.toString();
                // Only the first character is kept. If several arrive at once, such as a paste of
                // ABC, then B and C are lost because the field is cleared next.
                Character c = enteredText.charAt(0);
                setNextVerificationCharacter(Character.toString(c));
                // Clearing the field fires this watcher again with an empty editable, which the
                // length check above ignores.
                binding.editText.setText("");
                invalidate();

            }
        };
    }

    private void setNextVerificationCharacter(String s) {
        // Once all five cells are filled, further characters are dropped and nothing is emitted.
        if (currentIndex >= codeViews.size()) {
            return;
        }
        final TextView digitView = codeViews.get(currentIndex);
        digitView.setText(s);
        digitView.setActivated(true);
        ++currentIndex;
        // Make sure not to run off array bounds
        currentIndex = Math.min(currentIndex, codeViews.size());
        // Emits after every accepted character, so subscribers see each growing prefix and not
        // only the full code.
        this.codeSubject.onNext(getCurrentCode());


    }

    /**
     * Used only by deleteLastCharacter, which always passes empty text and false.
     */
    private void updateTextView(TextView textView, String text, boolean activated) {
        textView.setText(text);
        textView.setActivated(activated);
    }


}
