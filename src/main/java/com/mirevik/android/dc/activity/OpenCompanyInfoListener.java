/*
 * Click listener that opens CompanyInfoActivity from the MypagerActivity given at construction,
 * then finishes that activity, so pressing back from the new screen does not return to it.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;

final class OpenCompanyInfoListener
    implements View.OnClickListener
{

    final MypagerActivity mypagerActivity;

    OpenCompanyInfoListener(MypagerActivity activity)
    {
        mypagerActivity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        mypagerActivity.startActivity(new Intent(mypagerActivity, CompanyInfoActivity.class));
        mypagerActivity.finish();
    }
}
