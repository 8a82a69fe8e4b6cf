/*
 * Click listener that closes the ad screen by finishing the AdActivity it was built with.
 */
package com.zenravio.penglish.activity;

import android.view.View;

final class AdCloseListener
  implements View.OnClickListener
{
  AdCloseListener(AdActivity adActivity)
  {
    this.activity = adActivity;
  }

  public final void onClick(View v)
  {
    this.activity.finish();
  }

  final AdActivity activity;
}
