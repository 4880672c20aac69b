// Stand-in for the outside UI library's decimal input filter: keeps an EditText to a number with at
// most the given integer and fraction digits.
package com.ss.android.uilib;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;

    public DecimalInputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int dot = fixed.indexOf('.');
        String intPart = dot < 0 ? fixed : fixed.substring(0, dot);
        String fracPart = dot < 0 ? null : fixed.substring(dot + 1).replace(".", "");
        if (intPart.length() > 1 && intPart.startsWith("0")) {
            intPart = intPart.replaceFirst("^0+(?=\\d)", "");
        }
        if (intPart.length() > integerDigits) {
            intPart = intPart.substring(0, integerDigits);
        }
        if (fracPart != null && fracPart.length() > decimalDigits) {
            fracPart = fracPart.substring(0, decimalDigits);
        }
        fixed = fracPart == null ? intPart : (decimalDigits > 0 ? intPart + "." + fracPart : intPart);
        if (!fixed.equals(text)) {
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), fixed);
            editText.addTextChangedListener(this);
        }
    }
}
