/*
 * Static helper for showing the soft keyboard.
 */
package com.tool.fakegpslocation.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {
    private Utils() {
    }

    /**
     * The view must already hold focus, or the input method ignores the request.
     */
    public static void openKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
