package com.vx.ui.incall;

import android.text.Editable;
import android.text.TextWatcher;

import com.vx.ui.SplashActivity;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

/**
 * Sends a DTMF tone on the current call after every edit of the DTMF input.
 */
class DtmfTextWatcher implements TextWatcher {
    final InCallCardActivity activity;
    private final SWIGTYPE_p__VX_ERROR error;

    DtmfTextWatcher(InCallCardActivity inCallCardActivity, SWIGTYPE_p__VX_ERROR error) {
        activity = inCallCardActivity;
        this.error = error;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Sends the last typed character as a DTMF tone
        String str = activity.dtmfInput.getText().toString().trim();
        if (str.length() > 0) {
            // Only the last character is sent: pasting "123" sends "3", and a deletion that leaves
            // text resends the new last character.
            String dialDtmf = str.substring(str.length() - 1);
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
    }
}
