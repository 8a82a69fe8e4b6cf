/*
 * Keeps AdActivity's pageIndex in step with the gallery selection and lights the matching page
 * indicator.
 */
package com.zenravio.penglish.activity;

import android.view.View;
import android.widget.AdapterView;

final class AdItemSelectedListener implements AdapterView.OnItemSelectedListener
{
  final AdActivity activity;

  AdItemSelectedListener(AdActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemSelected(AdapterView<?> adapter, View view, int pos, long id)
  {
    this.activity.pageIndex = pos;
    // Modulo wraps the position onto the indicators: with adCount 3, pos 7 selects indicator 1.
    this.activity.selectIndicator(pos % this.activity.adCount);
  }

  public final void onNothingSelected(AdapterView<?> adapter)
  {
  }
}
