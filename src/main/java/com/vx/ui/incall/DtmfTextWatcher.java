/*
 * Sends digits entered into the DTMF field to the engine as tones for the call
 * SplashActivity.callId. onTextChanged saves the inserted text and afterTextChanged, which follows
 * it for the same edit, sends it.
 */
package com.vx.ui.incall;

import android.text.Editable;
import android.text.TextWatcher;

import com.vx.ui.SplashActivity;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

class DtmfTextWatcher implements TextWatcher {
    final InCallCardActivity activity;
    private final SWIGTYPE_p__VX_ERROR error;
    private String typed = "";

    DtmfTextWatcher(InCallCardActivity inCallCardActivity, SWIGTYPE_p__VX_ERROR error) {
        activity = inCallCardActivity;
        this.error = error;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Sends the characters that this edit typed or pasted as DTMF tones; a deletion sends none
        String dialDtmf = typed.trim();
        if (dialDtmf.length() > 0) {
            System.out.println("dtmf is called" + dialDtmf);
            VoxEngine.JNI_VX_DialDtmf(SplashActivity.callId, dialDtmf, 0, error);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Typing "5" gives before 0 and count 1, so "5"; replacing one character with three keeps
        // the three; a backspace gives count 0, so nothing.
        typed = count > before ? s.subSequence(start, start + count).toString() : "";
    }
}
