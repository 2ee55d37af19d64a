/*
 * Deletes the character before the cursor in the DTMF input when the backspace view is clicked,
 * and puts the cursor where that character was.
 */
package com.vx.ui.incall;

import android.view.View;

class BackspaceClickListener implements View.OnClickListener {
    final InCallCardActivity activity;
    BackspaceClickListener(InCallCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int position = activity.dtmfInput.getSelectionStart();
        String text = activity.dtmfInput.getText().toString();
        // With "123" and cursor 2, the field becomes "13" with cursor 1.
        if (position > 0) {
            StringBuffer sb = new StringBuffer(text);
            sb.delete(position - 1, position);
            activity.dtmfInput.setText(sb.toString());
            activity.dtmfInput.setSelection(position - 1);
        }
    }
}
