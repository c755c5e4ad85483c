/*
 * Stand-in for RedMadRobot input-mask-android (com.redmadrobot:input-mask-android), which no reachable registry
 * serves. Only the member the app calls: a TextWatcher built from a mask and the EditText it formats.
 * Mask syntax (the part the app uses): [0] a required digit, [9] an optional digit, [A]/[a] a letter,
 * [_]/[-] a letter or digit, {x} a fixed character that is part of the value, any other character outside
 * brackets a fixed character shown only. The text is re-laid through the mask on every change: the characters the
 * slots accept are taken in order, fixed characters are inserted before each following slot, and whatever does not
 * fit is dropped.
 */
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;

public class MaskedTextChangedListener implements TextWatcher {

    /** One position of the mask: a slot taking one character of a kind, or a fixed text. */
    private static final class Part {
        final char kind; // '0','9','A','a','_','-' for slots, 0 for fixed text
        final String fixed;

        Part(char kind, String fixed) {
            this.kind = kind;
            this.fixed = fixed;
        }

        boolean isSlot() {
            return kind != 0;
        }

        boolean accepts(char c) {
            switch (kind) {
                case '0':
                case '9':
                    return Character.isDigit(c);
                case 'A':
                case 'a':
                    return Character.isLetter(c);
                default:
                    return Character.isLetterOrDigit(c);
            }
        }
    }

    private final List<Part> parts = new ArrayList<>();
    private final EditText field;
    private boolean editing;

    public MaskedTextChangedListener(String format, EditText field) {
        this.field = field;
        parse(format);
    }

    private void parse(String format) {
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            if (c == '[') {
                int end = format.indexOf(']', i);
                if (end < 0) end = format.length();
                for (int j = i + 1; j < end; j++) parts.add(new Part(format.charAt(j), null));
                i = end + 1;
            } else if (c == '{') {
                int end = format.indexOf('}', i);
                if (end < 0) end = format.length();
                parts.add(new Part((char) 0, format.substring(i + 1, end)));
                i = end + 1;
            } else {
                parts.add(new Part((char) 0, String.valueOf(c)));
                i++;
            }
        }
    }

    /** The text laid through the mask. */
    String apply(CharSequence text) {
        StringBuilder out = new StringBuilder();
        StringBuilder pendingFixed = new StringBuilder();
        int p = 0;
        for (int t = 0; t < text.length() && p < parts.size(); ) {
            Part part = parts.get(p);
            if (!part.isSlot()) {
                pendingFixed.append(part.fixed);
                p++;
                continue;
            }
            char c = text.charAt(t);
            if (part.accepts(c)) {
                out.append(pendingFixed).append(c);
                pendingFixed.setLength(0);
                p++;
            }
            t++;
        }
        return out.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        String formatted = apply(stripFixed(s.toString()));
        if (formatted.equals(s.toString())) return;
        editing = true;
        try {
            s.replace(0, s.length(), formatted);
            field.setSelection(s.length());
        } finally {
            editing = false;
        }
    }

    /** Drops the mask's fixed characters that are not also slot characters, so re-formatting is stable. */
    private String stripFixed(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean fixedOnly = false;
            for (Part part : parts) {
                if (!part.isSlot() && part.fixed.indexOf(c) >= 0) {
                    fixedOnly = true;
                    for (Part slot : parts) {
                        if (slot.isSlot() && slot.accepts(c)) fixedOnly = false;
                    }
                    break;
                }
            }
            if (!fixedOnly) out.append(c);
        }
        return out.toString();
    }
}
