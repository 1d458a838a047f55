package com.lorranor.puzzle.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lorranor.puzzle.R;

/**
 * The terms and privacy consent dialog. Its layout is set here, so its views can be looked up
 * before show().
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
    }
}
