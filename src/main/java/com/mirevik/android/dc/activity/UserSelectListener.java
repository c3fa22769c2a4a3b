/*
 * Fills the login form when a stored user is picked. The chosen value is a String index into
 * activity.users. The user's name and stored password are copied into the fields, and "remember
 * user" is checked only when that password is non-empty.
 */
package com.mirevik.android.dc.activity;

import android.text.TextUtils;

import com.mirevik.android.common.widget.OnValueChangeListener;
import com.mirevik.android.dc.model.User;

final class UserSelectListener implements OnValueChangeListener {
    final LoginActivity activity;

    UserSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(Object value) {
        // A non-numeric value makes parseInt throw NumberFormatException, and an index outside
        // users makes get throw. For example, "2" selects the third user.
        int index = Integer.parseInt((String) value);
        User user = activity.users.get(index);
        activity.userLayout.setText(user.getUserName());
        activity.passwordLayout.setText(user.getPassword());
        // LoginResultCallback stores an empty password when "remember" was off, so an empty
        // password here restores the unchecked box.
        if (TextUtils.isEmpty(user.getPassword())) {
            activity.rememberUserBox.setChecked(false);
        } else {
            activity.rememberUserBox.setChecked(true);
        }
    }
}
